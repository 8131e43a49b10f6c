/*
 * An exception that carries an optional payload with its message, which getData returns, possibly
 * null.
 */
package unnamed;

import javax.annotation.Nullable;

public class ValueException
        extends BaseException {
    private final Object data;

    public ValueException(String message, @Nullable Object data)
    {
        super(message);
        this.data = data;
    }

    @Nullable
    public Object getData()
    {
        return this.data;
    }
}
