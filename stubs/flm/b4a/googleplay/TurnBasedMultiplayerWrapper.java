// Stand-in for Google's turn-based match service, a game's server not rebuilt: matches kept in memory, no other player acts.
package flm.b4a.googleplay;

import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Matches live only in this object's map, so no other device sees them and no opponent ever moves;
 * every call answers at once through PendingResult with no network.
 */
public class TurnBasedMultiplayerWrapper {
    private final HashMap<String, TurnBasedMatchWrapper> matches = new HashMap<String, TurnBasedMatchWrapper>();
    private BA matchUpdateListener;

    public static class PendingResult {
        private final Map result = new Map();

        PendingResult(int statusCode, String key, Object value) {
            result.setObject(new HashMap<Object, Object>());
            result.getObject().put("StatusCode", statusCode);
            result.getObject().put(key, value);
        }

        public void SetResultEvent(BA ba, String eventName) { ba.raiseEvent(this, eventName, result); }
    }

    private static PendingResult answer(TurnBasedMatchWrapper match) {
        return new PendingResult(match == null ? 6506 : 0, "Match", match);
    }

    public void Initialize() {}

    public void RegisterMatchUpdateListener(BA ba) { matchUpdateListener = ba; }

    public PendingResult CreateMatch(TurnBasedMatchConfigWrapper config) {
        ArrayList<String> playerIds = new ArrayList<String>();
        playerIds.add(GooglePlayConnection.signedInPlayer);
        if (config.invitees != null) playerIds.addAll(config.invitees);
        // Auto-match slots are recorded but never filled; only the signed-in player and invitees
        // join.
        TurnBasedMatchWrapper match = new TurnBasedMatchWrapper(UUID.randomUUID().toString(), playerIds, config.maxAutoMatchPlayers);
        matches.put(match.getMatchId(), match);
        return answer(match);
    }

    public PendingResult TakeTurn(String matchId, byte[] data, String pendingParticipantId) {
        TurnBasedMatchWrapper match = matches.get(matchId);
        if (match != null) {
            match.data = data;
            match.pendingParticipantId = pendingParticipantId;
            // Status becomes 1 when the turn is handed to the signed-in player's own participant
            // id, else 2.
            match.turnStatus = pendingParticipantId.equals(match.GetParticipantId(GooglePlayConnection.signedInPlayer)) ? 1 : 2;
        }
        return answer(match);
    }

    public PendingResult LeaveMatchDuringTurn(String matchId, String pendingParticipantId) {
        TurnBasedMatchWrapper match = matches.get(matchId);
        if (match != null) {
            match.turnStatus = 3;
            match.pendingParticipantId = pendingParticipantId;
        }
        return answer(match);
    }

    public PendingResult LeaveMatch(String matchId) { return LeaveMatchDuringTurn(matchId, null); }

    public PendingResult FinishMatch(String matchId) { return LeaveMatchDuringTurn(matchId, null); }

    public PendingResult CancelMatch(String matchId) { return answer(matches.remove(matchId)); }

    public PendingResult LoadMatch(String matchId) { return answer(matches.get(matchId)); }

    public PendingResult LoadMatchesByStatus(int[] turnStatuses) {
        LoadMatchesResponseWrapper found = new LoadMatchesResponseWrapper();
        found.setObject(new ArrayList<Object>());
        for (TurnBasedMatchWrapper match : matches.values()) {
            for (int turnStatus : turnStatuses) if (match.turnStatus == turnStatus) found.getObject().add(match);
        }
        return new PendingResult(0, "Matches", found);
    }

    public Intent GetInboxIntent() { return new Intent("com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX"); }

    public Intent GetSelectOpponentsIntent(int minPlayers, int maxPlayers, boolean hideRoles) {
        return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS").putExtra("min_players", minPlayers)
                .putExtra("max_players", maxPlayers).putExtra("hide_roles", hideRoles);
    }

    public Object GetPlayerIDsFromIntentExtra(Intent intent) { return intent.getStringArrayListExtra("players"); }

    public Object GetMatchFromIntentExtra(Intent intent) { return matches.get(intent.getStringExtra("turn_based_match")); }
}
