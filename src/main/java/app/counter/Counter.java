/*
 * Holds a mutable public int adjusted by add and tested against zero.
 */
package app.counter;

public class Counter {
    public int value;

    public boolean isNegative() {
        return (value < 0);
    }

    public boolean isPositive() {
        return (value > 0);
    }

    /**
     * True only below the negated level, e.g. level 5 needs value -6 or lower.
     */
    public boolean isBelow(int level) {
        return (value < -level);
    }


    public void add(int value) {
        this.value += value;
    }
}
