// Stand-in for the B4A Google Play library's match settings: the invitees and the most auto-matched players.
package flm.b4a.googleplay;

public class TurnBasedMatchConfigWrapper {
    java.util.List<String> invitees;
    int maxAutoMatchPlayers;

    public static Object CreateAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
        return new long[] {minPlayers, maxPlayers, exclusiveBitMask};
    }

    @SuppressWarnings("unchecked")
    public void InitializeWithAutoMatch2(Object invitees, Object autoMatchCriteria, int flags) {
        this.invitees = (java.util.List<String>) invitees;
        if (autoMatchCriteria != null) maxAutoMatchPlayers = (int) ((long[]) autoMatchCriteria)[1];
    }
}
