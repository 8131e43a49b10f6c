/*
 * Keys cached images by the factory's key for the request and caller context, paired with the
 * source kind, so sources stay separate; results are handed out as CloseableImage.copyOf copies.
 */
package unnamed;

import android.util.Pair;

public class PairResultLoader
  extends AbstractResultLoader<Pair<CacheKey, ResultSource.SourceKind>, CloseableImage> {
  private final PairFactory factory;

  public PairResultLoader(PairFactory factory, Handler2 handler2) {
    super(handler2);
    this.factory = factory;
  }

  @Override
  public CloseableImage copyResult(CloseableImage result) {
    return CloseableImage.copyOf(result);
  }

  @Override
  protected Pair<CacheKey, ResultSource.SourceKind> buildPair(ProducerContext context) {
    return Pair.create(factory.createKey(context.getRequest(), context.getCallerContext()), context.getSourceKind());
  }
}
