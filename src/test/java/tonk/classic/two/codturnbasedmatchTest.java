/*
 * Tests codturnbasedmatch's static subs against the in-memory match service while signed in
 * through main. Each call names an event sub of this class: "done" keeps the result map and
 * "screen" keeps a screen's result code and answer, both found through ba's sub table. Match
 * results arrive before the call returns, so every test can read result straight away through the
 * status and match getters. Screen tests answer the activity that main started, so the result
 * travels through main.onActivityResult and the process BA before it reaches _screen.
 */
package tonk.classic.two;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tonk.classic.two.codturnbasedmatch.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import flm.b4a.googleplay.TurnBasedMatchConfigWrapper;
import flm.b4a.googleplay.TurnBasedMatchWrapper;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class codturnbasedmatchTest {
    private ShadowActivity screens;
    private BA ba;
    private Map result;
    private int screenResultCode;
    private IntentWrapper screenAnswer;

    /**
     * Public and starting with an underscore, so loadHtSubs registers it as the sub the event name
     * "done" resolves to.
     */
    public void _done(Map eventData) { result = eventData; }

    /**
     * Reached as "screen" once a started screen answers; it keeps both parts so the retrieve
     * helpers can be tested on the answer.
     */
    public void _screen(int resultCode, IntentWrapper answer) {
        screenResultCode = resultCode;
        screenAnswer = answer;
    }

    @Before
    public void startSignedIn() {
        screens = shadowOf(Robolectric.buildActivity(main.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        // Using main's process BA as parent gives ba main's activity for starting screens, while
        // events go to this test object.
        ba = new BA(main.processBA, this, null, "tonk.classic.two.codturnbasedmatchTest");
        ba.loadHtSubs(getClass());
    }

    private TurnBasedMatchWrapper match() throws Exception {
        // Every match read first checks the last status, so a failed call stops the test here
        // instead of yielding a null match.
        assertTrue(_isstatusok(ba, _getstatuscode(ba, result)));
        return _getmatch(ba, result);
    }

    private TurnBasedMatchWrapper create(Object invitees, int maxAutoMatchPlayers) throws Exception {
        TurnBasedMatchConfigWrapper config = new TurnBasedMatchConfigWrapper();
        // A maximum of 0 means no auto-match criteria at all; otherwise the criteria allow 1 up to
        // the given number, for example 2 leaves two auto-match slots on the match.
        config.InitializeWithAutoMatch2(invitees, maxAutoMatchPlayers == 0 ? null : TurnBasedMatchConfigWrapper.CreateAutoMatchCriteria(1, maxAutoMatchPlayers, 0L), 0);
        _creatematch(ba, config, "done");
        return match();
    }

    private TurnBasedMatchWrapper createWithInvitees() throws Exception {
        // The invitees follow the signed-in player, so the match has three participants and this
        // player is p_1.
        return create(new ArrayList<String>(Arrays.asList("g1", "g2")), 0);
    }

    @Test
    public void quickMatchTurnLeavesPendingEmptyWhileSlotsAreOpen() throws Exception {
        // The quick match keeps auto-match slots open, and passing the turn is then expected to
        // name no pending participant (the empty string) while the data is still stored.
        _quickmatch(ba, 1, 2, 0, "done");
        byte[] data = {1, 2};
        _taketurn(ba, match(), data, _participant_next, "done");
        assertEquals("", match().getPendingParticipantId());
        assertArrayEquals(data, match().getData());
    }

    @Test
    public void takeTurnNamesNextOrCurrentParticipant() throws Exception {
        TurnBasedMatchWrapper match = createWithInvitees();
        assertEquals(0, _getmyposition(ba, match));
        _taketurn(ba, match, new byte[0], _participant_next, "done");
        // From p_1 the next participant is p_2; _participant_current then hands the turn back to
        // this player's own participant id.
        assertEquals("p_2", match().getPendingParticipantId());
        _taketurn(ba, match, new byte[0], _participant_current, "done");
        assertEquals(_getmyparticipantid(ba, match), match().getPendingParticipantId());
    }

    @Test
    public void nextParticipantWrapsAndUnlistedPlayerHasNone() throws Exception {
        // This player is third of three, so the next participant wraps round to p_1 and the
        // position is 2; a player who is not in the match gets "" and -1.
        TurnBasedMatchWrapper last = new TurnBasedMatchWrapper("m1", Arrays.asList("g1", "g2", _playerid), 0);
        assertEquals("p_1", _getnextparticipantid(ba, last));
        assertEquals(2, _getmyposition(ba, last));
        TurnBasedMatchWrapper other = new TurnBasedMatchWrapper("m2", Arrays.asList("g1", "g2"), 0);
        assertEquals("", _getnextparticipantid(ba, other));
        assertEquals(-1, _getmyposition(ba, other));
    }

    @Test
    public void leaveMatchNamesNextOnlyDuringMyTurn() throws Exception {
        // Leaving on this player's turn names the next participant, p_2; once the turn was passed
        // to p_2, leaving names none and the pending id is null.
        _leavematch(ba, createWithInvitees(), "done");
        assertEquals("p_2", match().getPendingParticipantId());
        TurnBasedMatchWrapper match = createWithInvitees();
        _taketurn(ba, match, new byte[0], _participant_next, "done");
        _leavematch(ba, match, "done");
        assertNull(match().getPendingParticipantId());
    }

    @Test
    public void cancelFinishAndLoadMatches() throws Exception {
        String cancelled = createWithInvitees().getMatchId();
        TurnBasedMatchWrapper finished = createWithInvitees();
        TurnBasedMatchWrapper open = createWithInvitees();
        // A cancelled match is gone from the service, so loading it must give a status that is not
        // OK.
        _cancelmatch(ba, cancelled, "done");
        _loadmatch(ba, cancelled, "done");
        assertFalse(_isstatusok(ba, _getstatuscode(ba, result)));
        _finishmatch(ba, finished.getMatchId(), "done");
        // Only the finished match has turn status 3; the untouched open match has status 1, and
        // the cancelled one is no longer listed.
        _loadmatches(ba, new int[] {3}, "done");
        assertEquals(Arrays.asList(finished), _getmatchesresponse(ba, result).getObject());
        _loadmatches(ba, new int[] {1, 2}, "done");
        assertEquals(Arrays.asList(open), _getmatchesresponse(ba, result).getObject());
    }

    private void answer(int resultCode, Intent answer) {
        // Answers the screen main started last, so the result goes through main.onActivityResult
        // to the waiting callback, which raises "screen".
        screens.receiveResult(screens.getNextStartedActivityForResult().intent, resultCode, answer);
        assertEquals(resultCode, screenResultCode);
    }

    @Test
    public void screensAnswerThroughMain() throws Exception {
        // The maximum given is passed on to the started screen as its "max_players" extra.
        _openselectopponentsdialog(ba, 1, 3, false, "screen");
        assertEquals(3, screens.peekNextStartedActivityForResult().intent.getIntExtra("max_players", 0));
        // The answer invites g1 and asks for 1 to 2 auto-matched players, the extras the retrieve
        // helpers read.
        answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", new ArrayList<String>(Arrays.asList("g1")))
                .putExtra("min_automatch_players", 1).putExtra("max_automatch_players", 2));
        assertEquals(1, _retrieveminautomatchplayersfrom(ba, screenAnswer));
        // The match holds this player and g1, so two participants, plus two auto-match slots from
        // the maximum of 2.
        TurnBasedMatchWrapper match = create(_retrieveinviteesfrom(ba, screenAnswer), _retrievemaxautomatchplayersfrom(ba, screenAnswer));
        assertEquals(2, match.GetParticipantIds().getSize());
        assertEquals(2, match.getAvailableAutoMatchSlots());
        _openinboxdialog(ba, "screen");
        // The inbox answer carries only the match id, and the service returns the instance it
        // keeps, so the same object must come back.
        answer(Activity.RESULT_OK, new Intent().putExtra("turn_based_match", match.getMatchId()));
        assertSame(match, _retrievematchfrom(ba, screenAnswer));
        _openinvitationsdialog(ba, "screen");
        // A cancelled screen with an empty answer must give null invitees, a null match and a
        // maximum of 0, not an error.
        answer(Activity.RESULT_CANCELED, new Intent());
        assertNull(_retrieveinviteesfrom(ba, screenAnswer));
        assertNull(_retrievematchfrom(ba, screenAnswer));
        assertEquals(0, _retrievemaxautomatchplayersfrom(ba, screenAnswer));
    }
}
