/*
 * Plain holder that pairs an integer level with a name string.
 */
package account.api;

public class LevelName {
    public int level;
    public String name;

    public LevelName(int level, String name) {
        this.level = level;
        this.name = name;
    }
}
