/*
 * Maps each source item to a Publisher and emits their items in order, one inner at a time. A
 * source that ObservableScalarXMap.tryScalarXMap can serve is handled there; any other source is
 * subscribed with the emitter from ObservableConcatMapEmitter.create.
 */
package unnamed;

public final class FlowableConcatMap<T, R> extends Flowable2<R> {
    final Function<? super T, ? extends Publisher<? extends R>> mapper;
    final Publisher<T> source;
    final int prefetch;
    final ErrorMode errorMode;

    public FlowableConcatMap(Publisher<T> source, Function<? super T, ? extends Publisher<? extends R>> mapper, int prefetch, ErrorMode errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        // A true result means tryScalarXMap has already served the subscriber, so returning here
        // avoids a second subscription.
        if (ObservableScalarXMap.tryScalarXMap(source, s, mapper)) {
            return;
        }

        source.subscribe(ObservableConcatMapEmitter.create(s, mapper, prefetch, errorMode));
    }
}
