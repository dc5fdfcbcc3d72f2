/*
 * Static helper module for turn-based Google Play matches. _process_globals creates the wrappers.
 * _initialize initializes them, optionally registers invitation and match-update listeners, and
 * caches the current player id in _playerid, which the participant lookups and _taketurn depend
 * on. Match operations are asynchronous: each attaches a caller-named result event on processBA
 * when present, else on the given ba. The event's Map is read back with _getmatch,
 * _getmatchesresponse and _getstatuscode. The dialog openers start an activity for result under a
 * caller-named callback, and the _retrieve* methods read the returned intent's extras.
 */
package tonk.classic.two;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import flm.b4a.googleplay.InvitationsWrapper;
import flm.b4a.googleplay.LoadMatchesResponseWrapper;
import flm.b4a.googleplay.PlayersWrapper;
import flm.b4a.googleplay.TurnBasedMatchConfigWrapper;
import flm.b4a.googleplay.TurnBasedMatchWrapper;
import flm.b4a.googleplay.TurnBasedMultiplayerWrapper;
import flm.b4a.googleplay.Utils;

public class codturnbasedmatch extends Object{

private static codturnbasedmatch mostCurrent = new codturnbasedmatch();
public static InvitationsWrapper _invitations = null;
public static PlayersWrapper _players = null;
public static TurnBasedMultiplayerWrapper _tbmulti = null;
public static Utils _gputils = null;
/**
 * Selectors for _taketurn's nextparticipant argument; _process_globals sets current to 0 and next
 * to 1.
 */
public static byte _participant_current = (byte)0;
public static byte _participant_next = (byte)0;
/**
 * Id of the signed-in player, empty until _initialize reads it; every participant lookup matches
 * against it.
 */
public static String _playerid = "";
public Common __c = null;
public main _main = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Like every async method here, the result event goes to processBA when it is set, so the callback
 * is raised on the process rather than the calling component.
 */
public static String  _cancelmatch(BA _ba,String _matchid,String _clbkmodulegoogleapi) throws Exception{
_tbmulti.CancelMatch(_matchid).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
return "";
}
public static String  _creatematch(BA _ba,TurnBasedMatchConfigWrapper _matchconfig,String _clbkmodulegoogleapi) throws Exception{
_tbmulti.CreateMatch(_matchconfig).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
return "";
}
public static String  _finishmatch(BA _ba,String _matchid,String _clbkmodulegoogleapi) throws Exception{
_tbmulti.FinishMatch(_matchid).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
return "";
}
/**
 * Casts the "Match" entry of a result event Map; an entry of any other type throws
 * ClassCastException.
 */
public static TurnBasedMatchWrapper  _getmatch(BA _ba,Map _eventdata) throws Exception{
return (TurnBasedMatchWrapper) (_eventdata.Get("Match"));
}
public static LoadMatchesResponseWrapper  _getmatchesresponse(BA _ba,Map _eventdata) throws Exception{
return (LoadMatchesResponseWrapper) (_eventdata.Get("Matches"));
}
public static String  _getmyparticipantid(BA _ba,TurnBasedMatchWrapper _tbmatch) throws Exception{
return _tbmatch.GetParticipantId(_playerid);
}
/**
 * Scans the participant ids in order and returns the 0-based index of the player's own id. With
 * ids [a, b, c] and own id b it returns 1. An empty list or no match returns -1.
 */
public static int  _getmyposition(BA _ba,TurnBasedMatchWrapper _tbmatch) throws Exception{
String _myid = "";
List _participantids = null;
int _ii = 0;
int _ipos = 0;
_myid = _tbmatch.GetParticipantId(_playerid);
_participantids = new List();
_participantids = _tbmatch.GetParticipantIds();
_ipos = (int) (-1);
{
final int step4 = 1;
final int limit4 = (int) (_participantids.getSize()-1);
for (_ii = (int) (0); (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4)) ) {
if (BA.ObjectToString(_participantids.Get(_ii)).equals(_myid)) { 
return _ii;};
 }
};
return _ipos;
}
/**
 * Returns the id after the player's own, wrapping to the first. With [a, b, c], own id a gives b
 * and own id c gives a. A single participant gets back its own id, and a missing own id or an
 * empty list gives "".
 */
