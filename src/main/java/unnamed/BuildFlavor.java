/*
 * FLAVOR is the compile-time constant; flavor is a mutable copy initialised from it.
 */
package unnamed;

/** The build's flavour: 1 has the "super beauty" engine and the full sticker set, 2 the smaller set. */
public class BuildFlavor {
    public static final int FLAVOR = 1;
    public static int flavor = FLAVOR;
}
