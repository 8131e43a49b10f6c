package unnamed;

import io.reactivex.internal.fuseable.QueueFuseable;
import org.reactivestreams.Subscription;

public interface TypedListener<T> extends QueueFuseable<T>, Subscription {
}