public static String  _getnextparticipantid(BA _ba,TurnBasedMatchWrapper _tbmatch) throws Exception{
String _nextid = "";
String _myid = "";
List _participantids = null;
int _ii = 0;
_nextid = "";
_myid = _tbmatch.GetParticipantId(_playerid);
_participantids = new List();
_participantids = _tbmatch.GetParticipantIds();
{
final int step4 = 1;
final int limit4 = (int) (_participantids.getSize()-1);
for (_ii = (int) (0); (step4 > 0 && _ii <= limit4) || (step4 < 0 && _ii >= limit4); _ii = ((int)(0 + _ii + step4)) ) {
if (BA.ObjectToString(_participantids.Get(_ii)).equals(_myid)) { 
if (_ii<_participantids.getSize()-1) { 
_nextid = BA.ObjectToString(_participantids.Get((int) (_ii+1)));
 }else {
_nextid = BA.ObjectToString(_participantids.Get((int) (0)));
 };
return _nextid;
 };
 }
};
return "";
}
/**
 * Converts the "StatusCode" entry to a number and truncates it to int.
 */
public static int  _getstatuscode(BA _ba,Map _eventdata) throws Exception{
return (int)(BA.ObjectToNumber(_eventdata.Get("StatusCode")));
}
/**
 * The invitation and match-update listeners are registered only when their flags are set.
 * _playerid is read last, after _players is initialized.
 */
public static String  _initialize(BA _ba,boolean _registerinvitations,boolean _registermatchupdates) throws Exception{
_invitations.Initialize();
_players.Initialize();
_tbmulti.Initialize();
if (_registerinvitations) { 
_invitations.RegisterInvitationListener(_ba.processBA == null ? _ba : _ba.processBA);
 };
if (_registermatchupdates) { 
_tbmulti.RegisterMatchUpdateListener(_ba.processBA != null ? _ba.processBA : _ba);
 };
_playerid = _players.getCurrentPlayerId();
return "";
}
/**
 * Status 0 is the only value treated as OK.
 */
public static boolean  _isstatusok(BA _ba,int _statuscode) throws Exception{
return _statuscode==0;
}
/**
 * When the turn status equals 1, leaving must name who gets the turn, so the next participant from
 * _getnextparticipantid is passed. Otherwise it leaves without one.
 */
public static String  _leavematch(BA _ba,TurnBasedMatchWrapper _tbmatch,String _clbkmodulegoogleapi) throws Exception{
if (_tbmatch.getTurnStatus()==1) { 
_tbmulti.LeaveMatchDuringTurn(_tbmatch.getMatchId(),_getnextparticipantid(_ba,_tbmatch)).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
 }else {
_tbmulti.LeaveMatch(_tbmatch.getMatchId()).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
 };
return "";
}
public static String  _loadmatch(BA _ba,String _loadmatchid,String _clbkmodulegoogleapi) throws Exception{
_tbmulti.LoadMatch(_loadmatchid).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
return "";
}
public static String  _loadmatches(BA _ba,int[] _matchstatuses,String _clbkmodulegoogleapi) throws Exception{
_tbmulti.LoadMatchesByStatus(_matchstatuses).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
return "";
}
/**
 * The inbox intent is launched for result; the activity result goes to the caller's callback, and
 * the _retrieve* helpers parse its intent.
 */
