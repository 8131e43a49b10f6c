package unnamed;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

/** Base of a Flowable operator with one upstream source (RxJava's own base is package-private). */
abstract class AbstractFlowable<T, R> extends Flowable<R> {

    protected final Publisher<T> source;

    AbstractFlowable(Publisher<T> source) {
        this.source = source;
    }
}
