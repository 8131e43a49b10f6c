package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/** Base of a Maybe operator with one upstream source. */
abstract class AbstractSingle<T, U> extends Maybe<U> {

    protected final MaybeSource<T> source;

    AbstractSingle(MaybeSource<T> source) {
        this.source = source;
    }
}
