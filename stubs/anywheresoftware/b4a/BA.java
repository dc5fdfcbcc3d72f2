// Stand-in for the B4A runtime's BA: dispatches subs by name through reflection and hands activity results back.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    private static final HashMap<Integer, IOnActivityResult> waitingResults = new HashMap<Integer, IOnActivityResult>();
    private static int lastRequestCode;
    public BA processBA;
    public HashMap<String, Method> htSubs;
    public Activity activity;
    private final Object eventsTarget;

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent intent);
    }

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        if (parent != null) {
            activity = parent.activity;
            processBA = parent.processBA;
        } else if (eventsTarget instanceof Activity) activity = (Activity) eventsTarget;
    }

    public void loadHtSubs(Class<?> subsClass) {
        htSubs = new HashMap<String, Method>();
        for (Method method : subsClass.getMethods()) {
            if (method.getName().startsWith("_")) htSubs.put(method.getName().toLowerCase(), method);
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause is ignored in this stub, so events run even while the activity is paused,
     * unlike B4A, which drops events raised during a pause unless this flag is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        senderHolder.set(sender);
        String sub = "_" + event.toLowerCase();
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object result = ((SubDelegator) eventsTarget).callSub(sub, sender, params);
                if (result != SubDelegator.SubNotFound) return result;
            }
            Method method = htSubs == null ? null : htSubs.get(sub);
            if (method != null) return method.invoke(eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + sub + " was not found.");
        return null;
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        waitingResults.put(++lastRequestCode, callback);
        activity.startActivityForResult(intent, lastRequestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IOnActivityResult callback = waitingResults.remove(requestCode);
        if (callback != null) callback.ResultArrived(resultCode, intent);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static String TypeToString(Object type, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        try {
            for (Field field : type.getClass().getFields()) sb.append(sb.length() > 1 ? ", " : "").append(field.getName()).append("=").append(field.get(type));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return sb.append("]").toString();
    }

    public static String ObjectToString(Object value) { return String.valueOf(value); }

    public static String NumberToString(int value) { return String.valueOf(value); }

    public static double ObjectToNumber(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }
}
