/*
 * Extends a property view with write access: set stores a value on a receiver, and getSetter
 * returns the setter as a function.
 */
package unnamed;

public interface PropertyAccessor<T, V> extends Property1<T, V>, Property0<V> {
    @NotNull
    PropertySetter<T, V> getSetter();

    void set(T receiver, V value);

    public static final class Companion {
        public static void initialize() {
        }
    }

    public interface PropertySetter<T, V> extends Property0.Getter<V>, Function3<T, V, UnitValue> {
    }
}
