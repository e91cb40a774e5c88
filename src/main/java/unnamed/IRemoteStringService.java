/*
 * Binder IPC contract for five string calls and one boolean call. On the service side,
 * Stub.onTransact checks the interface token and dispatches by transaction code to the abstract
 * methods, then writes the result to the reply. On the client side, Proxy2 writes a token and
 * arguments into a Parcel, sends it with the matching code and reads the reply. Codes pair as
 * resolve 1, getValue(String) 2, fetch 3, lookup 4, isReady 5 and getValue() 6, so both sides must
 * keep this numbering in step. Tokens come from each class's own decrypt routine.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteStringService extends IInterface {
    String fetch(String value) throws RemoteException;

    String getValue() throws RemoteException;

    String getValue(String value) throws RemoteException;

    boolean isReady() throws RemoteException;

    String lookup(String value) throws RemoteException;

    String resolve(String value) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteStringService {
        /**
         * Decoded once when the class loads; onTransact and asInterface call decrypt again with
         * their own keys instead of reading this field.
         */
        private static final String DESCRIPTOR = decrypt("",104);

        /**
         * A null binder yields null. queryLocalInterface returns the object itself when the
         * service lives in the same process, which skips parceling. Otherwise each call wraps the
         * binder in a new Proxy2.
         */
        public static IRemoteStringService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(decrypt("",107));
            if (iInterface != null && iInterface instanceof IRemoteStringService)
                return (IRemoteStringService)iInterface;
            return new Proxy2(binder);
        }

        /**
         * Proxies consult this only when transact returns false; it stays null unless code
         * elsewhere assigns Proxy2.DEFAULT_IMPL.
         */
        public static IRemoteStringService getDefaultImpl() {
            return Proxy2.DEFAULT_IMPL;
        }

        // Decodes a hex string, then undoes a chained XOR keyed by the given value
        private static String decrypt(String encoded, int key) {
            String TAG = "";
            try {
                // Each pair of input characters becomes one byte: the first character's index in
                // TAG gives the high nibble and the second's gives the low one. An odd trailing
                // character is ignored because the length is halved with integer division.
                byte[] bytes = new byte[encoded.length() / 2];
                for (int b = 0; b < bytes.length; b++)
                    bytes[b] = (byte)(TAG
                            .indexOf(encoded.toCharArray()[2 * b]) << 4 | TAG
                            .indexOf(encoded.toCharArray()[2 * b + 1]));
                // The first byte is XORed with a fixed constant, and each later byte with the
                // previous plain byte and with mask, so the bytes must be processed left to right.
                // Example: key 104 gives mask 0x68^0x0E = 0x66, and bytes {0x3B, 0x66} become
                // {0x00, 0x66^0x00^0x66 = 0x00}.
                byte mask = (byte)(key ^ 0xE);
                bytes[0] = (byte)(bytes[0] ^ 0x3B);
                byte previous = bytes[0];
                for (int i = 1; i < bytes.length; i++) {
                    bytes[i] = (byte)(bytes[i] ^ previous ^ mask);
                    previous = bytes[i];
                }
                // TAG is also passed as the charset name. Any exception in this method, including
                // a bad charset name or a too-short input, is printed and TAG is returned.
                return new String(bytes,TAG);
            } catch (Exception exception) {
                exception.printStackTrace();
                return TAG;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt("",58);
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; it is answered with the descriptor and
            // skips enforceInterface.
            if (code != 1598968902) {
                String result;
                // Unknown codes go to Binder.onTransact. Case 1 breaks out of the switch so that
                // resolve runs after it. Each handled case calls enforceInterface first, which
                // throws SecurityException when the caller's token differs from descriptor.
                switch (code) {
                    default:
                        return super.onTransact(code, data, reply, flags);
                    case 6:
                        data.enforceInterface(descriptor);
                        result = getValue();
                        // The no-exception header must come before the result, because the proxy
                        // calls readException before it reads the value.
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    case 5:
                        data.enforceInterface(descriptor);
                        // Reuses code to hold the boolean as 1 or 0; the proxy turns any non-zero
                        // value back into true.
                        code = isReady() ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(code);
                        return true;
                    case 4:
                        data.enforceInterface(descriptor);
                        result = lookup(data.readString());
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    case 3:
                        data.enforceInterface(descriptor);
                        result = fetch(data.readString());
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    case 2:
                        data.enforceInterface(descriptor);
                        result = getValue(data.readString());
                        reply.writeNoException();
                        reply.writeString(result);
                        return true;
                    case 1:
                        break;
                }
                data.enforceInterface(descriptor);
                result = resolve(data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            reply.writeString(descriptor);
            return true;
        }

        public static class Proxy2 implements IRemoteStringService {
            /**
             * Public and static, so one fallback is shared by all proxies.
             */
            public static IRemoteStringService DEFAULT_IMPL;
            private IBinder remote;

            public Proxy2(IBinder binder) {
                remote = binder;
            }

            // Decodes a hex string, then undoes a chained XOR keyed by the given value
            private static String decrypt(String encoded, int key) {
                String TAG = "";
                try {
                    byte[] bytes = new byte[encoded.length() / 2];
                    for (int b = 0; b < bytes.length; b++)
                        bytes[b] = (byte)(TAG
                                .indexOf(encoded.toCharArray()[2 * b]) << 4 | TAG
                                .indexOf(encoded.toCharArray()[2 * b + 1]));
                    // Uses different constants from Stub.decrypt (key ^ 0x56 and a first-byte XOR
                    // of 0x68), so a token written here is compared against Stub's own decoding on
                    // the receiving side.
                    byte mask = (byte)(key ^ 0x56);
                    bytes[0] = (byte)(bytes[0] ^ 0x68);
                    byte previous = bytes[0];
                    for (int i = 1; i < bytes.length; i++) {
                        bytes[i] = (byte)(bytes[i] ^ previous ^ mask);
                        previous = bytes[i];
                    }
                    return new String(bytes,TAG);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return TAG;
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String fetch(String value) throws RemoteException {
                // Flags 0 makes the call synchronous, so it waits for the reply. If transact
                // returns false and a default implementation exists, the call is handed to it.
                // readException rethrows an exception sent from the service side. The finally
                // block recycles both parcels on every path, including early returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt("",17));
                    data.writeString(value);
                    if (!remote.transact(3, data, reply, 0) && IRemoteStringService.Stub.getDefaultImpl() != null)
                        return IRemoteStringService.Stub.getDefaultImpl().fetch(value);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getValue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt("",122));
                    // Code 6 matches Stub's no-argument getValue case; no argument is written.
                    if (!remote.transact(6, data, reply, 0) && IRemoteStringService.Stub.getDefaultImpl() != null)
                        return IRemoteStringService.Stub.getDefaultImpl().getValue();
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getValue(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt("",13));
                    data.writeString(value);
                    // Code 2 selects the one-argument getValue overload on the service side.
                    if (!remote.transact(2, data, reply, 0) && IRemoteStringService.Stub.getDefaultImpl() != null)
                        return IRemoteStringService.Stub.getDefaultImpl().getValue(value);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt("",14));
                    // Code 5: the service writes an int, read back as non-zero for true.
                    if (!remote.transact(5, data, reply, 0) && IRemoteStringService.Stub.getDefaultImpl() != null)
                        return IRemoteStringService.Stub.getDefaultImpl().isReady();
                    reply.readException();
                    return (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String lookup(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt("",67));
                    data.writeString(value);
                    // Code 4 pairs with Stub's lookup case; the pattern is the same as fetch.
                    if (!remote.transact(4, data, reply, 0) && IRemoteStringService.Stub.getDefaultImpl() != null)
                        return IRemoteStringService.Stub.getDefaultImpl().lookup(value);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String resolve(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt("",54));
                    data.writeString(value);
                    // Code 1 reaches resolve through the break in Stub's switch.
                    if (!remote.transact(1, data, reply, 0) && IRemoteStringService.Stub.getDefaultImpl() != null)
                        return IRemoteStringService.Stub.getDefaultImpl().resolve(value);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
