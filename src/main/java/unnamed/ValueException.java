package unnamed;

import javax.annotation.Nullable;

public class ValueException
        extends BaseException {
    private final Object data;

    public ValueException(String paramString, @Nullable Object paramObject)
    {
        super(paramString);
        this.data = paramObject;
    }

    @Nullable
    public Object getData()
    {
        return this.data;
    }
}
