package unnamed;

public final class ElementAtOperator<T> extends Flowable<T> implements Operator<T> {

	final Flowable2<T> source;
	final long count;
	
	public ElementAtOperator(Flowable2<T> source, long count) {
		this.source = source;
		this.count = count;
	}

	@Override
	protected void subscribeActual(Subscriber<? super T> observer) {
		source.subscribe(new ElementAtSubscriber<T>(observer, count));
	}

	@Override
	public Flowable2<T> fuseToFlowable() {
		return RxJavaPlugins.onAssembly(new FlowableElementAtDefault<T>(source, count, null, false));
	}
	
	static final class ElementAtSubscriber<T> implements FlowableSubscriber<T>, Disposable {
		final Subscriber<? super T> downstream;
		
		final long targetIndex;

		RequestController upstream;

		long index;
		
		boolean done;
		
		ElementAtSubscriber(Subscriber<? super T> actual, long index) {
			this.downstream = actual;
			this.targetIndex = index;
		}

		@Override
		public void onSubscribe(RequestController s) {
			if (SubscriptionHelper.setOnce(this.upstream, s)) {
				this.upstream = s;
				downstream.onSubscribe(this);
				s.request(Long.MAX_VALUE);
			}
		}

		@Override
		public void onNext(T t) {
			if (done) {
				return;
			}
			long c = index;
			if (c == targetIndex) {
				done = true;
				upstream.cancel();
				upstream = SubscriptionHelper.CANCELLED;
				
				downstream.onNext(t);
				downstream.onComplete();
				return;
			}
			index = c + 1;
		}

		@Override
		public void onError(Throwable t) {
			if (done) {
				RxJavaPlugins.onError(t);
				return;
			}
			done = true;
			upstream = SubscriptionHelper.CANCELLED;
			downstream.onError(t);
		}

		@Override
		public void onComplete() {
			upstream = SubscriptionHelper.CANCELLED;
			if (!done) {
				done = true;

				downstream.onComplete();
			}
		}

		@Override
		public void dispose() {
			upstream.cancel();
			upstream = SubscriptionHelper.CANCELLED;
		}

		@Override
		public boolean isDisposed() {
			return upstream == SubscriptionHelper.CANCELLED;
		}
	}
}
