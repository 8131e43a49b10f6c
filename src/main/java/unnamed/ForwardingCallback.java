/*
 * Implements the callback interface by passing each call and its arguments unchanged to the
 * delegate given to the package-private constructor. Where a method has a result, it returns the
 * delegate's result. The class adds no state or behaviour of its own.
 */
package unnamed;

import java.util.Map;

/**
 * 所有调用都直接转发给 delegate.
 */
public final class ForwardingCallback implements ms.bz.bd.c.Pgl.q0.pgla {

    private final ms.bz.bd.c.Pgl.q0.pgla delegate;

    ForwardingCallback(ms.bz.bd.c.Pgl.p0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void Ϳ(String str) {
        delegate.Ϳ(str);
    }

    @Override
    public Map<String, String> Ԩ(String str, byte[] bArr) {
        return delegate.Ԩ(str, bArr);
    }

    @Override
    public void ԩ(String str) {
        delegate.ԩ(str);
    }

    @Override
    public void Ԫ(String str) {
        delegate.Ԫ(str);
    }

    @Override
    public String ԫ() {
        return delegate.ԫ();
    }

    @Override
    public void Ԭ(int millis) {
        delegate.Ԭ(millis);
    }

    @Override
    public void ԭ(String host) {
        delegate.ԭ(host);
    }

}
