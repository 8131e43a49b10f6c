/*
 * Holds an arithmetic progression of unsigned 64-bit values stored in signed longs, with a first
 * element, a computed last element and a signed step. Instances are built through the companion's
 * fromClosedRange, because the constructor is private. The constructor rejects a step of zero or
 * Long.MIN_VALUE. Emptiness, equality, hashing and iteration all read the same three fields and
 * compare first and last as unsigned.
 */
package unnamed;

import java.util.Iterator;

@OptInUsage(markerClass = {ExperimentalUnsignedMarker.class})
@SinceKotlin(version = "1.5")
public class UnsignedLongProgression implements Iterable<UnsignedLong>, ReadOnlyCollection {

    @NotNull
    public static final Companion Companion = new Companion(null);
    // Stored as raw bits and read as unsigned, so -1L stands for the largest unsigned value.
    private final long first;
    private final long last;
    private final long step;

    public /* synthetic */ UnsignedLongProgression(long start, long endInclusive, long step, DefaultConstructorMarker defaultConstructorMarker) {
        this(start, endInclusive, step);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof UnsignedLongProgression) {
            // Any two empty progressions count as equal, whatever their fields; non-empty ones
            // must match on all three fields.
            if (!isEmpty() || !((UnsignedLongProgression) other).isEmpty()) {
                long thisFirst = this.first;
                UnsignedLongProgression progression = (UnsignedLongProgression) other;
                if (thisFirst != progression.first || this.last != progression.last || this.step != progression.step) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            // Every empty progression hashes to -1, which keeps hashCode consistent with equals
            // treating all empty progressions as equal.
            return -1;
        }
        long firstValue = this.first;
        int hash = ((int) UnsignedLong.hashLong(firstValue ^ UnsignedLong.hashLong(firstValue >>> 32))) * 31;
        long lastValue = this.last;
        hash = (hash + (int) UnsignedLong.hashLong(lastValue ^ UnsignedLong.hashLong(lastValue >>> 32))) * 31;
        long stepValue = this.step;
        // The step is folded with plain high/low XOR rather than the hashLong helper used for
        // first and last.
        return hash + ((int) (stepValue ^ (stepValue >>> 32)));
    }

    public boolean isEmpty() {
        long stepValue = this.step;
        int comparison = Long.compareUnsigned(
                this.first,
                this.last
        );
        // Compared as unsigned: first 5, last 3, step 1 is empty, while first 0, last -1L, step 1
        // is not, since -1L is the largest unsigned value.
        return stepValue > 0 ? comparison > 0 : comparison < 0;
    }

    @Override
    @NotNull
    public final Iterator<UnsignedLong> iterator() {
        // Each call returns a new iterator over the stored first, last and step.
        return new UnsignedLongProgressionIterator(this.first, this.last, this.step, null);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb;
        long stepValue;
        if (this.step > 0) {
            sb = new StringBuilder();
            sb.append((Object) UnsignedLong.toStringUnsigned(this.first));
            sb.append("..");
            sb.append((Object) UnsignedLong.toStringUnsigned(this.last));
            sb.append(" step ");
            stepValue = this.step;
        } else {
            sb = new StringBuilder();
            sb.append((Object) UnsignedLong.toStringUnsigned(this.first));
            sb.append(" downTo ");
            sb.append((Object) UnsignedLong.toStringUnsigned(this.last));
            sb.append(" step ");
            // Negating is safe because the constructor rejects Long.MIN_VALUE, whose negation
            // would overflow back to itself.
            stepValue = -this.step;
        }
        // The step is printed signed and positive, for example "10 downTo 4 step 2".
        sb.append(stepValue);
        return sb.toString();
    }

    public final long getFirst() {
        return this.first;
    }

    public final long getLast() {
        return this.last;
    }

    public final long getStep() {
        return this.step;
    }

    private UnsignedLongProgression(long start, long endInclusive, long step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Long.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        // The stored last comes from the helper, computed from start, end and step, rather than
        // being taken directly from endInclusive.
        this.last = UnsignedProgressionUtils.lastElement(start, endInclusive, step);
        this.step = step;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final UnsignedLongProgression fromClosedRange(long rangeStart, long rangeEnd, long step) {
            return new UnsignedLongProgression(rangeStart, rangeEnd, step, null);
        }

        private Companion() {
        }
    }
}
