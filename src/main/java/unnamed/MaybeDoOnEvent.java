/*
 * Maybe operator that calls a BiConsumer with the outcome just before forwarding it downstream:
 * (value, null) for success, (null, error) for an error and (null, null) for completion. The
 * wrapping observer also serves as the downstream's Disposable and marks its upstream DISPOSED on
 * every terminal signal.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeDoOnEvent<T> extends AbstractMaybeWithUpstream<T, T> {

	final BiConsumer<? super T, ? super Throwable> onEvent;
	
	public MaybeDoOnEvent(MaybeSource<T> source, BiConsumer<? super T, ? super Throwable> onEvent) {
		super(source);
		this.onEvent = onEvent;
	}

	@Override
	protected void subscribeActual(final MaybeObserver<? super T> observer) {
		source.subscribe(new DoOnEventObserver<T>(observer, onEvent));
	}
	
	static final class DoOnEventObserver<T> implements Disposable, MaybeObserver<T> {
		final MaybeObserver<? super T> downstream;
		
		final BiConsumer<? super T, ? super Throwable> onEvent;
		
		Disposable upstream;
		
		DoOnEventObserver(MaybeObserver<? super T> observer, BiConsumer<? super T, ? super Throwable> onEvent) {
			this.downstream = observer;
			this.onEvent = onEvent;
		}

		@Override
		public void dispose() {
			upstream.dispose();
			// Swapping in DISPOSED makes isDisposed report true from now on.
			upstream = DisposableHelper.DISPOSED;
		}

		@Override
		public boolean isDisposed() {
			return upstream.isDisposed();
		}

		@Override
		public void onSubscribe(Disposable d) {
			if (DisposableHelper.validate(this.upstream, d)) {
				this.upstream = d;
				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onSuccess(T value) {
			// Marked before the callback, so isDisposed reads true both during the callback and
			// after it.
			upstream = DisposableHelper.DISPOSED;
			
			try {
				onEvent.accept(value, null);
			} catch (Throwable e) {
				Exceptions.throwIfFatal(e);
				// A failing callback turns the success into an error, so downstream gets onError
				// instead of onSuccess and never sees the value.
				downstream.onError(e);
				return;
			}
			
			downstream.onSuccess(value);
		}

		@Override
		public void onError(Throwable e) {
			upstream = DisposableHelper.DISPOSED;
			
			try {
				onEvent.accept(null, e);
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				// The source's error is kept. If the source fails with e1 and the callback throws
				// e2, downstream receives CompositeException(e1, e2).
				e = new CompositeException(e, ex);
			}
			
			downstream.onError(e);
		}

		@Override
		public void onComplete() {
			upstream = DisposableHelper.DISPOSED;
			
			try {
				onEvent.accept(null, null);
			} catch (Throwable e) {
				Exceptions.throwIfFatal(e);
				// As with success, a failing callback replaces completion with onError.
				downstream.onError(e);
				return;
			}
			
			downstream.onComplete();
		}
		
	}
}
