/*
 * Holds the int range limits and size in bytes and bits as constants, with a single instance and
 * two empty methods annotated as available since Kotlin 1.3.
 */
package unnamed;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

public final class IntConstants
{
    public static final int MIN_INT = Integer.MIN_VALUE;

    public static final int MAX_INT = Integer.MAX_VALUE;

    public static final int SIZE_BYTES = 4;

    public static final int SIZE_BITS = 32;

    @NotNull
    public static final IntConstants INSTANCE = new IntConstants();

    private IntConstants() {
    }

    @SinceKotlin(
            version = "1.3"
    )
    public static void sizeBytesAnnotations() {
    }

    @SinceKotlin(
            version = "1.3"
    )
    public static void sizeBitsAnnotations() {
    }
}
