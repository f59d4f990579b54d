package app.model.range;

/**
 * One end of a range, as held by app.model.key.RangeKey (which only stores, compares and prints it).
 */
public interface Boundary {
}
