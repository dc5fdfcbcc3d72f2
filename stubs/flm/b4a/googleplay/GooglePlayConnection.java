// Stand-in for the B4A Google Play library's connection to Google's sign-in service, which is not rebuilt.
package flm.b4a.googleplay;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import java.util.UUID;

/**
 * Connect never reaches Google: a posted main-looper step always signs in one random per-process
 * player id unless Disconnect runs first, and Disconnect ignores signOut.
 */
public class GooglePlayConnection {
    static final String PLAYER = "g" + UUID.randomUUID().toString().replace("-", "");
    static String signedInPlayer;
    public boolean DEBUG;
    private BA ba;
    private String eventPrefix;
    private int connectionState;

    public void Initialize(BA ba, boolean useDefaultViews, boolean recover, int gravity, String eventPrefix) {
        this.ba = ba;
        this.eventPrefix = eventPrefix;
    }

    public int getConnectionState() { return connectionState; }

    public boolean IsSignedIn() { return connectionState == 2 && signedInPlayer != null; }

    public void Connect(boolean resolve) {
        connectionState = 1;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connectionState != 1) return;
            connectionState = 2;
            signedInPlayer = PLAYER;
            ba.raiseEvent(this, eventPrefix + "_onClientConnected");
            ba.raiseEvent(this, eventPrefix + "_onSignInSucceeded");
        });
    }

    public void Reconnect() { Connect(true); }

    public void Disconnect(boolean signOut) {
        connectionState = 0;
        signedInPlayer = null;
    }

    public void SignOut() {
        signedInPlayer = null;
        ba.raiseEvent(this, eventPrefix + "_onSignOutComplete", 0);
    }

    public void ShowErrorDialog(int errorCode) {
        new AlertDialog.Builder(ba.activity).setMessage("Google Play services error " + errorCode).show();
    }
}
