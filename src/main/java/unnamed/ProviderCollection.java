package unnamed;

import java.util.Collection;

public interface ProviderCollection {

    /**
     * Returns all providers known by this interface.
     */
    @NotNull
    public Collection<CallableDescriptor<?>> getProviders();
}
