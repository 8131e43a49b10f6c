/*
 * Completes or fails with whichever source signals first, and disposes the others. Sources come
 * from the array when it is given; otherwise they are copied from the iterable into a growing
 * array before any is subscribed, and a null source or a failing iterator errors the observer
 * without subscribing anything. All Amb observers share one AtomicBoolean and one
 * CompositeDisposable. The winner sets the flag, removes its own disposable, disposes the rest and
 * signals downstream; errors from later sources go to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CompletableAmb extends Completable {

    private final CompletableSource[] sources;
    private final Iterable<? extends CompletableSource> sourceIterable;

    public CompletableAmb(CompletableSource[] sources, Iterable<? extends CompletableSource> sourceIterable) {
        this.sources = sources;
        this.sourceIterable = sourceIterable;
    }

    @Override
    public void subscribeActual(CompletableObserver subscriber) {
        CompletableSource[] sourceArray = sources;
        int count;
        if (sourceArray == null) {
            sourceArray = new CompletableSource[8];

            try {
                count = 0;
                Iterator<? extends CompletableSource> iterator = sourceIterable.iterator();

                while (iterator.hasNext()) {
                    CompletableSource source = iterator.next();

                    if (source == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), subscriber);
                        return;
                    }

                    if (count == sourceArray.length) {
                        // Grows by a quarter: a full array of 8 becomes 10, then 12, then 15.
                        CompletableSource[] b = new CompletableSource[count + (count >> 2)];
                        System.arraycopy(sourceArray, 0, b, 0, count);
                        sourceArray = b;
                    }

                    sourceArray[count++] = source;
                }

            } catch (Throwable e) {
                // Fatal errors are rethrown; any other failure of the iterable reaches the
                // observer as onError.
                Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, subscriber);
                return;
            }
        } else {
            count = sourceArray.length;
        }

        CompositeDisposable set = new CompositeDisposable();
        // onSubscribe runs before any source is subscribed, so downstream can dispose the set,
        // which ends the loop below.
        subscriber.onSubscribe(set);
        AtomicBoolean once = new AtomicBoolean();

        for (int i = 0; i < count; i++) {
            CompletableSource source = sourceArray[i];

            // Stops subscribing once a source has already won synchronously or downstream has
            // disposed.
            if (set.isDisposed()) {
                return;
            }

            // Only array sources can be null here, because iterable nulls were rejected above; if
            // a winner already exists, the error goes to RxJavaPlugins.
            if (source == null) {
                NullPointerException npe = new NullPointerException("One of the sources is null");
                if (once.compareAndSet(false, true)) {
                    set.dispose();
                    subscriber.onError(npe);
                } else {
                    RxJavaPlugins.onError(npe);
                }
                return;
            }

            source.subscribe(new Amb(once, set, subscriber));
        }

        // With no sources at all, from an empty array or iterable, the observer completes at once.
        if (count == 0) {
            subscriber.onComplete();
        }
    }

    static final class Amb implements CompletableObserver {
        final AtomicBoolean once;
        final CompositeDisposable composite;
        final CompletableObserver downstream;

        /**
         * Saved in onSubscribe so the winner can take its own disposable out of the shared set
         * before disposing the rest.
         */
        Disposable upstream;

        Amb(AtomicBoolean once, CompositeDisposable composite, CompletableObserver observer) {
            this.once = once;
            this.composite = composite;
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            composite.add(d);
        }

        @Override
        public void onComplete() {
            // compareAndSet lets only the first terminal signal across all sources through; a
            // later onComplete is dropped without a report.
            if (once.compareAndSet(false, true)) {
                composite.remove(upstream);
                composite.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            // A losing error cannot go downstream, so it is reported to RxJavaPlugins instead of
            // being lost.
            if (once.compareAndSet(false, true)) {
                composite.remove(upstream);
                composite.dispose();
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }
    }
}
