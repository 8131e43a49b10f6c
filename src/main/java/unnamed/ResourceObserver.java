/*
 * Keeps a single upstream Disposable and a list of extra resources, and disposes both together.
 * onSubscribe accepts only the first Disposable and calls onStart just then. dispose clears the
 * resource list only when disposing upstream reports true.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver<T> implements SingleObserver2<T>, Disposable {

     private final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

     private final DisposableList disposables = new DisposableList();

     public ResourceObserver() {
    }

    @Override
    public final void onSubscribe(@NonNull2 Disposable d) {
        if (ConsumerHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void dispose() {
        if (DisposableHelper.dispose(upstream)) {
            disposables.dispose();
        }
    }

    public final void add(@NonNull2 Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        disposables.add(resource);
    }

     protected void onStart() {
    }
}
