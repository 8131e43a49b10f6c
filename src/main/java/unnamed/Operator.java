package unnamed;

/**
 * Maps a downstream observer to the observer that gets subscribed to the upstream source.
 */
public interface Operator<Downstream, Upstream> {
    @NonNull2
    ItemObserver<? super Upstream> apply(@NonNull2 ItemObserver<? super Downstream> downstream) throws Exception;
}