public static String  _openinboxdialog(BA _ba,String _clbkmoduleactivity) throws Exception{
IntentWrapper _myintent = null;
_myintent = new IntentWrapper();
_myintent.setObject(_tbmulti.GetInboxIntent());
_gputils.StartActivityForResult(_ba.processBA != null ? _ba.processBA : _ba,_myintent.getObject(),_clbkmoduleactivity);
return "";
}
public static String  _openinvitationsdialog(BA _ba,String _clbkmoduleactivity) throws Exception{
IntentWrapper _myintent = null;
_myintent = new IntentWrapper();
_myintent.setObject(_invitations.GetInvitationInboxIntent());
_gputils.StartActivityForResult(_ba.processBA != null ? _ba.processBA : _ba,_myintent.getObject(),_clbkmoduleactivity);
return "";
}
public static String  _openselectopponentsdialog(BA _ba,int _minopponents,int _maxopponents,boolean _hideroles,String _clbkmoduleactivity) throws Exception{
IntentWrapper _myintent = null;
_myintent = new IntentWrapper();
_myintent.setObject(_tbmulti.GetSelectOpponentsIntent(_minopponents,_maxopponents,_hideroles));
_gputils.StartActivityForResult(_ba.processBA != null ? _ba.processBA : _ba,_myintent.getObject(),_clbkmoduleactivity);
return "";
}
public static String  _process_globals() throws Exception{
_invitations = new InvitationsWrapper();
_players = new PlayersWrapper();
_tbmulti = new TurnBasedMultiplayerWrapper();
_gputils = new Utils();
_participant_current = (byte)(0);
_participant_next = (byte)(1);
_playerid = "";
return "";
}
/**
 * Builds auto-match criteria from the opponent bounds with 0L as the third argument, then creates
 * the match through the same result-event path as _creatematch.
 */
public static String  _quickmatch(BA _ba,int _minopponents,int _maxopponents,int _flags,String _clbkmodulegoogleapi) throws Exception{
TurnBasedMatchConfigWrapper _config = null;
Object _criteria = null;
_config = new TurnBasedMatchConfigWrapper();
_criteria = TurnBasedMatchConfigWrapper.CreateAutoMatchCriteria(_minopponents,_maxopponents,0L);
_config.InitializeWithAutoMatch2(Common.Null,_criteria,_flags);
_tbmulti.CreateMatch(_config).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
return "";
}
/**
 * Returns Null when the "players" extra is absent, so callers must check before use;
 * _retrievematchfrom behaves the same for its extra.
 */
public static Object  _retrieveinviteesfrom(BA _ba,IntentWrapper _myintent) throws Exception{
if (_myintent.HasExtra("players")) { 
return _tbmulti.GetPlayerIDsFromIntentExtra(_myintent.getObject());
 }else {
return Common.Null;
 }
}
public static Object  _retrievematchfrom(BA _ba,IntentWrapper _myintent) throws Exception{
if (_myintent.HasExtra("turn_based_match")) { 
return _tbmulti.GetMatchFromIntentExtra(_myintent.getObject());
 }else {
return Common.Null;
 }
}
/**
 * Yields 0 when the extra is absent, as does the min variant below.
 */
public static int  _retrievemaxautomatchplayersfrom(BA _ba,IntentWrapper _myintent) throws Exception{
int _ires = 0;
_ires = (int) (0);
if (_myintent.HasExtra("max_automatch_players")) { 
_ires = (int)(BA.ObjectToNumber(_myintent.GetExtra("max_automatch_players")));
 };
return _ires;
}
public static int  _retrieveminautomatchplayersfrom(BA _ba,IntentWrapper _myintent) throws Exception{
int _ires = 0;
_ires = (int) (0);
if (_myintent.HasExtra("min_automatch_players")) { 
_ires = (int)(BA.ObjectToNumber(_myintent.GetExtra("min_automatch_players")));
 };
return _ires;
}
/**
 * The id passed to TakeTurn is chosen from nextparticipant. _participant_current gives the
 * player's own id. _participant_next gives the next id, but only when no auto-match slots are
 * open; with 2 open slots the id stays "". Any other selector also sends "".
 */
public static String  _taketurn(BA _ba,TurnBasedMatchWrapper _tbmatch,byte[] _matchdata,byte _nextparticipant,String _clbkmodulegoogleapi) throws Exception{
String _participantid = "";
_participantid = "";
if (_nextparticipant==_participant_current) { 
_participantid = _tbmatch.GetParticipantId(_playerid);
 }else if(_nextparticipant==_participant_next) { 
if (_tbmatch.getAvailableAutoMatchSlots()==0) { 
_participantid = _getnextparticipantid(_ba,_tbmatch);};
 };
_tbmulti.TakeTurn(_tbmatch.getMatchId(),_matchdata,_participantid).SetResultEvent(_ba.processBA != null ? _ba.processBA : _ba,_clbkmodulegoogleapi);
return "";
}
}
