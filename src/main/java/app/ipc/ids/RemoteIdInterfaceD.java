/*
 * Binder interface with no typed calls: Proxy wraps an IBinder and asBinder returns that same
 * object. Any request to the remote side must be made through the returned binder itself.
 */
package app.ipc.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteIdInterfaceD extends IInterface {
    public static abstract class Stub extends Binder implements RemoteIdInterfaceD {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static final class Proxy implements RemoteIdInterfaceD {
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
