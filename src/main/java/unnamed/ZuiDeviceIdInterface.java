/*
 * Binder interface for a remote device-identifier service that reports OAID and VAID values and
 * whether they are supported, both in general and for a named package. Stub is the service side:
 * onTransact maps each transaction code to the matching method and writes its result into the
 * reply. Proxy is the client side: each method writes the interface token and any package name,
 * calls transact, rethrows a remote exception through readException and reads the result. Both
 * sides must use the same descriptor string and codes, and asInterface chooses between a local
 * object and a Proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a Proxy call crosses into another process and can
 * fail in transit.
 */
public interface ZuiDeviceIdInterface extends IInterface{
    String getOaid() throws RemoteException;

    boolean isSupported() throws RemoteException;

    String getVaid() throws RemoteException;


    /**
     * The For variants send packageName with the request and return the service's answer for it.
     */
    String getOaidFor(String packageName) throws RemoteException;


    boolean isSupportedFor(String packageName) throws RemoteException;

    String getVaidFor(String packageName) throws RemoteException;


    public static abstract class Stub extends Binder implements ZuiDeviceIdInterface
    {
        /**
         * Same text as the literal repeated in every token, check and reply below; all of them
         * must stay identical or enforceInterface rejects the calls.
         */
        private static final String DESCRIPTOR = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";
        /**
         * These codes form the protocol shared with the remote service: getOaid 1, getVaid 2,
         * isSupported 3, getOaidFor 4, getVaidFor 5, isSupportedFor 6. The declaration order
         * differs from the numbers, so renumbering by position would break calls.
         */
        public static final int TRANSACTION_getOaid = 1;
        public static final int TRANSACTION_isSupported = 3;
        public static final int TRANSACTION_getVaid = 2;
        public static final int TRANSACTION_isSupportedFor = 6;
        public static final int TRANSACTION_getVaidFor = 5;
        public static final int TRANSACTION_getOaidFor = 4;

        public Stub()
        {
            // Registers this object as the local implementation so queryLocalInterface in
            // asInterface can find it within the same process.
            attachInterface(this, "org.repackage.com.zui.deviceidservice.IDeviceidInterface");
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process
         * and implements this interface, and otherwise a Proxy wrapping the binder.
         */
        public static ZuiDeviceIdInterface asInterface(IBinder binder)
        {
            if (binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if ((localInterface != null) && ((localInterface instanceof ZuiDeviceIdInterface)))
                return (ZuiDeviceIdInterface)localInterface;
            return new Proxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code)
            {
                // INTERFACE_TRANSACTION is the framework's descriptor query, and it is answered
                // without any token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    return true;
                case TRANSACTION_getOaid :
                    // enforceInterface throws SecurityException when the request's token does not
                    // match the descriptor, so a mismatched caller never reaches getOaid.
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    String oaid = getOaid();
                    // writeNoException comes first so the Proxy's readException finds a success
                    // marker before the value.
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case TRANSACTION_getVaid:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case TRANSACTION_isSupported:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    boolean supported = isSupported();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false.
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                case TRANSACTION_getOaidFor:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");

                    // The package name is read from the position the Proxy wrote it in, right
                    // after the token.
                    String oaidPackageName = data.readString();
                    String packageOaid = getOaidFor(oaidPackageName);
                    reply.writeNoException();
                    reply.writeString(packageOaid);
                    return true;
                case TRANSACTION_getVaidFor:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");

                    String vaidPackageName = data.readString();
                    String packageVaid = getVaidFor(vaidPackageName);
                    reply.writeNoException();
                    reply.writeString(packageVaid);
                    return true;
                case TRANSACTION_isSupportedFor:
                    data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    String supportPackageName = data.readString();
                    boolean result = isSupportedFor(supportPackageName);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ZuiDeviceIdInterface {
            /**
             * Binder of the remote service; every call goes through its transact.
             */
            private IBinder remote;

            public Proxy(IBinder binder)
            {
                this.remote = binder;
            }

            public IBinder asBinder()
            {
                return this.remote;
            }

            public String getInterfaceDescriptor()
            {
                return "org.repackage.com.zui.deviceidservice.IDeviceidInterface";
            }

            public String getOaid()
                    throws RemoteException
            {
                // Each call obtains its own request and reply parcels and recycles both in
                // finally, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Flags 0 makes this a blocking two-way call that waits for the reply.
                    this.remote.transact(Stub.TRANSACTION_getOaid, data, reply, 0);
                    // readException rethrows any exception the service wrote in place of a success
                    // marker, before the string is read.
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getVaid()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(Stub.TRANSACTION_getVaid, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isSupported()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Stays false unless the reply holds a nonzero int; for example, 1 gives true and
                // 0 gives false.
                boolean supported = false;
                try
                {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    this.remote.transact(Stub.TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    if (value != 0)
                        supported = true;
                    return supported;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaidFor(String packageName)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // The package name is written after the token, the order in which the Stub
                    // reads it back.
                    data.writeString(packageName);
                    this.remote.transact(Stub.TRANSACTION_getOaidFor, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVaidFor(String packageName)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(packageName);
                    this.remote.transact(Stub.TRANSACTION_getVaidFor, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }


            public boolean isSupportedFor(String packageName)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean supported = false;
                try
                {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(packageName);
                    this.remote.transact(Stub.TRANSACTION_isSupportedFor, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    // As in isSupported, any nonzero int is taken as true.
                    if (value != 0)
                        supported = true;
                    return supported;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
