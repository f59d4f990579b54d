/*
 * Callback contract extending Presenter with separate action and dismissal hooks.
 */
package app.callback2;

public interface ActionCallback extends Presenter {
    public void onAction();
    public void onDismiss();
}
