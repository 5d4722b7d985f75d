/*
 * Client side of a Binder interface that fetches one string from a remote service with no
 * arguments. Callers wrap the service IBinder in Proxy. Its getMsaId sends only the interface
 * token under code 1, blocks for the reply and returns its string.
 */
package app.ipc.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsaIdProvider extends IInterface {
    public static abstract class Stub extends Binder implements MsaIdProvider {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static final class Proxy implements MsaIdProvider {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final String getMsaId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    remote.transact(1, data, reply, 0);
                    // Reading the exception header first rethrows any failure the service
                    // reported, and only after that does the reply hold the string.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
