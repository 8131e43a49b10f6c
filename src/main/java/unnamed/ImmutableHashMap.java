/*
 * Builds small maps from up to five key-value pairs, each copied into a fresh HashMap and returned
 * as an unmodifiable view. copyOf instead copies a given map into a new instance of this HashMap
 * subclass.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImmutableHashMap<K, V> extends HashMap<K, V> {
    private ImmutableHashMap(Map<? extends K, ? extends V> m) {
        super(m);
    }

    public static <K, V> Map<K, V> of() {
        final HashMap<K, V> map = new HashMap<>();
        return Collections.unmodifiableMap(map);
    }

    /**
     * Entries are copied at call time, so later changes to m do not show up in the result.
     */
    public static <K, V> ImmutableHashMap<K, V> copyOf(Map<? extends K, ? extends V> m) {
        return new ImmutableHashMap<K, V>(m);
    }

    public static <K, V> Map<K, V> of(K k1, V v1) {
        final HashMap<K, V> map = new HashMap<>();
        map.put(k1, v1);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Pairs are inserted in argument order, so a repeated key keeps its last value, e.g. of("a",
     * 1, "a", 2) yields {a=2}.
     */
    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2) {
        final HashMap<K, V> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
        final HashMap<K, V> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4) {
        final HashMap<K, V> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5) {
        final HashMap<K, V> map = new HashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        return Collections.unmodifiableMap(map);
    }
}
