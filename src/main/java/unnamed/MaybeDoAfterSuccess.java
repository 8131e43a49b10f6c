/*
 * Maybe operator that passes every signal from its source to the downstream observer unchanged and
 * runs the consumer after a success only. subscribeActual wraps the downstream in DoAfterObserver,
 * which also serves as the Disposable the downstream receives, so dispose calls reach the
 * upstream. Errors and completion never reach the consumer.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Calls onAfterSuccess with the success value after that value has been delivered downstream.
 */
public final class MaybeDoAfterSuccess<T> extends AbstractMaybeWithUpstream<T, T> {

    /**
     * Runs once per success, on whatever thread delivered the value, after downstream.onSuccess
     * has returned.
     */
    final Consumer<? super T> onAfterSuccess;

    public MaybeDoAfterSuccess(MaybeSource<T> source, Consumer<? super T> onAfterSuccess) {
        super(source);
        this.onAfterSuccess = onAfterSuccess;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new DoAfterObserver<T>(observer, onAfterSuccess));
    }

    /**
     * Sits between the source and the downstream and keeps the upstream Disposable, so the
     * downstream can cancel through it.
     */
    static final class DoAfterObserver<T> implements MaybeObserver<T>, Disposable {
        final MaybeObserver<? super T> downstream;

        final Consumer<? super T> onAfterSuccess;

        /**
         * Set in onSubscribe and used by dispose and isDisposed, so those two calls depend on
         * onSubscribe having run first.
         */
        Disposable upstream;

        DoAfterObserver(MaybeObserver<? super T> downstream, Consumer<? super T> onAfterSuccess) {
            this.downstream = downstream;
            this.onAfterSuccess = onAfterSuccess;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second onSubscribe, so upstream is set only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Passing this rather than d routes the downstream's disposal through this
                // observer.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // Downstream is signalled first, so the callback always runs after the consumer has
            // seen the value.
            downstream.onSuccess(value);

            try {
                onAfterSuccess.accept(value);
            } catch (Throwable ex) {
                // Downstream has already finished, so a failing callback cannot be routed there.
                // Fatal errors are rethrown; the rest go to the global handler.
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            // No callback runs here, because onAfterSuccess only receives success values.
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // Completion without a value also leaves the callback unrun.
            this.downstream.onComplete();
        }
    }
}
