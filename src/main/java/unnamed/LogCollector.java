/*
 * Declares a log collection call that can be interrupted and a per-task collection call.
 */
package unnamed;

import org.json.JSONException;

public interface LogCollector {
    CollectResult collectLogs(CollectRequest collectRequest) throws InterruptedException;

    boolean logCollect(String taskId) throws JSONException;
}
