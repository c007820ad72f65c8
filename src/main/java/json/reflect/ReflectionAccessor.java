package json.reflect;

import main.vendor.json.support.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * The implementation is picked once, when this class initializes, and every caller shares that one
 * instance.
 */
public abstract class ReflectionAccessor {
    // Chosen by the major version of the running Java platform.
    public static final ReflectionAccessor instance = JavaVersion.majorVersion < 9 ? new PreJava9ReflectionAccessor()
            : new Java9ReflectionAccessor();

    /**
     * Subclasses supply the platform-specific way of opening the given member to reflective
     * access.
     */
    public abstract void makeAccessible(AccessibleObject ao);
}
