/*
 * Interface joining RxJava's fusable queue contract with a Reactive Streams Subscription, adding
 * no methods of its own.
 */
package unnamed;

import io.reactivex.internal.fuseable.QueueFuseable;
import org.reactivestreams.Subscription;

public interface QueueSubscription<T> extends QueueFuseable<T>, Subscription {
}
