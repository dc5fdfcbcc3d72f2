// Stand-in for the B4A runtime's keywords: the static members that the modules call through __c.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;

/**
 * CallSubNew2 calls the component's public method named underscore plus the lower-cased sub,
 * throwing if absent.
 */
public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final GravityWrapper Gravity = null;

    public static class GravityWrapper {
        public static final int CENTER = android.view.Gravity.CENTER;
    }

    public static boolean Not(boolean value) { return !value; }

    public static void Log(String message) { android.util.Log.i("B4A", message); }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
        for (Method method : component.getClass().getMethods()) {
            if (method.getName().equals("_" + sub.toLowerCase())) return method.invoke(component, argument);
        }
        throw new RuntimeException("Sub " + sub + " was not found.");
    }
}
