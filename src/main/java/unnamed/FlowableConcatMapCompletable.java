/*
 * Maps each upstream item to a CompletableSource and runs those sources one after another,
 * completing once upstream is done, the queue is empty and no inner is running. Items wait in a
 * bounded queue filled by prefetch requests. drain, guarded by the AtomicInteger work counter, is
 * the only place that polls the queue and subscribes to an inner, and every inner end re-enters
 * it. In IMMEDIATE mode an error ends everything at once. In BOUNDARY mode it ends things at the
 * next gap between inners. In any other mode it is held until the queue is empty and nothing is
 * running.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlowableConcatMapCompletable<T> extends Completable {
    final Flowable2<T> source;
    final Function<? super T, ? extends CompletableSource> mapper;
    final int prefetch;
    final ErrorMode errorMode;

    public FlowableConcatMapCompletable(Flowable2<T> source, Function<? super T, ? extends CompletableSource> mapper, ErrorMode errorMode, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(Callback observer) {
        // The observer acts as the FlowableSubscriber towards upstream and as the Disposable that
        // downstream holds.
        source.subscribe(new ConcatMapCompletableObserver<T>(observer, mapper, errorMode, prefetch));
    }

    /**
     * The inherited integer is the drain work counter. The caller that moves it away from 0 runs
     * the loop, and later callers only increment it so that the loop makes another pass.
     */
    static final class ConcatMapCompletableObserver<T>
            extends AtomicInteger
            implements FlowableSubscriber<T>, Disposable {

        private static final long serialVersionUID = 3610901111000061034L;
        final Callback downstream;
        final Function<? super T, ? extends CompletableSource> mapper;

        /**
         * Also the capacity of the queue and the size of the first request, so upstream never has
         * more items outstanding than the queue can hold.
         */
        final int prefetch;

        /**
         * Collects errors from upstream and from the inners. terminate swaps in a terminal marker,
         * so the collected error is handed out only once.
         */
        final AtomicThrowable errors;

        /**
         * One inner observer serves every CompletableSource, which works because only one source
         * runs at a time.
         */
        final InnerCompletableObserver inner;

        final ErrorMode errorMode;

        RequestController upstream;

        final SimpleQueue<T> queue;

        /**
         * True while an inner CompletableSource is running; drain polls the next item only while
         * it is false.
         */
        volatile boolean active;

        volatile boolean disposed;

        volatile boolean upstreamDone;

        /**
         * Counts the items taken since the last request. Only drain touches it, under the work
         * counter.
         */
        int consumed;

        ConcatMapCompletableObserver(Callback actual,
                                     Function<? super T, ? extends CompletableSource> mapper, ErrorMode errorMode, int prefetch) {
            this.downstream = actual;
            this.mapper = mapper;
            this.errorMode = errorMode;
            this.prefetch = prefetch;
            this.errors = new AtomicThrowable();
            this.inner = new InnerCompletableObserver(this);
            this.queue = new BoundedQueue<T>(prefetch);
        }

        @Override
        public void onSubscribe(RequestController s) {
            // The subscription is stored and the rest runs only when SubscriptionHelper.setOnce
            // accepts s.
            if (SubscriptionHelper.setOnce(this.upstream, s)) {
                this.upstream = s;

                // Downstream gets this as its Disposable before anything is requested, so it can
                // dispose before items arrive.
                downstream.onSubscribe(this);

                // Fills the queue once; every later request is made by drain in halves.
                s.request(prefetch);
            }
        }

        @Override
        public void onNext(T value) {
            // A failed offer means upstream sent more than was requested, so upstream is cancelled
            // and the overflow is reported as an error.
            if (queue.offer(value)) {
                drain();
            } else {
                upstream.cancel();
                onError(new BackpressureException("Queue full?!"));
            }
        }

        @Override
        public void onError(Throwable t) {
            // addThrowable refuses once the error holder is terminated, so a late error goes to
            // RxJavaPlugins.onError instead.
            if (errors.addThrowable(t)) {
                if (errorMode == ErrorMode.IMMEDIATE) {
                    inner.dispose();
                    Throwable ex = errors.terminate();
                    // TERMINATED means another path has already delivered the terminal event, so
                    // nothing is sent twice.
                    if (ex != ExceptionHelper.TERMINATED) {
                        downstream.onError(ex);
                    }
                    // Taking the counter from 0 claims the queue, so this clear cannot run at the
                    // same time as a running drain.
                    if (getAndIncrement() == 0) {
                        queue.clear();
                    }
                } else {
                    // The error is treated as the end of upstream, and drain delivers it when its
                    // mode allows.
                    upstreamDone = true;
                    drain();
                }
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            upstreamDone = true;
            drain();
        }

        @Override
        public void dispose() {
            // The flag is set first so that a running drain clears the queue and exits on its next
            // pass.
            disposed = true;
            upstream.cancel();
            inner.dispose();

            if (getAndIncrement() == 0) {
                queue.clear();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        /**
         * Mirrors onError for an inner failure. IMMEDIATE cancels upstream; other modes mark the
         * inner finished and carry on draining.
         */
        void innerError(Throwable ex) {
            if (errors.addThrowable(ex)) {
                if (errorMode == ErrorMode.IMMEDIATE) {
                    upstream.cancel();
                    ex = errors.terminate();
                    if (ex != ExceptionHelper.TERMINATED) {
                        downstream.onError(ex);
                    }
                    if (getAndIncrement() == 0) {
                        queue.clear();
                    }
                } else {
                    active = false;
                    drain();
                }
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

        void innerComplete() {
            // Clearing active lets drain subscribe to the next queued item.
            active = false;
            drain();
        }

        void drain() {
            // Only one thread runs the loop. A concurrent caller's increment makes the running
            // thread do another pass.
            if (getAndIncrement() != 0) {
                return;
            }

            for (; ; ) {
                if (disposed) {
                    queue.clear();
                    return;
                }

                if (!active) {

                    // Checked only while no inner is active, so in BOUNDARY mode the running inner
                    // always finishes before the error is sent.
                    if (errorMode == ErrorMode.BOUNDARY) {
                        if (errors.get() != null) {
                            queue.clear();
                            Throwable ex = errors.terminate();
                            downstream.onError(ex);
                            return;
                        }
                    }

                    // Done is read before the poll, so an empty poll after done was seen really
                    // means no more items will come.
                    boolean d = upstreamDone;

                    T t;

                    t = queue.poll();

                    boolean empty = t == null;

                    // Terminal state: upstream done, the queue empty and no inner active.
                    // terminate yields null when no error was collected, which leads to
                    // onComplete.
                    if (d && empty) {
                        Throwable ex = errors.terminate();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }

                    if (!empty) {

                        // request more from upstream once half of the prefetch has been consumed
                        int limit = prefetch - (prefetch >> 1);
                        // Example: with prefetch 16, limit is 16 - 8 = 8, so every 8th item taken
                        // requests 8 more. With prefetch 1, limit is 1 and each item requests one
                        // more.
                        int c = consumed + 1;
                        if (c == limit) {
                            consumed = 0;
                            upstream.request(limit);
                        } else {
                            consumed = c;
                        }

                        CompletableSource cs;

                        try {
                            // A mapper that throws or returns null cancels upstream and ends the
                            // stream at once with the collected errors, whatever the ErrorMode.
                            cs = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            queue.clear();
                            upstream.cancel();
                            errors.addThrowable(ex);
                            ex = errors.terminate();
                            downstream.onError(ex);
                            return;
                        }

                        // Set before subscribing because an inner can complete synchronously
                        // inside subscribe. Setting it afterwards would overwrite the false
                        // written by innerComplete and stall the loop.
                        active = true;
                        cs.subscribe(inner);
                    }
                }

                // Exits only when no further drain calls arrived during this pass; otherwise the
                // loop runs again to handle them.
                if (decrementAndGet() == 0) {
                    break;
                }
            }
        }

        /**
         * Holds the running inner's Disposable in its AtomicReference. DisposableHelper.set stores
         * the new one as each inner subscribes, and dispose cancels whichever inner is current.
         */
        static final class InnerCompletableObserver extends AtomicReference<Disposable> implements Callback {

            private static final long serialVersionUID = 5638352172918776687L;
            final ConcatMapCompletableObserver<?> parent;

            InnerCompletableObserver(ConcatMapCompletableObserver<?> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.set(this, d);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete();
            }

            void dispose() {
                DisposableHelper.dispose(this);
            }
        }

    }
}
