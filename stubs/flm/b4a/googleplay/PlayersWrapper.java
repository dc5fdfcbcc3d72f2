// Stand-in for the B4A Google Play library's players API: the player signed in to the connection stand-in.
package flm.b4a.googleplay;

public class PlayersWrapper {
    public void Initialize() {}

    public String getCurrentPlayerId() { return GooglePlayConnection.signedInPlayer; }
}
