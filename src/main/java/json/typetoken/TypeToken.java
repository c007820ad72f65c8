/*
 * Captures a generic Java Type at runtime and canonicalizes it with Gson's $Gson$Types helpers. It
 * keeps the type's raw class and a hash computed once at construction.
 */
package json.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    /**
     * Reads the type argument of the anonymous subclass: new TypeToken<List<String>>(){} yields
     * List<String> with raw type List. A subclass without a type argument has a plain Class as its
     * superclass and is rejected.
     */
    public TypeToken() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            this.type = $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
            this.hash = this.type.hashCode();
        }
    }

    /**
     * A null type throws NullPointerException before any field is set.
     */
    public TypeToken(Type type) {
        if (type == null) {
            throw new NullPointerException();
        } else {
            this.type = $Gson$Types.canonicalize(type);
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
            this.hash = this.type.hashCode();
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Equality goes through $Gson$Types.equals, not Type.equals, so tokens for equivalent types
        // built in different ways match.
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
