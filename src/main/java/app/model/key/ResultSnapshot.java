package app.model.key;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of RangeKeys plus a version and a direction flag.
 */
final class ResultSnapshot {
    private final List<RangeKey> items;
    private final int version;
    private final boolean ascending;

    /**
     * Constructs a new {@link ResultSnapshot} from the specified parameters.
     *
     * @param items
     *            the {@link RangeKey RangeKeys} the {@link ResultSnapshot} contains
     *
     * @param version
     *            the version
     *
     * @param ascending
     *            true if the {@link ResultSnapshot} is ascending, false
     *            otherwise
     */
    ResultSnapshot(List<RangeKey> items, int version, boolean ascending) {
        // The list is copied, so later changes to the caller's list do not reach this snapshot. A
        // null list throws NullPointerException here. getItems hands out this same copy.
        this.items = new ArrayList<>(items);
        this.version = version;
        this.ascending = ascending;
    }

    /**
     * Returns the {@link RangeKey RangeKeys} which compose this {@link ResultSnapshot}.
     *
     * @return the {@link RangeKey RangeKeys} which compose this
     *         {@link ResultSnapshot}
     */
    List<RangeKey> getItems() {
        return items;
    }

    /**
     * Returns the version of this {@link ResultSnapshot}.
     *
     * @return the version of this {@link ResultSnapshot}
     */
    int getVersion() {
        return version;
    }

    /**
     * Checks whether or not the specified {@link List} of {@link RangeKey RangeKeys} is
     * equal to the {@link RangeKey RangeKeys} of this {@link ResultSnapshot}, and in the
     * same order.
     *
     * @param items
     *            the {@link List} of {@link RangeKey RangeKeys} to be checked
     *
     * @return true if both {@link List} of {@link RangeKey RangeKeys} match, otherwise
     *         false
     */
    boolean matchesItems(List<RangeKey> items) {
        // The lists are compared by size, then pairwise with RangeKey.equals in order, so reversed
        // flags are ignored. version and ascending play no part in the match.
        return this.items.equals(items);
    }

    /**
     * Checks whether or not the specified object is equal to this
     * {@link ResultSnapshot}.
     *
     * @param that
     *            the object to be checked
     *
     * @return true if the specified object is equal to this
     *         {@link ResultSnapshot}, otherwise false
     */
    @Override
    public boolean equals(Object that) {
        if (!(that instanceof ResultSnapshot)) {
            return false;
        }

        ResultSnapshot snapshot = (ResultSnapshot) that;
        // version is not compared, so snapshots that differ only in version are equal.
        return items.equals(snapshot.getItems()) && (ascending == snapshot.ascending);
    }

    /**
     * Returns the hash code of this {@link ResultSnapshot}: the hash code of
     * its {@link RangeKey} list XOR-ed with the hash code of its ascending flag.
     *
     * @return the hash code of this {@link ResultSnapshot}
     */
    @Override
    public int hashCode() {
        // The hash uses the same fields as equals and leaves out version. Boolean.hashCode is 1231
        // for true and 1237 for false.
        return items.hashCode() ^ Boolean.valueOf(ascending).hashCode();
    }

    /**
     * Returns the string representation of this {@link ResultSnapshot}.
     *
     * @return the string representation of this {@link ResultSnapshot}
     */
    @Override
    public String toString() {
        // Neither version nor direction appears in the printed form.
        return "{ " + items + " }";
    }

}
