/*
 * Filters each rail of a parallel flow with one predicate. subscribe wraps every downstream
 * subscriber in a filtering subscriber and subscribes those wrappers to the source, so the number
 * of rails stays the same. An item that fails the test is dropped, and one more item is requested
 * from upstream so downstream demand is still met. Conditional subscribers get a wrapper that
 * passes the accept or reject answer through tryOnNext; plain subscribers get one that calls
 * onNext. A predicate that throws cancels that rail's upstream and ends the rail with the error.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FilterFlowable<T> extends ParallelFlowable<T> {

    final ParallelFlowable<T> source;

    final Predicate<? super T> predicate;

    public FilterFlowable(ParallelFlowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {

        // validate from ParallelFlowable returns false when the array length does not match
        // parallelism, and it has already signalled the subscribers in that case, so nothing is
        // subscribed.
        if (!validate(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        Subscriber<? super T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            Subscriber<? super T> s = subscribers[i];
            // Checked per rail: a conditional downstream can reject an item itself, so its wrapper
            // passes that answer upstream instead of treating every forwarded item as consumed.
            if (s instanceof ConditionalSubscriber) {
                parents[i] = new ConditionalFilterSubscriber<T>((ConditionalSubscriber<? super T>) s, predicate);
            } else {
                parents[i] = new FilterSubscriber<T>(s, predicate);
            }
        }

        // There is one wrapper per index, so rail i of the source feeds subscriber i.
        source.subscribe(parents);
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    /**
     * Shared base of both wrappers. It is also the Subscription handed downstream, so request and
     * cancel go straight to the upstream subscription stored in onSubscribe. done blocks items and
     * repeated terminal signals after a completion or an error.
     */
    abstract static class BaseFilterSubscriber<T> implements ConditionalSubscriber<T>, Subscription {

        final Predicate<? super T> predicate;

        Subscription subscription;

        boolean done;

        BaseFilterSubscriber(Predicate<? super T> predicate) {
            this.predicate = predicate;
        }

        @Override
        public final void cancel() {
            subscription.cancel();
        }

        @Override
        public final void request(long n) {
            subscription.request(n);
        }

        @Override
        public final void onNext(T item) {
            // tryOnNext returns false for a filtered-out item, a downstream rejection, an item
            // after termination or a predicate failure. In every case that is not terminated, one
            // replacement item is requested so the downstream request is not left short. Example:
            // downstream requests 3 and one of the first 4 items fails the test, so 4 items are
            // pulled from upstream and 3 are delivered.
            if (!tryOnNext(item)) {
                if (!done) {
                    subscription.request(1);
                }
            }
        }

    }

    static final class FilterSubscriber<T> extends BaseFilterSubscriber<T> {

        final Subscriber<? super T> downstream;

        FilterSubscriber(Subscriber<? super T> actual, Predicate<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects and cancels a second subscription, so only the first one is stored
            // before this wrapper is handed downstream.
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            // Terminal signals are forwarded at most once; an onComplete that arrives after done
            // is ignored.
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error that arrives after termination cannot go downstream, so it goes to the
            // global RxJavaPlugins error handler.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public boolean tryOnNext(T item) {
            if (!done) {
                boolean b;

                try {
                    b = predicate.test(item);
                } catch (Throwable t) {
                    // Fatal errors are rethrown. Any other error cancels upstream before it is
                    // delivered, so the source stops emitting to this rail.
                    Exceptions.throwIfFatal(t);
                    cancel();
                    onError(t);
                    return false;
                }

                if (b) {
                    // A forwarded item counts as consumed, so no replacement is requested.
                    downstream.onNext(item);
                    return true;
                }
            }
            return false;
        }
    }

    static final class ConditionalFilterSubscriber<T> extends BaseFilterSubscriber<T> {

        final ConditionalSubscriber<? super T> downstream;

        ConditionalFilterSubscriber(ConditionalSubscriber<? super T> actual, Predicate<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public boolean tryOnNext(T item) {
            if (!done) {
                boolean b;

                try {
                    b = predicate.test(item);
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    cancel();
                    onError(t);
                    return false;
                }

                if (b) {
                    // The downstream's own verdict is returned, so an item it rejects also
                    // triggers a replacement request in onNext.
                    return downstream.tryOnNext(item);
                }
            }
            return false;
        }
    }
}
