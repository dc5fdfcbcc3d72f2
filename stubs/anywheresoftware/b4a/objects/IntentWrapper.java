// Stand-in for the B4A runtime's Intent object, around android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public boolean HasExtra(String name) { return getObject().hasExtra(name); }

    public Object GetExtra(String name) { return getObject().getExtras().get(name); }
}
