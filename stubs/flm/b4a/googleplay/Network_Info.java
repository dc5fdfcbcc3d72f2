// Stand-in for the B4A Google Play library's network helper, over Android's ConnectivityManager.
package flm.b4a.googleplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import anywheresoftware.b4a.BA;

/**
 * Reads ConnectivityManager's active network after Initialize; each connectivity broadcast raises
 * GPC_onConnectivityChange with the network type, -1 when none, and IsConnected.
 */
public class Network_Info {
    private ConnectivityManager manager;

    public void Initialize() {
        manager = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean IsConnected() {
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public boolean IsFailover() {
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isFailover();
    }

    public void RegisterConnectivityChangeListener(final BA ba) {
        BA.applicationContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo network = manager.getActiveNetworkInfo();
                ba.raiseEvent(this, "GPC_onConnectivityChange", network == null ? -1 : network.getType(), IsConnected());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
