package unnamed;

public interface TypedListener<T> extends Dispatchable<T>, Subscription {
}
