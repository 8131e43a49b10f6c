package unnamed;

/** A buffer of bytes that a ByteBufferOutputStream hands over. */
public abstract class ByteBuf {
}
