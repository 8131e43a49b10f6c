/*
 * Passes at most maxConcurrentRequests requests at a time to the delegate producer and queues the
 * rest. Each started request is wrapped in a ThrottlingConsumer. When the request ends with a last
 * result, a failure or a cancellation, its slot goes straight to the next queued request, which is
 * started on the executor; if the queue is empty, currentRequests is decremented instead. Example
 * with a limit of 2: a third request is queued, and when the first finishes the third starts while
 * the count stays 2.
 */
package unnamed;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * Throttling producer. It limits the number of requests that can be concurrently passed to next
 * producer.
 */
public class ThrottlingProducer<T> implements unnamed.Producer<T> {
  @VisibleForTesting
  static final String PRODUCER_NAME = "ThrottlingProducer";
  /**
   * With 0 or less, every request is queued and none is started.
   */
  private final int maxConcurrentRequests;
  private final Executor executor;
  private final Producer<T> delegateProducer;

  @GuardedBy("this")
  private final ConcurrentLinkedQueue<Pair<Consumer2<T>, ClientSession>> pendingQueue;

  @GuardedBy("this")
  private int currentRequests;

  /**
   * @param maxConcurrentRequests the maximum number of concurrent requests passed to next producer
   * @param delegateProducer the next producer in the sequence
   */
  public ThrottlingProducer(
          int maxConcurrentRequests,
          Executor executor,
          Producer<T> delegateProducer) {
    this.maxConcurrentRequests = maxConcurrentRequests;
    this.executor = Preconditions.checkNotNull(executor);
    this.delegateProducer = Preconditions.checkNotNull(delegateProducer);
    pendingQueue = new ConcurrentLinkedQueue<>();
    currentRequests = 0;
  }

  @Override
  public void produce(Consumer2<T> consumer, ClientSession sessionContext) {
    sessionContext.getConfig().onProducerStart(sessionContext.getSessionName(), PRODUCER_NAME);

    boolean submitRequest = true;

    // The count check, the queue add and the increment share one lock with startNextRequest's
    // poll, so the count and the queue change together.
    synchronized (this) {
      if (currentRequests >= maxConcurrentRequests) {
        pendingQueue.add(Pair.create(consumer, sessionContext));
        submitRequest = false;
      } else {
        currentRequests++;
      }
    }

    if (submitRequest) {
      startProducer(consumer, sessionContext);
    }
  }

  /**
   * The finish event is reported just before the delegate starts, so this producer's timing covers
   * only the wait for a slot.
   */
  void startProducer(Consumer2<T> consumer, ClientSession sessionContext) {
    sessionContext
        .getConfig()
        .onProducerFinishWithSuccess(sessionContext.getSessionName(), PRODUCER_NAME, null);

    delegateProducer.produce(new ThrottlingConsumer(consumer), sessionContext);
  }

  private class ThrottlingConsumer extends DelegatingConsumer<T, T> {

    private ThrottlingConsumer(Consumer2<T> consumer) {
      super(consumer);
    }

    @Override
    protected void onNewResultImpl(T newResult, boolean isLast) {
      getConsumer().onNewResult(newResult, isLast);
      // Intermediate results keep the slot; only the last result frees it.
      if (isLast) {
        startNextRequest();
      }
    }

    @Override
    protected void onFailureImpl(Throwable t) {
      getConsumer().onFailure(t);
      startNextRequest();
    }

    @Override
    protected void onCancellationImpl() {
      getConsumer().onCancellation();
      startNextRequest();
    }

    private void startNextRequest() {
      final Pair<Consumer2<T>, ClientSession> nextRequestPair;
      synchronized (ThrottlingProducer.this) {
        // The slot passes to the next request without changing currentRequests, which drops only
        // when nothing is waiting.
        nextRequestPair = pendingQueue.poll();
        if (nextRequestPair == null) {
          currentRequests--;
        }
      }

      if (nextRequestPair != null) {
        // The queued request starts on the executor, not inside the callback of the request that
        // just finished.
        executor.execute(
            new Runnable() {
              @Override
              public void run() {
                startProducer(nextRequestPair.first, nextRequestPair.second);
              }
            });
      }
    }
  }
}
