/*
 * Holds a text string paired with an integer index, both public and mutable.
 */
package account.api;

public class IndexedText {
    public int index;
    public String text;

    public IndexedText(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
