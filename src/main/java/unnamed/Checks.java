/*
 * Package-private shorthand that forwards both checks to Preconditions; checkNotNull hands back
 * the reference it checked.
 */
package unnamed;

/** Argument checks, as Preconditions has them. */
final class Checks {

    private Checks() {
    }

    static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    static void checkArgument(boolean condition) {
        Preconditions.checkArgument(condition);
    }
}
