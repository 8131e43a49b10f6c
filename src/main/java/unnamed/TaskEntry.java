/*
 * Holds one entry's id, flags, action and intent together with its list of ConnectionRecords. Both
 * methods lock the connections list itself, so other code touching the list must synchronize on
 * the same object.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

import java.util.ArrayList;

public class TaskEntry {
        public int id;
        public final ArrayList<ConnectionRecord> connections;
        public String action;
        public Intent intent;
        public int flags;

        public TaskEntry(int id, int flags, String action, Intent intent) {
            this.id = id;
            this.flags = flags;
            this.action = action;
            this.intent = intent;
            this.connections = new ArrayList<>();
        }

        /**
         * Returns the highest-index connection whose stopped flag is false, or null when every
         * connection is stopped or the list is empty.
         */
        public ConnectionRecord findActiveConnection() {
            synchronized (connections) {
                for (int i = connections.size() - 1; i >= 0; --i) {
                    ConnectionRecord cr = connections.get(i);
                    if (!cr.stopped) {
                        return cr;
                    }
                }
            }
            return null;
        }

        /**
         * Scans from the end of the list. With a null componentName, every connection is unbound.
         * Otherwise each matching connection is unbound, or, with stopAfterFirst, the scan stops
         * at the highest-index match without unbinding it and the connections after that match are
         * unbound. Example with [A, B, C], B matching and stopAfterFirst set: C is checked, B
         * breaks the loop at i = 1, then index 2 (C) is unbound. Entries stay in the list. Returns
         * whether any connection was unbound or matched.
         */
        public boolean removeConnections(ComponentName componentName, boolean stopAfterFirst) {
            synchronized (connections) {
                boolean didRemove = false;
                int i = connections.size() - 1;
                int lastVisited = 0;

                for (; i >= 0; --i) {
                    ConnectionRecord cr = connections.get(i);
                    if (componentName != null) {
                        if (cr.component.equals(componentName)) {
                            didRemove = true;
                            if (stopAfterFirst) {
                                break;
                            }
                            cr.unbind();
                        }
                    } else {
                        cr.unbind();
                        didRemove = true;
                    }
                    lastVisited = i;
                }
                // Without a break, continue from the last index that was visited.
                if (i < 0) {
                    i = lastVisited;
                }

                if (didRemove && stopAfterFirst) {
                    ++i;
                    for (; i < connections.size(); ++i) {
                        ConnectionRecord cr2 = connections.get(i);
                        cr2.unbind();
                    }
                }
                return didRemove;
            }
        }
    }
