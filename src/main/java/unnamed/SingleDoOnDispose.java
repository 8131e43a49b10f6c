/*
 * Wraps a source so each subscriber gets a DownstreamObserver that relays success, completion and
 * errors and hands itself to the downstream as its Disposable. Each terminal signal swaps the
 * stored upstream for DisposableHelper.DISPOSED before forwarding, and dispose cancels the real
 * upstream before doing the same.
 */
package unnamed;

public final class SingleDoOnDispose<T> extends AbstractMaybeWithUpstream<T, T> {


    public SingleDoOnDispose(Flowable2<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(SingleObserver2<? super T> observer) {
        source.subscribe(new DownstreamObserver<T>(observer));
    }

    static final class DownstreamObserver<T> implements SingleObserver2<T>, Disposable {

        final SingleObserver2<? super T> downstream;

        Disposable upstream;

        DownstreamObserver(SingleObserver2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onSuccess(T t) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // d is stored and announced downstream only when replace returns true; otherwise the
            // call has no further effect here.
            if (DisposableHelper.replace(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            // Before onSubscribe has stored a Disposable, upstream is null and this call throws
            // NullPointerException.
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }
    }

}
