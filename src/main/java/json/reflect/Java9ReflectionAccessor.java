package json.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * From Java 9 on, Gson's own accessor opens the member (through Unsafe where the module system
 * would refuse, else setAccessible).
 */
final class Java9ReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        com.google.gson.internal.reflect.ReflectionAccessor.getInstance().makeAccessible(ao);
    }
}
