/*
 * Client side of a Binder interface that asks a remote service for a string by key. Stub is
 * abstract, so callers wrap the service IBinder in Proxy. Its queryDeviceId writes a request
 * parcel, makes a blocking transaction, and reads back either a remote exception or the result
 * string.
 */
package app.ipc.ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    public static abstract class Stub extends Binder implements DeviceIdInterface {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static final class Proxy implements DeviceIdInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final String queryDeviceId(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    // The token goes in before the key, and the service must read the values in
                    // this same order.
                    data.writeString(key);
                    // Code 2 picks the method on the service side, and flags 0 make the call block
                    // until the reply parcel is filled.
                    remote.transact(2, data, reply, 0);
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
