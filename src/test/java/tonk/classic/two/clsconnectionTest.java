/*
 * Starts main under Robolectric and watches what clsconnection reports, by switching the shadowed
 * active network on and off and reading the lines main logs under the B4A tag. Each test builds
 * the activity, idles the main looper so posted connection work finishes, then checks sign-in
 * state, the last report or the latest alert dialog.
 */
package tonk.classic.two;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class clsconnectionTest {
    private final ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    /**
     * Kept from construction so setConnected(true) can restore the original network after
     * setConnected(false) replaced it with null.
     */
    private final NetworkInfo network = manager.getActiveNetworkInfo();

    private void setConnected(boolean connected) {
        shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    /**
     * Setup runs main.onCreate, which calls _autoconnect, and the idle lets work posted to the
     * main looper finish before the connection is returned.
     */
    private static clsconnection start() {
        Robolectric.buildActivity(main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main._conn;
    }

    private static List<ShadowLog.LogItem> reports() {
        return ShadowLog.getLogsForTag("B4A");
    }

    private static String lastReport() {
        // Throws if nothing has been logged, since the index would then be -1.
        return reports().get(reports().size() - 1).msg;
    }

    private static void assertError(int error, int code) {
        String report = lastReport();
        // The report is _conn_failure's "Connection error: " line, and the test expects it to show
        // the error's Error and Code fields, for example Error equal to _error_no_network and Code
        // 7.
        assertTrue(report, report.startsWith("Connection error: ") && report.contains("Error=" + error) && report.contains("Code=" + code));
    }

    @Test
    public void signInAndAutoConnectFollowTheNetwork() throws Exception {
        setConnected(false);
        clsconnection conn = start();
        // With the network off from the start, the automatic connect in onCreate is expected to
        // report _error_no_network with code 7, and an explicit _signin the same.
        assertError(conn._error_no_network, 7);
        conn._signin();
        assertError(conn._error_no_network, 7);
        assertFalse(conn._issignedin());
        setConnected(true);
        conn._signin();
        // Sign-in completes on the main looper, so without this idle neither the "Signed in as "
        // line nor the signed-in state would be there yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastReport().startsWith("Signed in as "));
        assertTrue(conn._issignedin());
    }

    @Test
    public void autoConnectStaysQuietWhileConnecting() throws Exception {
        clsconnection conn = start();
        conn._signin();
        // _signin is not idled, so the connection is still connecting here; an _autoconnect
        // without network must then log nothing and leave the state at 1.
        int before = reports().size();
        setConnected(false);
        conn._autoconnect();
        assertEquals(before, reports().size());
        assertEquals(1, conn._gpc.getConnectionState());
    }

    @Test
    public void signOutReportsItsStatus() throws Exception {
        clsconnection conn = start();
        conn._signout();
        assertEquals("Signed out", lastReport());
        assertFalse(conn._issignedin());
        // Calls the event sub directly to make a sign-out fail with status 13, which must be
        // reported as _error_signout.
        conn._gpc_onsignoutcomplete(13);
        assertError(conn._error_signout, 13);
    }

    @Test
    public void networkDropIsReportedOnlyWhenSignedIn() throws Exception {
        clsconnection conn = start();
        setConnected(false);
        // The first broadcast drops a signed-in connection and must report a "Connection loss";
        // the second must add no line at all, so the last report is still the first one and the
        // count below stays at one.
        for (int drop = 0; drop < 2; drop++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertError(conn._error_no_network, 7);
            assertTrue(lastReport().contains("Connection loss"));
            assertFalse(conn._issignedin());
        }
        assertEquals(1, reports().stream().filter(item -> item.msg.contains("Connection loss")).count());
    }

    @Test
    public void connectionFailuresAreShownOrReported() throws Exception {
        clsconnection conn = start();
        // The same resolvable failure must open no dialog while only auto-connecting, but must
        // open one once the player asked to sign in through _signin.
        conn._gpc_onconnectionfailed(4, "Sign in required", true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        conn._signin();
        conn._gpc_onconnectionfailed(4, "Sign in required", true);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // A failure that cannot be resolved is reported with its own code instead of a dialog.
        conn._gpc_onconnectionfailed(9, "Invalid", false);
        assertError(conn._error_connection_failed, 9);
        conn._gpc_onsigninfailed(8, "Internal error");
        assertError(conn._error_signin_failed, 8);
        conn._gpc_onconnectionsuspended(2, "Network lost");
        assertError(conn._error_connection_suspended, 2);
        assertTrue(lastReport().contains("Network lost"));
    }
}
