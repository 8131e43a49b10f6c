/*
 * Output stream base whose subclasses report their size and convert the written data to a ByteBuf;
 * close passes an IOException to ExceptionHandler instead of throwing it.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 可转换为 ByteBuf 的输出流.
 *
 */
public abstract class ByteBufferOutputStream extends OutputStream {

	public abstract int size();

	/**
	 * 将当前数据转换为 ByteBuf 对象
	 */
	public abstract ByteBuf toBuffer();

	@Override
	public void close() {
		try {
			super.close();
		} catch (final IOException e) {
			ExceptionHandler.handle(e);
		}
	}
}
