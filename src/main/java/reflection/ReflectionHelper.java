/*
 * Wraps one object and reads its fields by name through reflection, walking up the class chain
 * until a declared field matches.
 */
package reflection;

import java.lang.reflect.Field;

/**
 * Reads fields of an object by name, private and inherited ones included.
 */
public final class ReflectionHelper {
    private final Object target;

    private ReflectionHelper(Object target) {
        this.target = target;
    }

    public static ReflectionHelper of(Object target) {
        return new ReflectionHelper(target);
    }

    /**
     * Looks the field up on the object's runtime class and then on each superclass, so a field
     * declared by a parent class is found too.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String fieldName) {
        // The walk starts at the runtime class, so when a subclass declares a field with the same
        // name as a parent's field, the subclass field is returned.
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                // The cast to the caller's T is unchecked, so a wrong type shows up only as a
                // ClassCastException where the result is used.
                return (T) field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached when the walk passes Object, whose superclass is null, without finding the name.
        throw new IllegalArgumentException("No field " + fieldName + " in " + target.getClass().getName());
    }
}
