/*
 * A Flowable that passes its subscribers straight to a ConnectableFlowable and connects the source
 * only after a set number of subscriptions. The connection consumer receives the Disposable that
 * can later end the connection.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Subscriber;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Connects to the upstream source once the specified number of Subscribers have subscribed.
 *
 * @param <T> the source value type
 */
public final class FlowableAutoConnect<T> extends Flowable<T> {
    final ConnectableFlowable<? extends T> source;
    final int numberOfSubscribers;
    final Consumer<? super Disposable> connection;
    /**
     * Shared by all subscribers and only ever incremented, so connect runs at most once, when the
     * count equals numberOfSubscribers exactly. A value of 0 or less is never reached and never
     * connects.
     */
    final AtomicInteger subscriberCount;

    public FlowableAutoConnect(ConnectableFlowable<? extends T> source,
            int numberOfSubscribers, Consumer<? super Disposable> connection) {
        this.source = source;
        this.numberOfSubscribers = numberOfSubscribers;
        this.connection = connection;
        this.subscriberCount = new AtomicInteger();
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // Subscribes before counting, so each subscriber is registered before a connect can start
        // emitting. Example: with 2, the first call only registers; the second registers and then
        // connects, so neither subscriber misses items.
        source.subscribe(s);
        if (subscriberCount.incrementAndGet() == numberOfSubscribers) {
            source.connect(connection);
        }
    }
}
