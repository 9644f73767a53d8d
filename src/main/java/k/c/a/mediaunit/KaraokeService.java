/*
 * Binder IPC interface whose register and query calls each return an int from the remote side.
 * asInterface returns the local object when the binder was registered in this process, and a proxy
 * otherwise. Each proxy call writes the descriptor and its arguments into a Parcel, calls
 * transact, then reads any remote exception followed by the int reply. If transact returns false
 * and defaultImpl is set, that implementation answers instead.
 */
package k.c.a.mediaunit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KaraokeService extends IInterface {

    public static abstract class KaraokeServiceStub extends Binder implements  KaraokeService {
        public static KaraokeService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface gives a non-null result only for a binder attached locally under
            // this same descriptor; a cross-process binder yields null and is wrapped in a proxy.
            IInterface iInterface = binder.queryLocalInterface("com.coloros.ocs.mediaunit.IKaraokeService");
            if (iInterface == null || !(iInterface instanceof KaraokeService)) {
                return new KaraokeServiceProxy(binder);
            }
            return (KaraokeService) iInterface;
        }

        public static KaraokeService getDefaultImpl() {
            return KaraokeServiceProxy.defaultImpl;
        }

        private static class KaraokeServiceProxy implements KaraokeService {
            private IBinder remote;

            public static  KaraokeService defaultImpl;

            KaraokeServiceProxy(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int register(IBinder binder, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The descriptor, the transaction codes 1 and 2, and the argument order must
                    // match what the remote stub reads.
                    obtain.writeInterfaceToken("com.coloros.ocs.mediaunit.IKaraokeService");
                    obtain.writeStrongBinder(binder);
                    obtain.writeString(str);
                    if (!this.remote.transact(1, obtain, obtain2, 0) && KaraokeServiceStub.getDefaultImpl() != null) {
                        return KaraokeServiceStub.getDefaultImpl().register(binder, str);
                    }
                    // readException must come first: it rethrows any exception the remote side
                    // wrote, and only after it is the int result at the read position.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    // Both parcels return to the pool in finally, even when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            @Override
            public int query(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.coloros.ocs.mediaunit.IKaraokeService");
                    obtain.writeString(str);
                    if (!this.remote.transact(2, obtain, obtain2, 0) && KaraokeServiceStub.getDefaultImpl() != null) {
                        return KaraokeServiceStub.getDefaultImpl().query(str);
                    }
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
    int register(IBinder binder, String name) throws RemoteException;
    int query(String str) throws RemoteException;
}
