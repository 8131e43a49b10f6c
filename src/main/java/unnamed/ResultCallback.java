/*
 * Callback handed a JSONArray result, extending BaseCallback.
 */
package unnamed;

import org.json.JSONArray;

public interface ResultCallback extends BaseCallback {
    public void onResult(JSONArray jsonArray);
}
