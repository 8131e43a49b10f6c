/*
 * Combines two ints the way Arrays.hashCode does: hash(1, 2) = 31 * 32 + 2 = 994.
 */
package unnamed;

/** Hash codes of small value objects. */
final class HashUtils {

    private HashUtils() {
    }

    static int hash(int a, int b) {
        return 31 * (31 + a) + b;
    }
}
