package database;

/**
 * Columns of the read-articles table (NewsReadProvider).
 */
public class NewsReadTable {
    public static final String[] PROJECTION = {"_id", "NEWS_READ_ID"};
}
