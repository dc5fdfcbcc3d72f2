// Stand-in for the B4A Google Play library's helpers: starts a Play Games screen and raises its answer as an event.
package flm.b4a.googleplay;

import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class Utils {
    public void StartActivityForResult(final BA ba, Intent intent, final String eventName) {
        ba.startActivityForResult((resultCode, answer) -> {
            IntentWrapper result = new IntentWrapper();
            result.setObject(answer);
            ba.raiseEvent(this, eventName, resultCode, result);
        }, intent);
    }
}
