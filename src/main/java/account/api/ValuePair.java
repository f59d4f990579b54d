/*
 * Plain holder pairing an integer code with a text string.
 */
package account.api;

public class ValuePair {
    public int code;
    public String text;

    public ValuePair(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
