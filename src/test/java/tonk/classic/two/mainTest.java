/*
 * Starts main, idles the main looper so the posted sign-in finishes, then checks that _conn is
 * signed in and codturnbasedmatch holds a non-empty player id; log lines are copied to standard
 * output.
 */
package tonk.classic.two;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class mainTest {
    @Test
    public void startsAndSignsIn() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main._conn._issignedin());
        assertNotNull(codturnbasedmatch._playerid);
        assertNotEquals("", codturnbasedmatch._playerid);
    }
}
