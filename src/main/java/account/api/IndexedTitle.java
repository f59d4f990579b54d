/*
 * Plain holder that pairs an integer index with a title string.
 */
package account.api;

public class IndexedTitle {
    public int index;
    public String title;

    public IndexedTitle(int index, String title) {
        this.index = index;
        this.title = title;
    }
}
