/*
 * Wraps an Observer so that onNext, onError and onComplete calls arriving from several threads
 * reach the downstream one at a time and in order. A thread that finds emitting set parks its
 * event in queue. The emitting thread, after its own onNext, drains queued batches until none is
 * left. done is volatile, so callers after termination can return before taking the lock.
 * delayError decides whether an error waits behind queued items or goes ahead of them.
 */
package unnamed;

public final class SerializedObserver<T> implements Disposable, Observer<T> {
    final Observer<? super T> downstream;
    final boolean delayError;

    static final int BUFFER_SIZE = 4;

    boolean emitting;
    AppendOnlyBuffer<Object> queue;
    volatile boolean done;

    /**
     * Set only by onSubscribe; dispose and isDisposed need it set first.
     */
    Disposable upstream;

    public SerializedObserver(@NonNull2 Observer<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedObserver(@NonNull2 Observer<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(@NonNull2 Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void onNext(@NonNull2 T t) {
        if (done) {
            return;
        }
        // A null item ends the stream: upstream is disposed and the error goes through onError, so
        // it is serialized like any other event.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering, so the item is queued for that thread's drainLoop; the
            // queue is created on first need with size BUFFER_SIZE.
            if (emitting) {
                AppendOnlyBuffer<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyBuffer<>(BUFFER_SIZE);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }

            emitting = true;
        }

        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(@NonNull2 Throwable t) {
        // A second terminal event is not dropped silently; it is handed to RxJavaPlugins.onError.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyBuffer<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyBuffer<>(BUFFER_SIZE);
                        queue = q;
                    }
                    Object err = NotificationLite.error(t);
                    // With delayError the error goes behind the items already queued; otherwise
                    // addFirst puts it ahead of them, so it is delivered before them.
                    if (delayError) {
                        q.add(err);
                    } else {
                        q.addFirst(err);
                    }
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Queues the completion for the thread that is currently emitting.
            if (emitting) {
                AppendOnlyBuffer<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyBuffer<>(BUFFER_SIZE);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    /**
     * Repeatedly swaps out the whole queue under the lock and replays it outside the lock, so
     * events arriving during a replay form the next batch. emitting is cleared only when the queue
     * is found empty. If forEachWhile returns true, the loop exits with emitting still set, so
     * later events keep being queued.
     */
    void drainLoop() {
        for (;;) {
            AppendOnlyBuffer<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            if (q.forEachWhile(downstream)) {
                return;
            }
        }
    }
}
