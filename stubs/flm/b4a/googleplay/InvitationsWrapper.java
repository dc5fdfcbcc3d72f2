// Stand-in for the B4A Google Play library's invitations API; no invitation arrives here.
package flm.b4a.googleplay;

import android.content.Intent;
import anywheresoftware.b4a.BA;

public class InvitationsWrapper {
    private BA invitationListener;

    public void Initialize() {}

    public void RegisterInvitationListener(BA ba) { invitationListener = ba; }

    public Intent GetInvitationInboxIntent() { return new Intent("com.google.android.gms.games.SHOW_INVITATIONS"); }
}
