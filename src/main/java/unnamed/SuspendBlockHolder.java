/*
 * Stores a three-argument block after ArgChecker.requireParam checks it, then returns the same
 * reference from getBlock.
 */
package unnamed;

/**
 * Holds a block that takes a receiver, a value and a continuation.
 */
@OptInAnnotation(
   markerClass = {IntrinsicMarker.class}
)
@SinceVersion(
   version = "1.7"
)
public final class SuspendBlockHolder<T, R> {
   @NotNull
   private final BlockFunction<SuspendReceiver<T, R>, T, Continuation<? super R>, Object> block;

   public SuspendBlockHolder(@NotNull BlockFunction<? super SuspendReceiver<T, R>, ? super T, ? super Continuation<? super R>, ? extends Object> block) {
      ArgChecker.requireParam(block, "block");
      // The cast through the raw BlockFunction type drops the wildcard bounds; it is unchecked and
      // does nothing at run time.
      this.block = (BlockFunction<SuspendReceiver<T, R>, T, Continuation<? super R>, Object>) (BlockFunction) block;
   }

   @NotNull
   public final BlockFunction<SuspendReceiver<T, R>, T, Continuation<? super R>, Object> getBlock() {
      return this.block;
   }
}
