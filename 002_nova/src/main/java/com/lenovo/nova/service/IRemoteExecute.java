/*
 * The Java form of IRemoteExecute.aidl, as the AIDL compiler gives it. The service that implements
 * it lives in a privileged app and runs the commands it is handed.
 */
package com.lenovo.nova.service;

/**
 * Both ends of the binder use this interface. A client passes a command and a working directory.
 * The service's process runs it and returns nothing but success or an exception.
 */
public interface IRemoteExecute extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lenovo.nova.service.IRemoteExecute {
        /**
         * The Proxy writes this token first and onTransact checks it with enforceInterface, so
         * both sides must hold the same string. queryLocalInterface also looks binders up by it.
         */
        private static final java.lang.String DESCRIPTOR = "com.lenovo.nova.service.IRemoteExecute";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Attaching under DESCRIPTOR lets queryLocalInterface in this process find the stub
            // itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lenovo.nova.service.IRemoteExecute interface,
         * generating a proxy if needed.
         */
        public static com.lenovo.nova.service.IRemoteExecute asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder belongs to this process, the stub is returned as it is and execute
            // runs as a direct call. Only a binder from another process gets a Proxy that marshals
            // each call.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lenovo.nova.service.IRemoteExecute))) {
                return ((com.lenovo.nova.service.IRemoteExecute) iin);
            }
            return new com.lenovo.nova.service.IRemoteExecute.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                // Descriptor queries are answered here without the interface token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_execute: {
                    // The token is checked first. The strings are then read in the order the Proxy
                    // wrote them, workDir before cmd, and swapping either side would swap the
                    // arguments.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.execute(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes this stub does not know go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.lenovo.nova.service.IRemoteExecute {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void execute(java.lang.String workDir, java.lang.String cmd) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(workDir);
                    _data.writeString(cmd);
                    // Flags 0 make a synchronous call, so the caller waits until the service's
                    // execute has returned.
                    mRemote.transact(Stub.TRANSACTION_execute, _data, _reply, 0);
                    // An exception the service wrote into the reply is rethrown here in the
                    // caller.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Both the Proxy and onTransact use this code for execute, the first call transaction.
         */
        static final int TRANSACTION_execute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /** Runs one shell command in the service's process; workDir may be null. */
    public void execute(java.lang.String workDir, java.lang.String cmd) throws android.os.RemoteException;
}
