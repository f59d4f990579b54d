/*
 * Lets a view report whether it is currently in its expanded state.
 */
package app.expand;

public interface Expandable {
    public boolean isExpanded();
}
