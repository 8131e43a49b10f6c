/*
 * Relays the main source's single outcome until another Publisher signals, and whichever side ends
 * first wins. The parent observer keeps the main's Disposable in its AtomicReference and owns an
 * OtherObserver holding the other's Subscription. Every terminal path cancels the other side and
 * swaps the reference to DISPOSED, and the old state returned by getAndSet or dispose decides
 * which single terminal event reaches the downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeTakeUntilPublisher<T, U> extends AbstractMaybeWithUpstream<T, T> {

    final Publisher<U> other;


    public MaybeTakeUntilPublisher(Flowable2<T> source,
                           Publisher<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    protected void subscribeActual(SingleObserver2<? super T> observer) {
        TakeUntilMainObserver<T, U> parent = new TakeUntilMainObserver<T, U>(observer);
        // Downstream gets its Disposable before either source is subscribed, so it can cancel at
        // once.
        observer.onSubscribe(parent);

        // The other is subscribed before the main, so a trigger that fires immediately completes
        // the downstream before the main can emit anything.
        other.subscribe(parent.otherObserver);

        source.subscribe(parent);
    }

    static final class TakeUntilMainObserver<T, U> extends AtomicReference<Disposable>
            implements SingleObserver2<T>, Disposable {

        private static final long serialVersionUID = -2187421758664251153L;

        final SingleObserver2<? super T> downstream;

        final OtherObserver<U> otherObserver;

        TakeUntilMainObserver(SingleObserver2<? super T> downstream) {
            this.downstream = downstream;
            this.otherObserver = new OtherObserver<U>(this);
        }

        @Override
        public void onComplete() {
            SubscriptionUtils.cancel(otherObserver);
            DisposableHelper d = DisposableHelper.DISPOSED;
            // getAndSet returns the previous value, and only the first caller sees something other
            // than DISPOSED. A race with the other side therefore still produces exactly one
            // terminal event.
            if (getAndSet(d) != d) {
                downstream.onComplete();
            }
        }

        @Override
        public void onSuccess(T t) {
            SubscriptionUtils.cancel(otherObserver);
            DisposableHelper d = DisposableHelper.DISPOSED;
            if (getAndSet(d) != d) {
                downstream.onSuccess(t);
            }
        }

        @Override
        public void onError(Throwable ex) {
            SubscriptionUtils.cancel(otherObserver);
            DisposableHelper d = DisposableHelper.DISPOSED;
            if (getAndSet(d) != d) {
                downstream.onError(ex);
            } else {
                // An error that arrives after the race is already decided goes to the global
                // handler, because the downstream must not receive two terminal events.
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // set stores d, or disposes d if this observer has already been disposed.
            DisposableHelper.set(this, d);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        /**
         * Tries to complete the downstream consumer of the main source (trigger by the other),
         * unless the main got completed/error + disposed by the other already.
         */
        void completeDownstream() {
            // dispose returns true only for the call that actually moved the reference to
            // DISPOSED. Any late signals from the main are then dropped by the getAndSet checks.
            if (DisposableHelper.dispose(this)) {
                downstream.onComplete();
            }
        }

        /**
         * Tries to emit the error to the downstream consumer of the main source (trigger by the other),
         * unless the main got completed/error + disposed by the other already.
         *
         * @param ex the exception to report
         */
        void errorDownstream(Throwable ex) {
            if (DisposableHelper.dispose(this)) {
                downstream.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            // Disposing cancels both sides: the main's Disposable and the other's Subscription.
            SubscriptionUtils.cancel(otherObserver);
        }

        static final class OtherObserver<U> extends AtomicReference<Subscription>
                implements MaybeObserver<U> {

            private static final long serialVersionUID = -1266041316834525931L;

            final TakeUntilMainObserver<?, U> parent;

            OtherObserver(TakeUntilMainObserver<?, U> parent) {
                this.parent = parent;
            }

            @Override
            public void onComplete() {
                parent.completeDownstream();
            }

            @Override
            public void onError(Throwable t) {
                parent.errorDownstream(t);
            }

            @Override
            public void onNext(Object u) {
                // Any item from the other counts as the trigger, and the subscription is cancelled
                // first so no more items arrive. For example, if the main is still pending and the
                // other emits x, the downstream gets onComplete and the main is disposed.
                SubscriptionUtils.cancel(this);
                parent.completeDownstream();
            }

            @Override
            public void onSubscribe(Subscription s) {
                SubscriptionUtils.setOnce(this, s, Long.MAX_VALUE);
            }
        }
    }

}
