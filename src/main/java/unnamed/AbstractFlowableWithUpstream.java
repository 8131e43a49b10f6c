/*
 * Stores one upstream Publisher for a Flowable subclass, which must still implement
 * subscribeActual. The constructor is package-private, so only this package can extend it.
 */
package unnamed;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

/** Base of a Flowable operator with one upstream source (RxJava's own base is package-private). */
abstract class AbstractFlowableWithUpstream<T, R> extends Flowable<R> {

    protected final Publisher<T> source;

    AbstractFlowableWithUpstream(Publisher<T> source) {
        this.source = source;
    }
}
