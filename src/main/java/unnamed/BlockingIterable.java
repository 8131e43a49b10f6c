/*
 * Turns an observable source into an iterable that yields the most recently emitted item instead
 * of waiting for new ones. Each iterator() call subscribes a fresh observer seeded with the
 * initial value. The observer overwrites one volatile slot with each next, error or completion
 * signal, and its iterator reads that slot without blocking. hasNext stays true until completion
 * is seen, and next rethrows a stored error.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.observers.DefaultObserver;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterable<T> implements Iterable<T> {
    final ObservableSource<T> source;
    final T initialValue;

    public BlockingIterable(ObservableSource<T> source, T t) {
        this.source = source;
        this.initialValue = t;
    }

    @Override
    public Iterator<T> iterator() {
        // Seeding the slot means next returns the initial value if it is called before the source
        // emits anything.
        BlockingSubscriber<T> subscriber = new BlockingSubscriber<T>(initialValue);
        source.subscribe(subscriber);
        return subscriber.newIterator();
    }


    static final class BlockingSubscriber<T> extends DefaultObserver<T> {

        /**
         * Holds the latest signal in NotificationLite form; volatile so the iterating thread sees
         * writes made by the emitting thread.
         */
        volatile Object value;

        BlockingSubscriber(T t) {
            this.value = NotificationLite.next(t);
        }

        @Override
        public void onComplete() {
            value = NotificationLite.complete();
        }

        @Override
        public void onError(Throwable e) {
            value = NotificationLite.error(e);
        }

        @Override
        public void onNext(T t) {
            value = NotificationLite.next(t);
        }

        public ValueIterator newIterator() {
            return new ValueIterator();
        }

        final class ValueIterator implements Iterator<T> {
            private Object nextOrCurrent;

            @Override
            public boolean hasNext() {
                nextOrCurrent = value;
                return !NotificationLite.isComplete(nextOrCurrent);
            }

            @Override
            public T next() {
                try {
                    // Null only when hasNext was not called since the last next, so the slot is
                    // read fresh here; the same item is returned again if no new one arrived.
                    if (nextOrCurrent == null) {
                        nextOrCurrent = value;
                    }
                    if (NotificationLite.isComplete(nextOrCurrent)) {
                        throw new NoSuchElementException();
                    }
                    if (NotificationLite.isError(nextOrCurrent)) {
                        Throwable throwable = NotificationLite.getError(nextOrCurrent);
                        throw ExceptionHelper.wrapOrThrow(throwable);
                    }
                    return NotificationLite.getValue(nextOrCurrent);
                } finally {
                    // Clearing forces the following hasNext or next to read the slot again instead
                    // of reusing this snapshot.
                    nextOrCurrent = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }
    }
}
