/*
 * Binds to the Play services identifier service, waits on a one-slot queue for the binder that
 * arrives through the ServiceConnection, then makes two raw Binder transactions for the id and the
 * limit-ad-tracking flag before unbinding. getAdvertisingIdInfo drives the whole sequence; it
 * creates a fresh AdvertisingConnection and AdvertisingInterface on each call and discards them
 * afterward.
 */
package com.fenlevo.neosdk.base.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id straight from Google Play services' identifier service, without
 * the ads library. It blocks, so it must not run on the main thread; any failure (no Play
 * services, no binding, a timeout) is thrown to the caller.
 */
public final class AdvertisingIdClient {

    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return this.advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return this.limitAdTrackingEnabled;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // The binder is delivered by onServiceConnected on the main thread while the caller waits
        // in getBinder, so waiting on the main thread would block that delivery until the
        // ten-second timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException when the Play Store package is absent, stopping before any
        // binding is attempted.
        pm.getPackageInfo("com.android.vending", 0);

        AdvertisingConnection connection = new AdvertisingConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false result means the bind did not happen, so the call ends here without reaching
        // unbindService.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new java.io.IOException("Google Play connection failed");
        }
        try {
            AdvertisingInterface adInterface = new AdvertisingInterface(connection.getBinder());
            return new AdInfo(adInterface.getId(), adInterface.isLimitAdTrackingEnabled(true));
        } finally {
            // Runs after success, timeout and remote errors alike, so the binding does not outlive
            // the call.
            context.unbindService(connection);
        }
    }

    /**
     * Hands the service's binder over from the main thread to the waiting caller, once.
     */
    private static final class AdvertisingConnection implements ServiceConnection {
        private boolean retrieved = false;
        /**
         * Capacity 1: the queue holds a single binder at a time.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put blocks only if a further connect arrives while the first binder is still
                // queued.
                this.queue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder getBinder() throws InterruptedException {
            // A connection hands out its binder once; a second call fails at once rather than
            // waiting on an empty queue.
            if (this.retrieved) {
                throw new IllegalStateException();
            }
            this.retrieved = true;
            // Waits up to ten seconds; null means the service never connected in that time.
            IBinder binder = this.queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Google Play connection timed out");
            }
            return binder;
        }
    }

    /**
     * The identifier service's two calls: 1 returns the id, 2 the limit-ad-tracking flag.
     */
    private static final class AdvertisingInterface {
        private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        private final IBinder binder;

        AdvertisingInterface(IBinder binder) {
            this.binder = binder;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(1, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply, before
                // the result is read.
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // The flag is sent as an int argument; getAdvertisingIdInfo always passes true.
                data.writeInt(paramBoolean ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero int in the reply means ad tracking is limited.
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }
}
