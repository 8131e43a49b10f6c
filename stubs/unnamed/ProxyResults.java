// Stand-in for the virtual-app engine's access to a content-provider holder's fields (the engine is a host
// program, not rebuilt).
package unnamed;

import android.app.ContentProviderHolder;
import android.content.IContentProvider;
import android.content.pm.ProviderInfo;
import android.os.IInterface;

public class ProxyResults {
    public static IInterface getProvider(Object holder) {
        return ((ContentProviderHolder) holder).provider;
    }

    public static void setProvider(Object holder, IInterface provider) {
        ((ContentProviderHolder) holder).provider = (IContentProvider) provider;
    }

    public static ProviderInfo getProviderInfo(Object holder) {
        return ((ContentProviderHolder) holder).info;
    }

    public static void setProviderInfo(Object holder, ProviderInfo info) throws IllegalAccessException {
        try {
            java.lang.reflect.Field field = ContentProviderHolder.class.getField("info");
            field.setAccessible(true);
            field.set(holder, info);
        } catch (NoSuchFieldException e) {
            throw new IllegalAccessException(e.getMessage());
        }
    }
}
