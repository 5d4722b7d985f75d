package app.bitmap;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程通信接口：远程位图获取。
 */
public interface RemoteBitmap extends IInterface {

    /**
     * 获取远程服务返回的位图对象。
     *
     * @return 位图对象（可能为 {@code null}）
     * @throws RemoteException 远程调用异常
     */
    Bitmap getBitmap() throws RemoteException;

    /**
     * 远程 Bitmap 接口的抽象存根类。
     */
    abstract class Stub extends Binder implements RemoteBitmap {

        public static final int TRANSACTION_GET_BITMAP = 0;

        /**
         * The interface of a binder received from another component: the local object itself when
         * it lives in this process, otherwise a Proxy that calls over the binder.
         */
        public static RemoteBitmap asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface("com.soltevik.bkgc.IRemoteBitmap");
            if (local instanceof RemoteBitmap) {
                return (RemoteBitmap) local;
            }
            return new Proxy(obj);
        }

        /**
         * 远程 Bitmap 代理实现类，通过 IBinder 调用远程服务。
         */
        public static final class Proxy implements RemoteBitmap {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            /**
             * 通过 Parcel 从远程端读取位图数据并还原为 Bitmap 对象。
             *
             * @return 远程返回的 Bitmap 实例，可能为 {@code null}
             * @throws RemoteException 远程调用异常
             */
            @Override
            public final Bitmap getBitmap() throws RemoteException {
                // Both parcels come from the shared pool and go back to it in the finally block,
                // even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bitmap result;
                try {
                    // The interface token must equal the descriptor the receiving stub checks, or
                    // the call is rejected there.
                    data.writeInterfaceToken("com.soltevik.bkgc.IRemoteBitmap");
                    // The code sent is 0 + 1 = 1, which is the value of
                    // IBinder.FIRST_CALL_TRANSACTION.
                    boolean ok = remote.transact(Stub.TRANSACTION_GET_BITMAP + 1, data, reply, 0);
                    if (!ok) {
                    }
                    // The reply starts with an exception header; this rethrows a remote exception
                    // before the payload is read.
                    reply.readException();
                    // A non-zero int flag precedes a parcelled bitmap; zero means the remote side
                    // returned null.
                    if (reply.readInt() != 0) {
                        result = Bitmap.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
