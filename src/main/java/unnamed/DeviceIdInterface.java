/*
 * Binder interface for three string calls that return device identifiers or info across processes.
 * Stub runs on the serving side: onTransact checks the interface token, reads the argument and
 * calls the implementation, then writes the result. Proxy runs on the calling side: each method
 * writes a token and the argument into a Parcel, sends it with the matching transaction code, and
 * reads the reply. When transact reports the code as unhandled, Proxy falls back to
 * Proxy.defaultImpl if one is set. Both classes get their token strings from a private decodeText
 * routine.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {

    String getDeviceInfo(String arg0) throws RemoteException;

    String getDeviceId() throws RemoteException;

    String getDeviceId(String arg0) throws RemoteException;

    public static abstract class Stub extends Binder implements DeviceIdInterface {
        public Stub() {

        }

        private static final String DESCRIPTOR = decodeText("", 0x70);


        /**
         * Returns the fallback implementation that Proxy methods use when a transaction is not
         * handled. It stays null unless code assigns Proxy.defaultImpl.
         */
        public static DeviceIdInterface getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * Cast an IBinder object into a DeviceIdInterface,
         * generating a proxy if needed.
         */
        public static DeviceIdInterface asInterface(IBinder obj) {
            // A null binder gives null.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(decodeText("", 0x16));
            // When the binder lives in the same process, the local implementation is returned and
            // no Parcel marshalling takes place; otherwise the binder is wrapped in a Proxy.
            if (((iin != null) && (iin instanceof DeviceIdInterface))) {
                return ((DeviceIdInterface) iin);
            }
            return new Proxy(obj);
        }

        /**
         * Reads the string two characters at a time into one byte per pair. The key i selects the
         * decoded result. On any exception it prints the stack trace and returns an empty string.
         */
        private static String decodeText(String str, int i) {
            try {
                int len = str.length() / 2;
                char[] cs = str.toCharArray();
                byte[] ret = new byte[len];
                for (int j = 0; j < len; j++) {
                    int k = j * 2;
                    ret[j] = (byte) (("").indexOf(cs[k]) << 4 | ("").indexOf(cs[k + 1]));
                }
                // The per-string key is i XOR a fixed constant. The first byte is unmasked with
                // its own constant, and each later byte is XORed with the previous output byte and
                // the key, so every byte depends on all bytes before it.
                byte k = (byte) (i ^ 0x3b);
                ret[0] ^= 0x4c;
                byte b = ret[0];
                for (int j = 1; j < len; j++) {
                    ret[j] = (byte) (b ^ ret[j] ^ k);
                    b = ret[j];
                }
                return new String(ret, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = decodeText("", 0x4b);
            // Each case reads its arguments in the same order the matching Proxy method wrote
            // them. It writes the no-exception marker before the result, because Proxy calls
            // readException before readString.
            switch (code) {
                // The system's interface query gets the descriptor back.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getDeviceId: {
                    // enforceInterface rejects a Parcel whose leading token does not match the
                    // descriptor.
                    data.enforceInterface(descriptor);
                    java.lang.String arg0 = data.readString();
                    java.lang.String result = this.getDeviceId(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getDeviceId_without_params: {
                    data.enforceInterface(descriptor);
                    java.lang.String result = this.getDeviceId();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getDeviceInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String arg0 = data.readString();
                    java.lang.String result = this.getDeviceInfo(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Unknown codes go to the Binder base class.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements DeviceIdInterface {
            private android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            /**
             * Public and static, so a single fallback is shared by every Proxy.
             */
            public static DeviceIdInterface defaultImpl;

            /**
             * Same chained decoding as Stub.decodeText, with different constants.
             */
            private static String decodeText(String str, int i) {
                try {
                    int len = str.length() / 2;
                    char[] cs = str.toCharArray();
                    byte[] ret = new byte[len];
                    for (int j = 0; j < len; j++) {
                        int k = j * 2;
                        ret[j] = (byte) (("").indexOf(cs[k]) << 4 | ("").indexOf(cs[k + 1]));
                    }
                    byte k = (byte) (i ^ 0x11);
                    ret[0] ^= 0x30;
                    byte b = ret[0];
                    for (int j = 1; j < len; j++) {
                        ret[j] = (byte) (b ^ ret[j] ^ k);
                        b = ret[j];
                    }
                    return new String(ret, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }


            @Override
            public java.lang.String getDeviceInfo(java.lang.String arg0) throws android.os.RemoteException {
                // Both Parcels come from the system pool and are recycled in finally, which also
                // covers the early return through the fallback.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String result;
                try {
                    data.writeInterfaceToken(decodeText("", 0x77));
                    data.writeString(arg0);
                    boolean _status = remote.transact(TRANSACTION_getDeviceInfo, data, reply, 0);
                    // transact returns false when the remote side did not handle the code, and the
                    // call then goes to the default implementation if one is set.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceInfo(arg0);
                    }
                    // Throws on the caller's side any exception the remote side wrote in place of
                    // the no-exception marker.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public java.lang.String getDeviceId() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String result;
                try {
                    data.writeInterfaceToken(decodeText("", 0x37));
                    boolean _status = remote.transact(TRANSACTION_getDeviceId_without_params, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceId();
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public java.lang.String getDeviceId(java.lang.String arg0) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String result;
                try {
                    data.writeInterfaceToken(decodeText("", 0x7d));
                    data.writeString(arg0);
                    boolean _status = remote.transact(TRANSACTION_getDeviceId, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceId(arg0);
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

        }

        /**
         * These codes must match between Stub and Proxy. The no-argument getDeviceId uses 1, the
         * one-argument form uses 2, and getDeviceInfo uses 3.
         */
        static final int TRANSACTION_getDeviceId_without_params = 1;
        static final int TRANSACTION_getDeviceId = 2;
        static final int TRANSACTION_getDeviceInfo = 3;

    }


}
