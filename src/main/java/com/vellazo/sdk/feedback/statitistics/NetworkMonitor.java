/*
 * Tracks whether the device is online and on Wi-Fi, as a lazily created singleton. Construction
 * registers a connectivity receiver. Each broadcast queues a task on the shared executor that
 * calls checkNetwork, which updates the two flags and notifies the listener. Static getters expose
 * those flags and the system proxy settings to callers anywhere in the SDK.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.net.Socket;
import java.net.URL;

import org.apache.http.HttpHost;

final class NetworkMonitor {

    /**
     * The receiver is created with this monitor so each broadcast can reach checkNetwork.
     */
    private BroadcastReceiver receiver = new NetworkChangeReceiver(this);
    private Context context;
    private NetworkStateListener listener;

    private boolean wifi;
    private boolean connected;

    private NetworkMonitor(Context context, NetworkStateListener listener) {
        // Keeping the application context means the registration is not tied to a shorter-lived
        // component's context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Queues a task on the shared executor; until a check completes, both flags keep their
        // default false.
        TaskExecutor.execute(new NetworkChangeRunnable(this, context));

    }

    /**
     * Takes one of three paths. With ACCESS_NETWORK_STATE granted, it reads the active network.
     * Without it and with debug off, it opens a socket to a fixed host as a reachability probe;
     * this leaves wifi unchanged and does not call onDisconnected on failure. With debug on and no
     * permission, it reports disconnected.
     */
    final void checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (PackageManager.PERMISSION_GRANTED != context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            if (!Agent.debug) {
                try {
                    URL url = new URL("http://feedback.example:8086");
                    String host = url.getHost();
                    int port = url.getPort();
                    if (-1 == port) {
                        port = url.getDefaultPort();
                    }
                    Socket socket = new Socket(host, port);
                    if (socket.isConnected()) {
                        connected = true;
                        if (null != listener) {
                            listener.onConnected();
                        }
                    }
                    socket.close();
                } catch (Exception e) {
                    connected = false;
                    e.printStackTrace();
                }
            } else {
                connected = false;
                wifi = false;
                if (null != listener) {
                    listener.onDisconnected();
                }
                Logger.log("checkWifiConnected" + " onDisconnected network");
            }

        } else {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (null != ni && ni.isConnected()) {
                connected = true;
                // Any connected type other than Wi-Fi, such as mobile data, counts as connected
                // but not Wi-Fi.
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifi = true;
                } else {
                    wifi = false;
                }

                if (null != listener) {
                    listener.onConnected();
                }
                Logger.log("checkWifiConnected" + " onConnected network");
            } else {
                connected = false;
                wifi = false;
                if (null != listener) {
                    listener.onDisconnected();
                }
            }
        }
        Logger.log("check  network" + " connected: mConnected=" + connected);
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //  Static Methods
    //
    ////////////////////////////////////////////////////////////////////////////////////
    private static NetworkMonitor instance;

    public static void init(Context context, NetworkStateListener listener) {
        // Only the first call creates the monitor; later calls, and the listeners they pass, are
        // ignored.
        if (null == instance) {
            instance = new NetworkMonitor(context, listener);
        }
    }

    public static boolean isWifi() {
        // Returns false until init has run; isConnected behaves the same way.
        return null == instance ? false : instance.wifi;
    }

    public static boolean isConnected() {
        return null == instance ? false : instance.connected;
    }

    /**
     * Enabled means the system default proxy host is non-empty. Pair this with getProxy, whose
     * host would otherwise be null or empty.
     */
    public static boolean isProxyEnabled() {
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    public static HttpHost getProxy() {
        return new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
    }

}
