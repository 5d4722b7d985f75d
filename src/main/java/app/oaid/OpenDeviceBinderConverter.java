/*
 * Turns a service binder into an OpenDeviceIdentifierService and reads an identifier and a
 * tracking flag over two raw binder transactions. asInterface uses a same-process implementation
 * when one is registered and otherwise wraps the binder in a proxy. fetchIds sends transaction 1
 * through that proxy's remote binder to read a string id, then transaction 2 to read an int that
 * becomes a boolean, and returns both as a pair.
 */
package app.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import app.ipc.ids.OpenDeviceIdentifierService;
import app.oaid.util.ServiceCall;

public final class OpenDeviceBinderConverter implements ServiceCall.Converter<OpenDeviceIdentifierService, Pair<String, Boolean>> {
    @Override
    public final OpenDeviceIdentifierService asInterface(IBinder iBinder) {
        OpenDeviceIdentifierService service;
        if (iBinder == null) {
            service = null;
        } else {
            // queryLocalInterface is non-null only when the binder lives in this process and is
            // registered under this descriptor.
            IInterface local = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            service = local != null && local instanceof OpenDeviceIdentifierService
                    ? (OpenDeviceIdentifierService) local
                    : new OpenDeviceIdentifierService.Stub.Proxy(iBinder);
        }
        return service;
    }

    @Override
    public final Pair<String, Boolean> fetchIds(OpenDeviceIdentifierService remote) throws RemoteException {
        if (remote == null) return null;
        // fetchIds needs the proxy form from asInterface because it reaches into the proxy's
        // remote field; a local implementation fails this cast.
        OpenDeviceIdentifierService.Stub.Proxy proxy = (OpenDeviceIdentifierService.Stub.Proxy) remote;

        // Transaction 1 returns the id.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String id;
        try {
            // The token must match the descriptor the service enforces, or the service rejects the
            // call.
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            proxy.remote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, before the payload is read.
            reply.readException();
            id = reply.readString();
        } finally {
            // Pooled parcels go back in finally even when transact or a read throws.
            reply.recycle();
            data.recycle();
        }

        // Transaction 2 returns the tracking flag as an int.
        Parcel trackingData = Parcel.obtain();
        Parcel trackingReply = Parcel.obtain();
        boolean trackingFlag;
        try {
            trackingData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            proxy.remote.transact(2, trackingData, trackingReply, 0);
            trackingReply.readException();
            // Any nonzero int counts as enabled, for example 1 or -1.
            trackingFlag = trackingReply.readInt() != 0;
        } finally {
            trackingReply.recycle();
            trackingData.recycle();
        }
        Boolean isTrackingEnabled = trackingFlag;
        return new Pair<>(id, isTrackingEnabled);
    }
}
