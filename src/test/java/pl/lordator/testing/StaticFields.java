package pl.lordator.testing;

import java.lang.reflect.Field;

/**
 * The libraries' process-wide singletons and workers (static fields, most of them private) outlive
 * a test's application: a test that must start afresh reads and sets them through here.
 */
public final class StaticFields {

    private StaticFields() {
    }

    /**
     * The field must be static, because it is read with a null receiver.
     */
    public static Object get(Class<?> owner, String name) throws ReflectiveOperationException {
        return field(owner, name).get(null);
    }

    public static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        field(owner, name).set(null, value);
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // Only fields declared on owner itself are found, not inherited ones. setAccessible lets
        // private fields be read and set.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
