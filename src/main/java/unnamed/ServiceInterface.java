/*
 * Binder interface with two remote calls: a token string and an availability flag. On the service
 * side, Stub answers transaction 1 with getToken, 2 with isAvailable written as an int, and the
 * interface query with its descriptor. asInterface returns the in-process object when the binder
 * has one and otherwise wraps the binder in Proxy2. Proxy2 writes the interface token, transacts,
 * and reads the reply, and it falls back to the shared default implementation when transact
 * returns false. Descriptor strings are built at runtime by a decryptString helper in each class.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 服务接口声明（AIDL 标准实现）
 */
public interface ServiceInterface extends IInterface {
    boolean isAvailable() throws RemoteException;
    String getToken() throws RemoteException;

    /**
     * 抽象Stub实现
     */
    abstract class Stub extends Binder implements ServiceInterface {
        private static final String DESCRIPTOR = decryptString("", 76);

        public Stub() {
        }

        /**
         * Returns the fallback shared through Proxy2's static field, used when a remote transact
         * returns false.
         */
        public static ServiceInterface getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * A null binder gives null; the local lookup avoids Parcel marshalling when caller and
         * service share a process.
         */
        public static ServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(decryptString("", 75));
            if (iin != null && iin instanceof ServiceInterface) {
                return (ServiceInterface) iin;
            }
            return new Proxy2(obj);
        }

        /**
         * 字符串解密方法
         * @param str 编码后字符串
         * @param key 解密密钥
         */
        private static String decryptString(String str, int key) {
            // Reads the input as character pairs looked up in an alphabet string as high and low
            // nibbles, so the output has half as many bytes. Any exception prints a stack trace
            // and returns an empty string.
            try {
                int len = str.length() / 2;
                char[] charArr = str.toCharArray();
                byte[] byteArr = new byte[len];
                for (int i = 0; i < len; i++) {
                    int c1 = "".indexOf(charArr[2 * i]) << 4;
                    byteArr[i] = (byte) ("".indexOf(charArr[2 * i + 1]) | c1);
                }
                // XORs the caller's key with a class constant, so the same input decodes
                // differently for each key.
                byte keyByte = (byte) (key ^ 36);
                byteArr[0] ^= 13;
                byte prev = byteArr[0];
                // Chained: each byte is XORed with the previously decoded byte and the key byte,
                // so the loop must run in order from index 1.
                for (int i = 1; i < len; i++) {
                    byteArr[i] = (byte) (prev ^ byteArr[i] ^ keyByte);
                    prev = byteArr[i];
                }
                return new String(byteArr, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decryptString("", 6);
            switch (code) {
                // The value of IBinder.INTERFACE_TRANSACTION; it is answered without
                // enforceInterface.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    // Rejects a call whose Parcel does not start with the matching interface
                    // token, which Proxy2 writes first.
                    data.enforceInterface(descriptor);
                    String token = getToken();
                    // writeNoException comes before the result because Proxy2 calls readException
                    // before reading the value.
                    reply.writeNoException();
                    reply.writeString(token);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    boolean ok = isAvailable();
                    reply.writeNoException();
                    // The boolean travels as an int, and Proxy2 reads any nonzero value as true.
                    reply.writeInt(ok ? 1 : 0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Stub内部代理类（标准AIDL）
         */
        public static class Proxy2 implements ServiceInterface {
            public static ServiceInterface sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            /**
             * A separate copy with its own constants, so the keys passed inside Proxy2 are read
             * with 110 and 25, not with Stub's values.
             */
            private static String decryptString(String str, int key) {
                try {
                    int len = str.length() / 2;
                    char[] charArr = str.toCharArray();
                    byte[] byteArr = new byte[len];
                    for (int i = 0; i < len; i++) {
                        int c1 = "".indexOf(charArr[2 * i]) << 4;
                        byteArr[i] = (byte) ("".indexOf(charArr[2 * i + 1]) | c1);
                    }
                    byte keyByte = (byte) (key ^ 110);
                    byteArr[0] ^= 25;
                    byte prev = byteArr[0];
                    for (int i = 1; i < len; i++) {
                        byteArr[i] = (byte) (prev ^ byteArr[i] ^ keyByte);
                        prev = byteArr[i];
                    }
                    return new String(byteArr, "");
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
            public boolean isAvailable() throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally, even on the early
                // default-implementation return or an exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean result = false;
                try {
                    _data.writeInterfaceToken(decryptString("", 116));
                    // Code 2 matches Stub's isAvailable case; the two sides must keep the same
                    // numbering.
                    boolean _status = mRemote.transact(2, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAvailable();
                    }
                    // Rethrows any exception that the service side wrote into the reply instead of
                    // a result.
                    _reply.readException();
                    result = _reply.readInt() != 0;
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(decryptString("", 15));
                    // Code 1 matches Stub's getToken case.
                    boolean _status = mRemote.transact(1, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getToken();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
