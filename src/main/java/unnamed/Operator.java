/*
 * Adapts a downstream subscriber into the subscriber that receives upstream items; apply may
 * throw.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import org.reactivestreams.Subscriber;

public interface Operator<Downstream, Upstream> {
    @NonNull
    Subscriber<? super Upstream> apply(@NonNull Subscriber<? super Downstream> downstream) throws Exception;
}
