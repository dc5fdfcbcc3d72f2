/*
 * Connects the player to Google Play and reports every outcome to one caller-chosen module:
 * success calls get a byte code, and failure calls get a _typerror record. _initialize must run
 * first. Through innerInitialize it raises class_globals, which creates _gpc and _ni. It then
 * stores the callback target and sub names, configures _gpc with the "GPC" event prefix, and
 * registers _ni for connectivity changes. After that, _signin, _autoconnect and the sign-out
 * methods drive _gpc. Its events arrive in the _gpc_* handlers, which turn them into calls to
 * _clbksuccess or _clbkfailure on _clbkmodule.
 */
package tonk.classic.two;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import flm.b4a.googleplay.GooglePlayConnection;
import flm.b4a.googleplay.Network_Info;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsconnection extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	public Common __c = null;
	/**
	 * Record handed to the failure callback: Code is the library's or a fixed error code, Msg the
	 * text, and Error one of the _error_* kinds.
	 */
	public static class _typerror {
		public boolean IsInitialized;
public int Code;
public String Msg;
public byte Error;
		public void Initialize() {
			IsInitialized = true;
			Code = 0;
			Msg = "";
			Error = (byte)(0);
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public GooglePlayConnection _gpc = null;
public Network_Info _ni = null;
/**
 * Set in _class_globals: the _error_* kinds are 0 to 4 and the _success_* codes are 0 and 1, so
 * the values overlap. The callback learns the meaning from which sub was called, not from the
 * number alone.
 */
public byte _error_connection_failed = (byte)0;
public byte _error_connection_suspended = (byte)0;
public byte _error_no_network = (byte)0;
public byte _error_signin_failed = (byte)0;
public byte _error_signout = (byte)0;
public byte _success_signin = (byte)0;
public byte _success_signout = (byte)0;
/**
 * Stored by _initialize; every handler below reports through CallSubNew2 on this target with one
 * of the two names.
 */
public Object _clbkmodule = null;
public String _clbksuccess = "";
public String _clbkfailure = "";
public main _main = null;
public tonk.classic.two.codturnbasedmatch _codturnbasedmatch = null;

public String  _initialize(BA _ba,boolean _usedefaultviewsforplayservicesfaildilogs,Object _cbtarget,String _clbksuccess_name,String _clbkfailure_name,boolean _recoverfromplayserviceerror,boolean _debug) throws Exception{
innerInitialize(_ba);
_clbkmodule = _cbtarget;
_clbksuccess = _clbksuccess_name;
_clbkfailure = _clbkfailure_name;
_gpc.DEBUG = _debug;
_gpc.Initialize(ba,_usedefaultviewsforplayservicesfaildilogs,_recoverfromplayserviceerror,__c.Gravity.CENTER,"GPC");
_ni.Initialize();
_ni.RegisterConnectivityChangeListener(ba);
return "";
}
public String  _gpc_onclientconnected() throws Exception{
if (_gpc.DEBUG) { 
 __c.Log("GPC_onClientConnected");};
return "";
}
/**
 * A resolvable failure shows the library's error dialog only while the connection state equals 1;
 * in any other state nothing is reported. A non-resolvable failure goes to the failure callback
 * with the kind _error_connection_failed.
 */
public String  _gpc_onconnectionfailed(int _errorcode,String _errormsg,boolean _resolvable) throws Exception{
if (_gpc.DEBUG) { 
 __c.Log("GPC_onConnectionFailed: ErrorMsg=\""+_errormsg+"\" Resolvable="+BA.ObjectToString(_resolvable));};
if (_resolvable) { 
if (_gpc.getConnectionState()==1) { 
_gpc.ShowErrorDialog(_errorcode);
 };
 }else {
_typerror _error = new _typerror();
_error.Initialize();
_error.Code = _errorcode;
_error.Msg = _errormsg;
_error.Error = _error_connection_failed;
__c.CallSubNew2(ba,_clbkmodule,_clbkfailure,(Object)(_error));
 };
return "";
}
public String  _gpc_onconnectionsuspended(int _errorcode,String _cause) throws Exception{
if (_gpc.DEBUG) { 
 __c.Log("GPC_onConnectionSuspended: Cause=\""+_cause+"\"");};
_typerror _error = new _typerror();
_error.Initialize();
_error.Code = _errorcode;
_error.Msg = _cause;
_error.Error = _error_connection_suspended;
__c.CallSubNew2(ba,_clbkmodule,_clbkfailure,(Object)(_error));
return "";
}
/**
 * Acts only when the network dropped, _ni is not in failover and the player is signed in. It
 * disconnects with False, then reports the fixed code 7 as _error_no_network.
 */
public String  _gpc_onconnectivitychange(int _networktype,boolean _connected) throws Exception{
if (__c.Not(_connected) && _ni.IsFailover()==__c.False && _gpc.IsSignedIn()) { 
_gpc.Disconnect(__c.False);
_typerror _error = new _typerror();
_error.Initialize();
_error.Code = 7;
_error.Msg = "Connection loss";
_error.Error = _error_no_network;
__c.CallSubNew2(ba,_clbkmodule,_clbkfailure,(Object)(_error));
 };
return "";
}
/**
 * Only logs when DEBUG is set; no callback is made here.
 */
public String  _gpc_ongivingup(int _errorcode,String _errormsg,int _resolvecode,String _resolvemsg) throws Exception{
if (_gpc.DEBUG) { 
 __c.Log("GPC_onGivingUp: ErrorMsg=\""+_errormsg+"\" ResolveMsg=\""+_resolvemsg+"\"");};
return "";
}
public String  _gpc_onsigninfailed(int _errorcode,String _reason) throws Exception{
if (_gpc.DEBUG) { 
 __c.Log("GPC_onSignInFailed: Reason=\""+_reason+"\"");};
_typerror _error = new _typerror();
_error.Initialize();
_error.Code = _errorcode;
_error.Msg = _reason;
_error.Error = _error_signin_failed;
__c.CallSubNew2(ba,_clbkmodule,_clbkfailure,(Object)(_error));
return "";
}
public String  _gpc_onsigninsucceeded() throws Exception{
if (_gpc.DEBUG) { 
 __c.Log("GPC_onSignInSucceeded");};
__c.CallSubNew2(ba,_clbkmodule,_clbksuccess,(Object)(_success_signin));
return "";
}
/**
 * A status of 0 is reported as _success_signout; any other status becomes a failure record
 * carrying that status code.
 */
public String  _gpc_onsignoutcomplete(int _statuscode) throws Exception{
if (_gpc.DEBUG) { 
 __c.Log("GPC_onSignOutComplete: StatusCode="+BA.NumberToString(_statuscode));};
if (_statuscode==0) { 
__c.CallSubNew2(ba,_clbkmodule,_clbksuccess,(Object)(_success_signout));
 }else {
_typerror _error = new _typerror();
_error.Initialize();
_error.Code = _statuscode;
_error.Msg = "Error during sign-out";
_error.Error = _error_signout;
__c.CallSubNew2(ba,_clbkmodule,_clbkfailure,(Object)(_error));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public boolean  _issignedin() throws Exception{
return _gpc.IsSignedIn();
}
/**
 * ba is created once per instance. htSubs is static, so the first instance loads the sub table and
 * later instances reuse it. In shell mode it raises CREATE and returns before class_globals.
 */
private void innerInitialize(BA _ba) throws Exception {
  if (ba == null) {
    ba = new BA(_ba, this, htSubs, "tonk.classic.two.clsconnection");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs; 
        }
    if (BA.isShellModeRuntimeCheck(ba)) {
		   ba.raiseEvent2(null, true, "CREATE", true, "tonk.classic.two.clsconnection", ba);
		   return;
       }
       }
  ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * A quiet variant of _signin: it connects with False only when the network is up and the player is
 * not signed in. When the network is down it reports code 7 unless the connection state is 1.
 */
public String  _autoconnect() throws Exception{
if (_ni.IsConnected()) { 
if (__c.Not(_gpc.IsSignedIn())) { 
_gpc.Connect(__c.False);};
 }else {
if (_gpc.getConnectionState()!=1) { 
_gpc.Disconnect(__c.False);
_typerror _error = new _typerror();
_error.Initialize();
_error.Code = 7;
_error.Msg = "Not connected to a data network.";
_error.Error = _error_no_network;
__c.CallSubNew2(ba,_clbkmodule,_clbkfailure,(Object)(_error));
 };
 };
return "";
}
/**
 * Resets the callback target to a plain Object and empties both sub names until _initialize
 * replaces them.
 */
public String  _class_globals() throws Exception{
_gpc = new GooglePlayConnection();
_ni = new Network_Info();
_error_connection_failed = (byte)(0);
_error_connection_suspended = (byte)(1);
_error_no_network = (byte)(2);
_error_signin_failed = (byte)(3);
_error_signout = (byte)(4);
_success_signin = (byte)(0);
_success_signout = (byte)(1);
_clbkmodule = new Object();
_clbksuccess = "";
_clbkfailure = "";
return "";
}
/**
 * Reconnects if already signed in, otherwise connects with True. Without a network it always
 * disconnects and reports code 7 as _error_no_network.
 */
public String  _signin() throws Exception{
if (_ni.IsConnected()) { 
if (_gpc.IsSignedIn()) { 
_gpc.Reconnect();
 }else {
_gpc.Connect(__c.True);
 };
 }else {
_gpc.Disconnect(__c.False);
_typerror _error = new _typerror();
_error.Initialize();
_error.Code = 7;
_error.Msg = "Not connected to a data network.";
_error.Error = _error_no_network;
__c.CallSubNew2(ba,_clbkmodule,_clbkfailure,(Object)(_error));
 };
return "";
}
public String  _signout() throws Exception{
_gpc.SignOut();
return "";
}
public String  _signoutanddisconnect() throws Exception{
// Passes whether the player is currently signed in as Disconnect's argument.
_gpc.Disconnect(_gpc.IsSignedIn());
return "";
}
}
