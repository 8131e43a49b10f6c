/*
 * Stores one upstream MaybeSource for a Maybe subclass, which must still implement
 * subscribeActual.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/** Base of a Maybe operator with one upstream source. */
abstract class AbstractMaybeWithUpstream<T, U> extends Maybe<U> {

    protected final MaybeSource<T> source;

    AbstractMaybeWithUpstream(MaybeSource<T> source) {
        this.source = source;
    }
}
