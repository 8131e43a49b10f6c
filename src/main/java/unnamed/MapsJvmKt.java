/*
 * Static helpers that create, fill and convert maps. Builder maps come from createMap or
 * createMapWithCapacity, are filled by a caller's action and are finished through
 * MapFactory.build. The remaining helpers wrap existing maps or pairs into singleton, sorted or
 * Properties maps, perform an atomic get-or-put on concurrent maps and size hash maps for an
 * expected entry count. Most entry points first reject null arguments through ArgChecker.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentMap;

@SourceMapInfo("SMAP\nMapsJVM.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MapsJVM.kt\nkotlin/collections/MapsKt__MapsJVMKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,157:1\n1#2:158\n*E\n")
class MapsJvmKt extends MapsJvmBase {
    /**
     * Equals 2^30; expected sizes at or above it make mapCapacity return Integer.MAX_VALUE.
     */
    private static final int MAX_CAPACITY = 1073741824;

    public MapsJvmKt() {
    }

    @SinceVersion(version = "1.3")
    @PublicApi
    @NotNull
    public static <K, V> Map<K, V> build(@NotNull Map<K, V> builder) {
        ArgChecker.checkNotNullParameter(builder, "builder");
        // Only maps made by createMap or createMapWithCapacity are MapBuilder instances; any other
        // map fails this cast with ClassCastException.
        return ((MapBuilder)builder).build();
    }

    @SinceVersion(version = "1.3")
    @PublicApi
    @InlineOnly
    private static final <K, V> Map<K, V> buildMapWithCapacity(int capacity, IndexInitializer<? super Map<K, V>, UnitValue> builderAction) {
        ArgChecker.checkNotNullParameter(builderAction, "builderAction");
        // The action fills the pre-sized builder, and the map returned is whatever
        // MapFactory.build produces from it, not the builder itself.
        Map map = MapFactory.createMapWithCapacity(capacity);
        ((IndexInitializer) builderAction).invoke(map);
        return MapFactory.build(map);
    }

    @SinceVersion(version = "1.3")
    @PublicApi
    @InlineOnly
    private static final <K, V> Map<K, V> buildMap(IndexInitializer<? super Map<K, V>, UnitValue> builderAction) {
        ArgChecker.checkNotNullParameter(builderAction, "builderAction");
        Map map = createMap();
        ((IndexInitializer) builderAction).invoke(map);
        return MapFactory.build(map);
    }

    @SinceVersion(version = "1.3")
    @PublicApi
    @NotNull
    public static final <K, V> Map<K, V> createMap() {
        return (Map<K, V>)(new MapBuilder());
    }

    @SinceVersion(version = "1.3")
    @PublicApi
    @NotNull
    public static <K, V> Map<K, V> createMapWithCapacity(int capacity) {
        return (Map<K, V>)(new MapBuilder(capacity));
    }

    /**
     * A null from get counts as absent. The producer runs before putIfAbsent, so under contention
     * it may run and be discarded; when another thread stored first, putIfAbsent returns that
     * value and it replaces the freshly produced one, so callers get the stored value.
     */
    public static final <K, V> V getOrPutConcurrent(@NotNull ConcurrentMap<K, V> map, K key, @NotNull Producer<? extends V> defaultValue) {
        ArgChecker.checkNotNullParameter(map, "<this>");
        ArgChecker.checkNotNullParameter(defaultValue, "defaultValue");
        Object value0 = map.get(key);
        if (value0 == null) {
            value0 = defaultValue.invoke();
            V value1 = map.putIfAbsent(key, (V) value0);
            if (value1 != null) {
                value0 = value1;
            }
        }

        return (V) value0;
    }

    @PublicApi
    public static int mapCapacity(int expectedSize) {
        // Negative sizes pass through unchanged and sizes 0 to 2 get one extra slot. Otherwise the
        // size is divided by 0.75 and incremented, truncated, so the entries fit under a 0.75 fill
        // ratio: 3 gives 3 / 0.75 + 1 = 5, and 12 gives 17.
        if (expectedSize < 0) {
            return expectedSize;
        } else if (expectedSize < 3) {
            return expectedSize + 1;
        } else if (expectedSize < MAX_CAPACITY) {
            return (int)((float)expectedSize / 0.75F + 1.0F);
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @NotNull
    public static final <K, V> Map<K, V> singletonMapOf(@NotNull Pair<? extends K, ? extends V> pair) {
        ArgChecker.checkNotNullParameter(pair, "pair");
        // The resulting map is immutable and holds exactly this one entry.
        Map map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        ArgChecker.checkNotNullExpressionValue(map, "singletonMap(...)");
        return map;
    }

    @SinceVersion(version = "1.4")
    @NotNull
    public static final <K, V> SortedMap<K, V> sortedMapOfPairsComparator(@NotNull Comparator<? super K> comparator, @NotNull Pair<? extends K, ? extends V>... pairs) {
        ArgChecker.checkNotNullParameter(comparator, "comparator");
        ArgChecker.checkNotNullParameter(pairs, "pairs");
        // The comparator, not equals, decides which keys count as the same in the TreeMap.
        TreeMap map = new TreeMap(comparator);
        MapPutter.putPairs(map, pairs);
        return map;
    }

    @NotNull
    public static final <K extends Comparable<? super K>, V> SortedMap<K, V> sortedMapOfPairs(@NotNull Pair<? extends K, ? extends V>... pairs) {
        ArgChecker.checkNotNullParameter(pairs, "pairs");
        // Without a comparator the TreeMap orders by the keys' natural ordering, which the
        // Comparable bound on K guarantees.
        TreeMap map = new TreeMap();
        MapPutter.putPairs(map, pairs);
        return map;
    }

    @InlineOnly
    private static final Properties toProperties(Map<String, String> map) {
        ArgChecker.checkNotNullParameter(map, "<this>");
        Properties properties = new Properties();
        // Entries are copied, so later changes to map do not reach the Properties object.
        properties.putAll(map);
        return properties;
    }

    @NotNull
    public static final <K, V> Map<K, V> toSingletonMap(@NotNull Map<? extends K, ? extends V> map) {
        ArgChecker.checkNotNullParameter(map, "<this>");
        // Takes the first entry the iterator yields; an empty map makes next() throw
        // NoSuchElementException, and for unordered maps which entry is first depends on iteration
        // order.
        Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
        Object k = entry.getKey();
        Object v = entry.getValue();
        Map singleton = Collections.singletonMap(k, v);
        ArgChecker.checkNotNullExpressionValue(singleton, "with(...)");
        return singleton;
    }

    @InlineOnly
    private static final <K, V> Map<K, V> firstEntryMap(Map<K, ? extends V> map) {
        ArgChecker.checkNotNullParameter(map, "<this>");
        return toSingletonMap(map);
    }

    @NotNull
    public static final <K extends Comparable<? super K>, V> SortedMap<K, V> toSortedMap(@NotNull Map<? extends K, ? extends V> map) {
        ArgChecker.checkNotNullParameter(map, "<this>");
        // The argument's static type is Map, so TreeMap(Map) is chosen and natural key ordering is
        // used even when the source is a SortedMap with its own comparator.
        return (SortedMap<K, V>)(new TreeMap(map));
    }

    @NotNull
    public static final <K, V> SortedMap<K, V> toSortedMapWith(@NotNull Map<? extends K, ? extends V> map, @NotNull Comparator<? super K> comparator) {
        ArgChecker.checkNotNullParameter(map, "<this>");
        ArgChecker.checkNotNullParameter(comparator, "comparator");
        // The comparator is installed before putAll so every copied entry is placed by it.
        TreeMap sorted = new TreeMap(comparator);
        sorted.putAll(map);
        return (SortedMap<K, V>)sorted;
    }
}
