/*
 * Groups upstream items into collections of count items, starting a new collection every skip
 * items. subscribeActual picks one of three subscribers: exact when both are equal, skip when skip
 * is larger so the items between groups are dropped, and overlap when skip is smaller so an item
 * lands in several buffers. Each subscriber wraps the downstream, serves as its Subscription, and
 * turns a request for n buffers into an upstream request for items. A supplier that throws or
 * returns null cancels upstream and signals onError, and an unfinished buffer is still emitted on
 * completion.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.internal.util.QueueDrainHelper;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class FlowableBufferSized<T, C extends Collection<? super T>> extends AbstractFlowableWithUpstream<T, C> {

    final int count;
    final int skip;
    final Callable<C> bufferSupplier;

    public FlowableBufferSized(Publisher<T> source, int count, int skip, Callable<C> bufferSupplier) {
        super(source);
        this.count = count;
        this.skip = skip;
        this.bufferSupplier = bufferSupplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super C> s) {
        if (count == skip) {
            source.subscribe(new BufferExactSubscriber<T, C>(s, count, bufferSupplier));
        } else
        if (skip > count) {
            source.subscribe(new BufferSkipSubscriber<T, C>(s, count, skip, bufferSupplier));
        } else {
            source.subscribe(new BufferOverlapSubscriber<T, C>(s, count, skip, bufferSupplier));
        }
    }

    static final class BufferExactSubscriber<T, C extends Collection<? super T>>
    implements FlowableSubscriber<T>, Subscription {
        final Subscriber<? super C> actual;

        final Callable<C> bufferSupplier;

        final int count;

        Subscription upstream;
        C buffer;

        /**
         * Items in the current buffer, reset to 0 each time a full buffer is emitted.
         */
        int index;

        boolean done;

        BufferExactSubscriber(Subscriber<? super C> actual, int count, Callable<C> bufferSupplier) {
            this.actual = actual;
            this.count = count;
            this.bufferSupplier = bufferSupplier;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                actual.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            C b = buffer;

            // The buffer is created lazily on the first item after an emission, so no empty
            // trailing buffer exists when completion arrives between groups.
            if (b == null) {
                try {
                    b = ObjectHelper.requireNonNull(bufferSupplier.call(), "The bufferSupplier returned a null buffer");
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    // Upstream is cancelled before the error goes downstream; onError sets done,
                    // so any further items are ignored.
                    cancel();
                    onError(e);
                    return;
                }

                buffer = b;
            }

            b.add(t);

            if (++index == count) {
                index = 0;
                buffer = null;
                // The field is cleared before emitting, so the downstream keeps the emitted
                // collection and the next item starts a fresh one; with count 3, items 1, 2, 3
                // emit [1, 2, 3] and index returns to 0.
                actual.onNext(b);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error after termination goes to RxJavaPlugins.onError, so the downstream sees
                // only one terminal signal.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            actual.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            C b = buffer;
            if (b != null && !b.isEmpty()) {
                actual.onNext(b);
            }
            actual.onComplete();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // n buffers need n times count items, for example 2 times 3 is 6; multiplyCap
                // stops at Long.MAX_VALUE instead of overflowing.
                upstream.request(BackpressureHelper.multiplyCap(n, count));
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }

    static final class BufferSkipSubscriber<T, C extends Collection<? super T>>
    extends AtomicInteger
    implements FlowableSubscriber<T>, Subscription {
        private static final long serialVersionUID = -5616169793639412593L;

        final Subscriber<? super C> actual;

        final Callable<C> bufferSupplier;

        final int size;

        final int skip;

        C buffer;

        Subscription upstream;

        boolean done;

        /**
         * Position inside the current skip period, from 0 to skip minus 1; a new buffer starts
         * whenever it is 0.
         */
        int index;

        BufferSkipSubscriber(Subscriber<? super C> actual, int size, int skip, Callable<C> bufferSupplier) {
            this.actual = actual;
            this.size = size;
            this.skip = skip;
            this.bufferSupplier = bufferSupplier;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                actual.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            C b = buffer;
            int i = index;

            // With size 2 and skip 3, items a to e give: a opens [a], b fills and emits [a, b], c
            // is dropped, index wraps, then d opens a buffer that e fills.
            if (i++ == 0) {
                try {
                    b = ObjectHelper.requireNonNull(bufferSupplier.call(), "The bufferSupplier returned a null buffer");
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    cancel();
                    onError(e);
                    return;
                }

                buffer = b;
            }

            // b is null for the items that arrive after the buffer filled and before the period
            // ends, and those items are dropped.
            if (b != null) {
                b.add(t);
                if (b.size() == size) {
                    buffer = null;
                    actual.onNext(b);
                }
            }

            if (i == skip) {
                i = 0;
            }
            index = i;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            buffer = null;
            actual.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            C b = buffer;
            buffer = null;
            if (b != null) {
                actual.onNext(b);
            }
            actual.onComplete();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Only the first request takes this path, because the 0 to 1 swap happens once. It
                // asks for n full buffers plus the skip minus size dropped items in each of the n
                // minus 1 gaps: size 2, skip 3, n 2 gives 4 plus 1, which is 5.
                if (get() == 0 && compareAndSet(0, 1)) {
                    long u = BackpressureHelper.multiplyCap(n, size);
                    long v = BackpressureHelper.multiplyCap(skip - size, n - 1);
                    upstream.request(BackpressureHelper.addCap(u, v));
                } else {
                    // Later requests cover whole periods, skip items per buffer, which includes
                    // the gap before each new buffer.
                    long u = BackpressureHelper.multiplyCap(skip, n);
                    upstream.request(u);
                }

            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }

    static final class BufferOverlapSubscriber<T, C extends Collection<? super T>>
    extends AtomicLong
    implements FlowableSubscriber<T>, Subscription, BooleanSupplier {
        private static final long serialVersionUID = -7370244972039324525L;

        final Subscriber<? super C> actual;

        final Callable<C> bufferSupplier;

        /**
         * Open buffers in the order they were started, so the head is always the one closest to
         * full.
         */
        final ArrayDeque<C> buffers;

        final int size;

        final int skip;

        Subscription upstream;

        /**
         * Flipped once, so only the first request uses the size-based formula.
         */
        final AtomicBoolean wip;

        boolean done;

        int index;

        volatile boolean cancelled;

        /**
         * Buffers emitted so far; onComplete subtracts it from the requested count held in this
         * AtomicLong before draining the rest.
         */
        long produced;

        BufferOverlapSubscriber(Subscriber<? super C> actual, int size, int skip, Callable<C> bufferSupplier) {
            this.actual = actual;
            this.size = size;
            this.skip = skip;
            this.bufferSupplier = bufferSupplier;
            this.wip = new AtomicBoolean();
            this.buffers = new ArrayDeque<C>();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                actual.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            ArrayDeque<C> bs = buffers;

            int i = index;

            // Opens a new buffer every skip items; with size 3 and skip 1, every item opens one
            // and the third item completes the first.
            if (i++ == 0) {
                C b;

                try {
                    b = ObjectHelper.requireNonNull(bufferSupplier.call(), "The bufferSupplier returned a null buffer");
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    cancel();
                    onError(e);
                    return;
                }

                bs.offer(b);
            }

            C b = bs.peek();

            // The head is checked before the item is added: if this item completes it, the head is
            // removed, filled and emitted. Removing it first keeps the loop below from adding the
            // same item twice.
            if (b != null && b.size() + 1 == size) {
                bs.poll();

                b.add(t);

                produced++;
                actual.onNext(b);
            }

            for (C bf : bs) {
                bf.add(t);
            }

            if (i == skip) {
                i = 0;
            }
            index = i;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            buffers.clear();
            actual.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            done = true;

            long p = produced;
            if (p != 0L) {
                BackpressureHelper.produced(this, p);
            }

            // Drains the remaining partial buffers to the downstream as its requests allow, using
            // this object as the requested counter and getAsBoolean to stop after cancellation.
            QueueDrainHelper.postComplete(actual, buffers, this, this);
        }

        @Override
        public boolean getAsBoolean() {
            return cancelled;
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // After completion, requests are served from the remaining buffers; a true result
                // means nothing more is asked of upstream.
                if (QueueDrainHelper.postCompleteRequest(n, actual, buffers, this, this)) {
                    return;
                }

                // The first request needs size items for the first buffer plus skip more for each
                // of the other n minus 1: size 3, skip 1, n 2 gives 4 items, emitting [1, 2, 3]
                // and [2, 3, 4].
                if (!wip.get() && wip.compareAndSet(false, true)) {
                    // n - 1 skips
                    long u = BackpressureHelper.multiplyCap(skip, n - 1);
                    // + the number of elements the last buffer needs
                    long v = BackpressureHelper.addCap(size, u);
                    upstream.request(v);
                } else {
                    // n skips
                    long u = BackpressureHelper.multiplyCap(skip, n);
                    upstream.request(u);
                }
            }
        }

        @Override
        public void cancel() {
            // Set before cancelling upstream so the post-complete drain, which reads it through
            // getAsBoolean, stops emitting.
            cancelled = true;
            upstream.cancel();
        }
    }
}
