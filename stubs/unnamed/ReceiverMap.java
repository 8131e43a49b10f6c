// Stand-in for the virtual-app engine's map of wrapped broadcast receivers (the engine is a host program, not
// rebuilt): no receiver is wrapped.
package unnamed;

import android.content.IIntentReceiver;
import android.os.IInterface;

public class ReceiverMap {
    public IIntentReceiver getReceiver(IInterface receiver) {
        return null;
    }
}
