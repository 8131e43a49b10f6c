package unnamed;

public final class FilterFlowable<T> extends Flowable<T> {

    final Flowable<T> source;

    final Subscriber<? super T> predicate;

    public FilterFlowable(Flowable<T> source, Subscriber<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribe(ItemObserver<? super T>[] subscribers) {

        if (!validate(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        ItemObserver<? super T>[] parents = new ItemObserver[n];

        for (int i = 0; i < n; i++) {
            ItemObserver<? super T> s = subscribers[i];
            if (s instanceof ConditionalObserver) {
                parents[i] = new ConditionalFilterSubscriber<T>((ConditionalObserver<? super T>) s, predicate);
            } else {
                parents[i] = new FilterSubscriber<T>(s, predicate);
            }
        }

        source.subscribe(parents);
    }

    @Override
    public int getParallelism() {
        return source.getParallelism();
    }

    abstract static class BaseFilterSubscriber<T> implements ConditionalObserver<T>, Subscription {

        final Subscriber<? super T> predicate;

        Subscription subscription;

        boolean done;

        BaseFilterSubscriber(Subscriber<? super T> predicate) {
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
            if (!tryOnNext(item)) {
                if (!done) {
                    subscription.request(1);
                }
            }
        }

    }

    static final class FilterSubscriber<T> extends BaseFilterSubscriber<T> {

        final ItemObserver<? super T> downstream;

        FilterSubscriber(ItemObserver<? super T> actual, Subscriber<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionUtils.validateSubscription(this.subscription, s)) {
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
                    downstream.onNext(item);
                    return true;
                }
            }
            return false;
        }
    }

    static final class ConditionalFilterSubscriber<T> extends BaseFilterSubscriber<T> {

        final ConditionalObserver<? super T> downstream;

        ConditionalFilterSubscriber(ConditionalObserver<? super T> actual, Subscriber<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionUtils.validateSubscription(this.subscription, s)) {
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
                    return downstream.tryOnNext(item);
                }
            }
            return false;
        }
    }
}
