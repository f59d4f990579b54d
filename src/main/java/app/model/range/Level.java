package app.model.range;

/**
 * The tier of a range, as held by app.model.key.RangeKey; getValue() is the number it prints.
 */
public interface Level {
    int getValue();
}
