/*
 * Operator whose emitTo subscribes to the source once per call, wrapping the receiver in a
 * SubscriberWrapper; the element type stays unchanged.
 */
package unnamed;

public final class WrappingObservable<T> extends AbstractMaybeOperator<T, T> {
    public WrappingObservable(Flowable2<T> flowable2) {
        super(flowable2);
    }

    @Override
    protected void emitTo(Receiver<? super T> receiver) {
        this.source.subscribe(new SubscriberWrapper(receiver));
    }
}
