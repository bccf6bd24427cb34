/*
 * Tracks online state through one shared instance. While a network callback is registered,
 * isConnect() reads a cached flag; otherwise it polls ConnectivityManager. startObservable and
 * stopObservable switch between the two modes under the instance's lock.
 */
package org.soldalio.newbible.service.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import org.soldalio.newbible.BaseApplication;

/**
 * Whether the device is online. Between startObservable() and stopObservable() the state follows
 * the system's network callbacks; otherwise isConnect() asks the system each time.
 */
public class NetworkService {

    /**
     * Written from the system's callback thread and read by isConnect, hence volatile.
     */
    private volatile boolean connected;
    private ConnectivityManager.NetworkCallback networkCallback;

    private NetworkService() {
    }

    public static NetworkService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public static boolean isConnect() {
        NetworkService service = getInstance();
        // Uses the same lock as startObservable and stopObservable, so networkCallback cannot
        // change between the null check and the read.
        synchronized (service) {
            return service.networkCallback != null ? service.connected : service.checkConnect();
        }
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private boolean checkConnect() {
        ConnectivityManager manager = getConnectivityManager();
        // No manager or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public synchronized void startObservable() {
        // A second start keeps the one callback already registered rather than adding another.
        if (networkCallback != null) {
            return;
        }
        // Seeds the flag so that isConnect has an answer before the first callback arrives.
        connected = checkConnect();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connected = true;
            }

            @Override
            public void onLost(Network network) {
                // Another network may still be up.
                connected = checkConnect();
            }
        };
        getConnectivityManager().registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    public synchronized void stopObservable() {
        if (networkCallback == null) {
            return;
        }
        getConnectivityManager().unregisterNetworkCallback(networkCallback);
        // Clearing the field sends isConnect back to asking the system each time.
        networkCallback = null;
    }

    private static class SingletonHelper {
        private static final NetworkService INSTANCE = new NetworkService();
    }
}
