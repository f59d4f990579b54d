package app.model.key;

import app.model.range.Boundary;
import app.model.range.Level;

/**
 * This key is compared by value. The reversed flag is kept but takes no part in equals or
 * hashCode.
 */
final class RangeKey {
    private final Boundary first, second;
    private final Level tier;
    private final boolean reversed;

    /**
     * Constructs a new {@link RangeKey} from the specified parameters.
     *
     * @param first
     *            the first boundary constructing the {@link RangeKey}
     *
     * @param second
     *            the second boundary constructing the {@link RangeKey}
     *
     * @param tier
     *            the tier
     */
    RangeKey(Boundary first, Boundary second, Level tier, boolean reversed) {
        this.first = first;
        this.second = second;
        this.tier = tier;
        this.reversed = reversed;
    }

    /**
     * Compares the given objects.
     * <p/>
     * Objects are equal if they verify :
     * {@code ((o1 == null) ? (o2 == null) : o1.equals(o2))}
     *
     * @param o1
     *            the first object to compare
     *
     * @param o2
     *            the second object to compare
     *
     * @return {@code true} if objects are equal, false otherwise
     */
    private static boolean objectsEqual(Object o1, Object o2) {
        // The comparison is null-safe: two nulls are equal, and a null never equals a non-null.
        return (o1 == null) ? (o2 == null) : o1.equals(o2);
    }

    /**
     * Returns the tier of this {@link RangeKey}.
     * @return the tier of this {@link RangeKey}
     */
    Level getTier() {
        return tier;
    }

    /**
     * Returns the first boundary of this {@link RangeKey}.
     *
     * @return the first boundary of this {@link RangeKey}
     */
    Boundary getFirst() {
        return first;
    }

    /**
     * Returns the second boundary of this {@link RangeKey}.
     *
     * @return the second boundary of this {@link RangeKey}
     */
    Boundary getSecond() {
        return second;
    }

    /**
     * Checks if the specified object is equals to this {@link RangeKey}. Two
     * {@link RangeKey} instances are equals if both their tier and their two
     * boundaries are equals.
     *
     * @param thatObject
     *            the object to be checked
     *
     * @return true if the specified object is equals to this
     *         {@link RangeKey}, false otherwise
     */
    @Override
    public boolean equals(Object thatObject) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(thatObject instanceof RangeKey)) {
            return false;
        }
        RangeKey that = (RangeKey) thatObject;

        // reversed is not compared, so two keys differing only in direction are equal.
        return objectsEqual(this.first, that.first) &&
                objectsEqual(this.second, that.second) &&
                objectsEqual(this.tier, that.tier);
    }

    public boolean isSecondNull(){
        return second == null;
    }

    private static int hashOrZero(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so swapping first and second gives the same hash while equals still
        // tells the two keys apart. Equal boundary hashes cancel out: h ^ h ^ t == t.
        return hashOrZero(first) ^ hashOrZero(second) ^ hashOrZero(tier);
    }

    /**
     * Returns the string representation of this {@link RangeKey}.
     *
     * @return the string representation of this {@link RangeKey}
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("[ ");
        s.append(first);
        s.append(" , ");
        s.append(second);
        s.append(" : ");
        // The tier is printed through getValue(). Null boundaries print as "null" through
        // StringBuilder.append.
        s.append(tier == null ? "null" : Integer.valueOf(tier.getValue()));
        s.append(" ]");

        return s.toString();
    }

}
