/*
 * Reads a local file for the image pipeline: ֏(u377) opens the path from the request's ފ() as a
 * FileInputStream and hands that stream and the length, narrowed to int, to the inherited ؠ, while
 * ֏() reports the fixed producer name.
 */
package unnamed;

import com.facebook.imagepipeline.memory.u797;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public class LocalFileFetchProducer extends u532 {

  @u20b static final String PRODUCER_NAME = "LocalFileFetchProducer";

  public LocalFileFetchProducer(
      final Executor executor,
      final u797 pooledByteBufferFactory,
      final boolean decodeFileDescriptorEnabled) {
    super(executor, pooledByteBufferFactory, decodeFileDescriptorEnabled);
  }

  @Override
  protected u72a ֏(u377 fetchRequest) throws IOException {
    InputStream inputStream = new FileInputStream(fetchRequest.ފ().toString());
    return ؠ(inputStream, (int) fetchRequest.ފ().length());
  }

  @Override
  protected String ֏() {
    return PRODUCER_NAME;
  }
}
