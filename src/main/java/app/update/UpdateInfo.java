package app.update;

/**
 * The new version offered by the last update check: APK URL, release notes, title, version name
 * and whether the update is forced.
 */
public class UpdateInfo {
    public static String url;
    public static String content;
    public static String title;
    public static String version;
    public static boolean forceUpdate;
}
