// Stand-in for one Play Games turn-based match, as the turn-based match stand-in keeps it.
package flm.b4a.googleplay;

import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;

/**
 * Participant ids are p_ plus the player's 1-based place in playerIds, so the first player is p_1;
 * an unknown player gives null.
 */
public class TurnBasedMatchWrapper {
    private final String matchId;
    private final java.util.List<String> playerIds;
    private final int availableAutoMatchSlots;
    int turnStatus = 1;
    byte[] data;
    String pendingParticipantId;

    public TurnBasedMatchWrapper(String matchId, java.util.List<String> playerIds, int availableAutoMatchSlots) {
        this.matchId = matchId;
        this.playerIds = playerIds;
        this.availableAutoMatchSlots = availableAutoMatchSlots;
    }

    public String getMatchId() { return matchId; }

    public List GetParticipantIds() {
        List participantIds = new List();
        participantIds.setObject(new ArrayList<Object>());
        for (String playerId : playerIds) participantIds.getObject().add(GetParticipantId(playerId));
        return participantIds;
    }

    public String GetParticipantId(String playerId) {
        int index = playerIds.indexOf(playerId);
        return index < 0 ? null : "p_" + (index + 1);
    }

    public int getTurnStatus() { return turnStatus; }

    public int getAvailableAutoMatchSlots() { return availableAutoMatchSlots; }

    public byte[] getData() { return data; }

    public String getPendingParticipantId() { return pendingParticipantId; }
}
