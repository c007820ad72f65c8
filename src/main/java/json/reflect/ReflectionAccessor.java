package json.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * The implementation is picked once, when this class initializes, and every caller shares that one
 * instance.
 */
public abstract class ReflectionAccessor {
    // Chosen by the major version of the running Java platform.
    public static final ReflectionAccessor instance = JavaVersion.getMajorJavaVersion() < 9 ? new PreJava9ReflectionAccessor()
            : new Java9ReflectionAccessor();

    /**
     * Subclasses supply the platform-specific way of opening the given member to reflective
     * access.
     */
    public abstract void makeAccessible(AccessibleObject ao);
}
