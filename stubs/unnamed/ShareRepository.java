/*
 * Any user id gets a fresh empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the virtual-app engine's list of apps shared into its space. The engine is not
 * part of this build, so no app is shared and the list is empty.
 */
public class ShareRepository {
    private static final ShareRepository INSTANCE = new ShareRepository();

    public static ShareRepository getInstance() {
        return INSTANCE;
    }

    public List<ShareItem> getShareItems(int userId) {
        return new ArrayList<>();
    }
}
