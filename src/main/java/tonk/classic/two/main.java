/*
 * Sets up the process BA with this activity as its events target, loads codturnbasedmatch's
 * globals, then builds _conn with "Conn_Success" and "Conn_Failure" as its event names and starts
 * an automatic connect. Through the BA those names reach _conn_success and _conn_failure, which
 * initialize codturnbasedmatch on sign-in and log everything else.
 */
package tonk.classic.two;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * The app's start. It signs in through _conn and, once signed in, initializes codturnbasedmatch.
 * Play Games screens answer through onActivityResult.
 */
public class main extends Activity{
public static BA processBA = null;
public static clsconnection _conn = null;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
BA.applicationContext = getApplicationContext();
// With no parent BA, the activity is taken from the events target, so screens later started
// through processBA open from this activity.
processBA = new BA(null, this, null, "tonk.classic.two.main");
// Registers every public method whose name starts with an underscore under its lowercased name,
// which is how the event "Conn_Success" finds _conn_success.
processBA.loadHtSubs(this.getClass());
Common.Log("** Activity (main) Create **");
try {
codturnbasedmatch._process_globals();
_conn = new clsconnection();
_conn._initialize(processBA,Common.True,this,"Conn_Success","Conn_Failure",Common.True,Common.False);
_conn._autoconnect();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
// Results of screens started through processBA wait there under their request code, so without
// this forwarding their callbacks would never run.
processBA.onActivityResult(requestCode, resultCode, data);
}
public static String  _conn_success(byte _code) throws Exception{
if (_code==_conn._success_signin) { 
// The player id is captured by _initialize, so it runs only once signed in.
codturnbasedmatch._initialize(processBA,Common.True,Common.True);
Common.Log("Signed in as "+codturnbasedmatch._playerid);
 }else if(_code==_conn._success_signout) { 
Common.Log("Signed out");
 };
return "";
}
public static String  _conn_failure(clsconnection._typerror _error) throws Exception{
Common.Log("Connection error: "+BA.ObjectToString(_error));
return "";
}
}
