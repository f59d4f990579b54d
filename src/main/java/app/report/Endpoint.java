package app.report;

/**
 * Paths of the report service, relative to the analytics address (ActionTracker.appSecret). Each
 * report action is sent to the path of the same name.
 */
public class Endpoint {
    public static final String appInit = "appinit";
    public static final String appClose = "appclose";
    public static final String articleClick = "articleclick";
    public static final String columnClick = "columnclick";
    public static final String recShow = "recshow";
    public static final String articleView = "articleview";
    public static final String articleLike = "articlelike";
    public static final String articleComment = "articlecomment";
    public static final String articleShare = "articleshare";
    public static final String articleFavorite = "articlefavorite";
    public static final String articleReturn = "articlereturn";
    public static final String noFavArticle = "nofavarticle";
    public static final String realtimeRequest = "realtime";
}
