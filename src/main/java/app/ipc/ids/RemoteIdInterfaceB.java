/*
 * Binder interface with no calls of its own: Proxy only stores the IBinder it is given and hands
 * it back from asBinder. Any exchange with the service has to go through that raw binder.
 */
package app.ipc.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteIdInterfaceB extends IInterface {
    public static abstract class Stub extends Binder implements RemoteIdInterfaceB {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static final class Proxy implements RemoteIdInterfaceB {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
