// Stand-in for the B4A Google Play library's answer to loading matches: the matches found.
package flm.b4a.googleplay;

public class LoadMatchesResponseWrapper extends anywheresoftware.b4a.objects.collections.List {}
