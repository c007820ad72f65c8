package main.vendor.json.support;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * The type helpers json.typetoken.TypeToken needs; Gson's own $Gson$Types does the work.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> rawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean sameType(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String typeName(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
