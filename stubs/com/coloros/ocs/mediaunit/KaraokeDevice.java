// Device stand-in for the OPPO ColorOS system service "com.coloros.ocs.mediaunit.IKaraokeService":
// a binder answering register (1: keeps the caller's name, answers 0) and query (2: 1 when that name
// is registered, else 0), as the hand-written proxy in k.c.a.mediaunit.KaraokeService speaks it.
package com.coloros.ocs.mediaunit;

import android.os.Binder;
import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

public class KaraokeDevice extends Binder {
    private static final String DESCRIPTOR = "com.coloros.ocs.mediaunit.IKaraokeService";
    public final Set<String> registered = new HashSet<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        if (code == 1) {
            data.readStrongBinder();
            registered.add(data.readString());
            reply.writeNoException();
            reply.writeInt(0);
            return true;
        } else if (code == 2) {
            boolean known = registered.contains(data.readString());
            reply.writeNoException();
            reply.writeInt(known ? 1 : 0);
            return true;
        }
        return false;
    }
}
