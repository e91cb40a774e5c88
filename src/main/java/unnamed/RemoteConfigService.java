/*
 * Defines a Binder IPC contract for reading configuration text, a token, info for a parameter and
 * an enabled flag, with Stub for the serving side and Proxy2 for callers. asInterface returns the
 * local object when one is attached to the binder and otherwise wraps the binder in Proxy2. Each
 * proxy call writes an interface token and its arguments into a Parcel and sends them with a fixed
 * transaction code; onTransact on the serving side checks the token, runs the method and writes
 * the result back. Both sides must agree on the codes in Stub and on the descriptor text.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteConfigService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements RemoteConfigService {
        private static final String DESCRIPTOR = decodeString("", 79);

        /**
         * Cast an IBinder object into an unnamed.RemoteConfigService interface,
         * generating a proxy if needed.
         */
        public static RemoteConfigService asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only if one was attached to this binder under a
            // matching descriptor; in that case calls skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(decodeString("", 125));
            if (((iin != null) && (iin instanceof RemoteConfigService))) {
                return ((RemoteConfigService) iin);
            }
            return new Proxy2(obj);
        }

        /**
         * Calls the service's method index, reading the input data from a Parcel and writing result data to another Parcel.
         * @param code Service method code
         * @param reqParcel Parcel of incoming request
         * @param replyParcel  Result returned
         * @param flags Transaction flags,such as FLAG_ONEWAY
         * @return Status value and processing result
         * @throws RemoteException RemoteException
         */
        @Override
        public boolean onTransact(int code, Parcel reqParcel, Parcel replyParcel, int flags) throws RemoteException {
            // Each site decodes its own copy of the descriptor; the token written by every proxy
            // method must decode to the same text, or enforceInterface throws SecurityException.
            String descriptor = decodeString("", 24);
            switch (code) {
                // Answered with the descriptor alone, without checking any token.
                case INTERFACE_TRANSACTION:
                    replyParcel.writeString(descriptor);
                    return true;
                case isEnables: {
                    reqParcel.enforceInterface(descriptor);
                    boolean result = this.isEnabled();
                    // The no-exception header must precede the result so the proxy's readException
                    // consumes it before reading the value.
                    replyParcel.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false.
                    replyParcel.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case getInfos: {
                    reqParcel.enforceInterface(descriptor);
                    String _arg0 = reqParcel.readString();
                    String result = this.getInfo(_arg0);
                    replyParcel.writeNoException();
                    replyParcel.writeString(result);
                    return true;
                }
                case getConfigs: {
                    reqParcel.enforceInterface(descriptor);
                    String result = this.getConfig();
                    replyParcel.writeNoException();
                    replyParcel.writeString(result);
                    return true;
                }
                case getTokens: {
                    reqParcel.enforceInterface(descriptor);
                    String result = this.getToken();
                    replyParcel.writeNoException();
                    replyParcel.writeString(result);
                    return true;
                }
                case getConfigByKeys: {
                    reqParcel.enforceInterface(descriptor);
                    String _arg0 = reqParcel.readString();
                    String result = this.getConfigByKey(_arg0);
                    replyParcel.writeNoException();
                    replyParcel.writeString(result);
                    return true;
                }
            }
            // Other codes go to Binder's default handling, which reports them as unhandled so the
            // caller's transact returns false.
            return super.onTransact(code, reqParcel, replyParcel, flags);
        }

        /**
         * Returns the default implementation, if one was set.
         */
        public static RemoteConfigService getDefaultImpl() {
            // Null unless someone assigns Proxy2.sDefaultImpl; proxies fall back to it only when
            // transact returns false.
            return Proxy2.sDefaultImpl;
        }

        // Decodes a hex string with a rolling XOR keyed by mask.
        private static String decodeString(String toDecode, int mask) {
            int length;
            try {
                // Two hex characters make one byte, so a trailing odd character is dropped by the
                // integer division.
                length = toDecode.length()/2;
                char[] charArray = toDecode.toCharArray();
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    // A character's position in the alphabet string gives a nibble; the first of
                    // each pair becomes the high four bits.
                    bytes[i] = (byte) ("".indexOf(charArray[i * 2]) << 4 | "".indexOf(charArray[i * 2 + 1]));
                }
                // With mask 79 the key byte is 79 ^ 103 = 40; the first byte is XORed with 86, and
                // each later byte becomes previous output ^ input ^ 40, so decoding must run left
                // to right.
                byte b = (byte) (mask ^ 103);
                bytes[0] ^= 86;
                byte prevByte = bytes[0];
                for (int i = 1; i < length; i++) {
                    bytes[i] = (byte) (prevByte ^ bytes[i] ^ b);
                    prevByte = bytes[i];
                }
                return new String(bytes,"");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        private static final int INTERFACE_TRANSACTION = IBinder.INTERFACE_TRANSACTION;
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION; reordering or inserting one breaks
         * calls with any process using the other numbering.
         */
        private static final int isEnables = IBinder.FIRST_CALL_TRANSACTION;
        private static final int getInfos = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int getConfigs = IBinder.FIRST_CALL_TRANSACTION + 2;
        private static final int getTokens = IBinder.FIRST_CALL_TRANSACTION + 3;
        private static final int getConfigByKeys = IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * Proxy that forwards calls to a remote IBinder.
         */
        public static class Proxy2 implements RemoteConfigService {
            /**
             * The binder every call is sent through; set once in the constructor and returned by
             * asBinder.
             */
            private IBinder mRemote;

            public Proxy2(IBinder binder) {
                mRemote = binder;
            }

            // Decodes a hex string with a rolling XOR keyed by secretKey.
            private static String decodeString(String encodedString, int secretKey) {
                int valueLength;
                try {
                    valueLength = encodedString.length()/2;
                    char[] encodedChars = encodedString.toCharArray();
                    byte[] decodedBytes = new byte[valueLength];
                    for (int i = 0; i < valueLength; i++) {
                        decodedBytes[i] = (byte) ("".indexOf(encodedChars[i * 2]) << 4 | "".indexOf(encodedChars[i * 2 + 1]));
                    }
                    // Same scheme as the Stub decoder with other constants: mask 116 gives key
                    // byte 116 ^ 70 = 50, the first byte is XORed with 107, and later bytes chain
                    // on the previous output.
                    byte keyByte = (byte) (secretKey ^ 70);
                    decodedBytes[0] ^= 107;
                    byte prevByte = decodedBytes[0];
                    for (int i = 1; i < valueLength; i++) {
                        decodedBytes[i] = (byte) (prevByte ^ decodedBytes[i] ^ keyByte);
                        prevByte = decodedBytes[i];
                    }
                    return new String(decodedBytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getConfig() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, including on
                // the default-implementation early return and when readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeString("", 116));
                    // Flag 0 makes a blocking two-way call; a false result falls back to the
                    // default implementation when one is set, and otherwise the reply is read as
                    // usual.
                    if (!this.mRemote.transact(Stub.getConfigs, _data, _reply, 0) &&
                            Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getConfig();
                    }
                    // Rethrows an exception the service wrote in place of the no-exception header,
                    // before any result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getConfigByKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeString("", 52));
                    // Arguments follow the token in the order onTransact reads them.
                    _data.writeString(key);
                    if (!this.mRemote.transact(Stub.getConfigByKeys, _data, _reply, 0) &&
                            Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getConfigByKey(key);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeString("", 19));
                    if (!this.mRemote.transact(Stub.getTokens, _data, _reply, 0) &&
                            Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getToken();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getInfo(String params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeString("", 15));
                    _data.writeString(params);
                    if (!this.mRemote.transact(Stub.getInfos, _data, _reply, 0) &&
                            Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInfo(params);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(decodeString("", 29));
                    if (!this.mRemote.transact(Stub.isEnables, _data, _reply, 0) &&
                            Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEnabled();
                    }
                    _reply.readException();
                    // Any non-zero int reads as true, matching the 1 or 0 the Stub writes.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Public and mutable, shared by every proxy; getDefaultImpl reads it.
             */
            public static RemoteConfigService sDefaultImpl;
        }
    }

    /**
     * The five methods map to transaction codes FIRST_CALL_TRANSACTION through
     * FIRST_CALL_TRANSACTION + 4 in Stub, which onTransact and Proxy2 both use.
     */
    String getConfig() throws RemoteException;

    String getToken() throws RemoteException;

    String getConfigByKey(String key) throws RemoteException;

    String getInfo(String params) throws RemoteException;

    boolean isEnabled() throws RemoteException;
}
