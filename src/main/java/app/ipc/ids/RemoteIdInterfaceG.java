/*
 * Binder interface whose Proxy stores an IBinder and returns it from asBinder, and nothing more.
 * With no typed methods declared, a caller can reach the service only by transacting on that
 * binder.
 */
package app.ipc.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteIdInterfaceG extends IInterface {
    public static abstract class Stub extends Binder implements RemoteIdInterfaceG {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static final class Proxy implements RemoteIdInterfaceG {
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
