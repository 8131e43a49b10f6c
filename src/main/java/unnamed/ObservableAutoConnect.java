package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Connects to the upstream source once the specified number of Subscribers have subscribed.
 *
 * @param <T> the source value type
 */
public final class ObservableAutoConnect<T> extends Flowable2<T> {
    final ObservableSource2<? extends T> source;
    final int numberOfSubscribers;
    final DisposableConsumer<? super Disposable> connection;
    final AtomicInteger subscriberCount;

    public ObservableAutoConnect(ObservableSource2<? extends T> source,
            int numberOfSubscribers, DisposableConsumer<? super Disposable> connection) {
        this.source = source;
        this.numberOfSubscribers = numberOfSubscribers;
        this.connection = connection;
        this.subscriberCount = new AtomicInteger();
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
        if (subscriberCount.incrementAndGet() == numberOfSubscribers) {
            source.connect(connection);
        }
    }
}
