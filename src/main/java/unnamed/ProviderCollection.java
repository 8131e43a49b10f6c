package unnamed;

import kotlin.reflect.KCallable;
import org.jetbrains.annotations.NotNull;

import java.util.Collection;

public interface ProviderCollection {

    /**
     * Returns all providers known by this interface.
     */
    @NotNull
    public Collection<KCallable<?>> getProviders();
}
