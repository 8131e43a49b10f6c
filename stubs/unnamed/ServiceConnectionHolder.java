// Stand-in for the virtual-app engine's wrapper of a service connection (the engine is a host program, not
// rebuilt): it hands each call on to the wrapped connection.
package unnamed;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class ServiceConnectionHolder extends IServiceConnection.Stub {
    private static final Map<IBinder, ServiceConnectionHolder> HOLDERS = new HashMap<>();
    private final IServiceConnection connection;

    private ServiceConnectionHolder(IServiceConnection connection) {
        this.connection = connection;
    }

    public static synchronized ServiceConnectionHolder wrap(IServiceConnection connection) {
        ServiceConnectionHolder holder = HOLDERS.get(connection.asBinder());
        if (holder == null) {
            holder = new ServiceConnectionHolder(connection);
            HOLDERS.put(connection.asBinder(), holder);
        }
        return holder;
    }

    public static synchronized ServiceConnectionHolder find(IServiceConnection connection) {
        return HOLDERS.get(connection.asBinder());
    }

    @Override
    public void connected(ComponentName name, IBinder service, boolean dead) throws RemoteException {
        connection.connected(name, service, dead);
    }
}
