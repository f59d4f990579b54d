package roundview;

/**
 * A rounded view whose border colour follows its state (set by RoundViewHelper).
 */
public interface StrokeColorTarget {
    void setStrokeColor(int strokeColor);
}
