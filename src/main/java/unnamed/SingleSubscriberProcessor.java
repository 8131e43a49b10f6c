package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscriberProcessor<T> extends BaseProcessor<T> {

    final SpscLinkedArrayQueue<T> queue;

    final AtomicReference<Runnable> onTerminate;

    final boolean delayError;

    volatile boolean done;
    Throwable error;

    final AtomicReference<ItemObserver<? super T>> actual;

    final AtomicBoolean once;

    final IntQueueSubscription<T> wip;

    final AtomicLong requested;

    volatile boolean cancelled;

    boolean outputFused;

    SingleSubscriberProcessor(int capacityHint) {
        this(capacityHint, null, true);
    }

    /**
     * Constructs a processor with the given capacity hint and callback
     * for when the processor is terminated or its single subscriber cancels.
     * @param capacityHint the capacity hint for the internal, unbounded queue
     * @param onTerminate the callback, may be null
     */
    SingleSubscriberProcessor(int capacityHint, Runnable onTerminate) {
        this(capacityHint, onTerminate, true);
    }

    SingleSubscriberProcessor(
            int capacityHint, Runnable onTerminate, boolean delayError) {
        this.queue = new SpscLinkedArrayQueue<T>(ObjectHelper.verifyPositive(capacityHint, "capacityHint"));
        this.onTerminate = new AtomicReference<Runnable>(onTerminate);
        this.delayError = delayError;
        this.actual = new AtomicReference<ItemObserver<? super T>>();
        this.once = new AtomicBoolean();
        this.wip = new QueueSubscription();
        this.requested = new AtomicLong();
    }

    /**
     * Constructs a processor with the given capacity hint and a
     * callback for when the processor is terminated or its single subscriber
     * cancels.
     * @param <T> the value type received and emitted
     * @param capacityHint the capacity hint for the internal unbounded queue
     * @param onTerminate the non-null callback
     * @return the new processor instance
     */
    @CheckReturnValue
    @NonNull2
    public static <T> SingleSubscriberProcessor<T> createWithTerminate(int capacityHint, Runnable onTerminate) {
        ObjectHelper.requireNonNull(onTerminate, "onTerminate");
        return new SingleSubscriberProcessor<T>(capacityHint, onTerminate);
    }

    /**
     * Constructs a processor with the given capacity hint.
     * @param capacityHint the capacity hint for the internal unbounded queue
     * @param <T> the value type received and emitted
     * @return the new processor instance
     */
    @CheckReturnValue
    @NonNull2
    public static <T> SingleSubscriberProcessor<T> createWithCapacity(int capacityHint) {
        return new SingleSubscriberProcessor<T>(capacityHint, null);
    }

    /**
     * Constructs a processor with the default capacity hint
     * and without a termination callback.
     * @param <T> the value type received and emitted
     * @return the new processor instance
     */
    @CheckReturnValue
    @NonNull2
    public static <T> SingleSubscriberProcessor<T> create() {
        return new SingleSubscriberProcessor<T>(BufferConfig.bufferSize(), null);
    }

    /**
     * Constructs a processor with the default capacity hint and the given error delay behavior.
     * @param delayError if true, errors are emitted after all queued values have been
     *                   delivered.
     * @param <T> the value type received and emitted
     * @return the new processor instance
     */
    @CheckReturnValue
    @NonNull2
    public static <T> SingleSubscriberProcessor<T> createWithDelayError(boolean delayError) {
        return new SingleSubscriberProcessor<T>(BufferConfig.bufferSize(), null, delayError);
    }

    /**
     * Constructs a processor with the given capacity hint, termination callback
     * and error delay behavior.
     * @param capacityHint the capacity hint for the internal unbounded queue
     * @param onTerminate the non-null callback
     * @param delayError if true, errors are emitted after all queued values have been delivered
     * @param <T> the value type received and emitted
     * @return the new processor instance
     */
    @CheckReturnValue
    @NonNull2
    public static <T> SingleSubscriberProcessor<T> createFull(
            int capacityHint, Runnable onTerminate, boolean delayError) {
        ObjectHelper.requireNonNull(onTerminate, "onTerminate");
        return new SingleSubscriberProcessor<T>(capacityHint, onTerminate, delayError);
    }

    @Override
    public void onComplete() {
        if (done || cancelled) {
            return;
        }
        done = true;

        doTerminate();
        drain();
    }

    @Override
    protected void subscribeActual(ItemObserver<? super T> s) {
        if (once.get() || !once.compareAndSet(false, true)) {
            EmptySubscriptions.error(new IllegalStateException("This processor allows only a single Subscriber"), s);
            return;
        }

        s.onSubscribe(wip);
        actual.set(s);
        if (cancelled) {
            actual.lazySet(null);
        } else {
            drain();
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        if (done || cancelled) {
            RxJavaPlugins.onError(t);
            return;
        }

        error = t;
        done = true;

        doTerminate();
        drain();
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");

        if (done || cancelled) {
            return;
        }

        queue.offer(t);
        drain();
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (done || cancelled) {
            s.cancel();
        } else {
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    @Nullable3
    public Throwable getError() {
        return done ? error : null;
    }

    @Override
    public boolean hasComplete() {
        return done && error == null;
    }

    @Override
    public boolean hasThrowable() {
        return done && error != null;
    }

    @Override
    public boolean hasSubscriber() {
        return actual.get() != null;
    }

    boolean checkTerminated(boolean failFast, boolean d, boolean empty, ItemObserver<? super T> a, SpscLinkedArrayQueue<T> q) {
        if (cancelled) {
            q.clear();
            actual.lazySet(null);
            return true;
        }
        if (d) {
            if (failFast && error != null) {
                q.clear();
                actual.lazySet(null);
                a.onError(error);
                return true;
            }
            if (empty) {
                Throwable e = error;
                actual.lazySet(null);
                if (e != null) {
                    a.onError(e);
                } else {
                    a.onComplete();
                }
                return true;
            }
        }
        return false;
    }

    void drainFused(ItemObserver<? super T> a) {
        int missed = 1;
        final SpscLinkedArrayQueue<T> q = queue;
        boolean failFast = !delayError;

        for (;;) {
            if (cancelled) {
                q.clear();
                actual.lazySet(null);
                return;
            }

            boolean d = done;

            if (failFast && d) {
                Throwable ex = error;
                if (ex != null) {
                    q.clear();
                    actual.lazySet(null);
                    a.onError(ex);
                    return;
                }
            }

            a.onNext(null);

            if (d) {
                actual.lazySet(null);
                Throwable ex = error;
                if (ex != null) {
                    a.onError(ex);
                } else {
                    a.onComplete();
                }
                return;
            }

            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }

    }

    void drainRegular(ItemObserver<? super T> a) {
        int missed = 1;

        final SpscLinkedArrayQueue<T> q = queue;
        boolean failFast = !delayError;

        for (;;) {

            long r = requested.get();
            long e = 0L;

            while (r != e) {
                boolean d = done;

                T t = q.poll();
                boolean empty = t == null;

                if (checkTerminated(failFast, d, empty, a, q)) {
                    return;
                }

                if (empty) {
                    break;
                }

                a.onNext(t);

                e++;
            }

            if (r == e) {
                if (checkTerminated(failFast, done, q.isEmpty(), a, q)) {
                    return;
                }
            }

            if (e != 0L) {
                if (r != Long.MAX_VALUE) {
                    requested.addAndGet(-e);
                }
            }

            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    void drain() {
        if (wip.getAndIncrement() != 0) {
            return;
        }

        ItemObserver<? super T> a = actual.get();
        int missed = 1;
        for (;;) {
            if (a != null) {

                if (outputFused) {
                    drainFused(a);
                } else {
                    drainRegular(a);
                }
                return;
            }

            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
            a = actual.get();
        }
    }

    void doTerminate() {
        Runnable r = onTerminate.getAndSet(null);
        if (r != null) {
            r.run();
        }
    }

    final class QueueSubscription extends IntQueueSubscription<T> {

        private static final long serialVersionUID = -4896760517184205454L;

        @Override
        public void request(long n) {
            if (SubscriptionUtils.validateRequest(n)) {
                RequestCounters.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            if (cancelled) {
                return;
            }
            cancelled = true;

            doTerminate();

            actual.lazySet(null);
            if (!outputFused) {
                if (wip.getAndIncrement() == 0) {
                    queue.clear();
                    actual.lazySet(null);
                }
            }
        }

        @Override
        @Nullable3
        public T poll() {
            return queue.poll();
        }

        @Override
        public boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        public void clear() {
            queue.clear();
        }

        // mode 2 is asynchronous fusion, 0 means no fusion
        @Override
        public int requestFusion(int requestedMode) {
            if ((requestedMode & 2) != 0) {
                outputFused = true;
                return 2;
            }
            return 0;
        }
    }
}
