/*
 * Closes the soft keyboard for one view. createFor looks up the input method service from the
 * view's context, and hideKeyboard asks that service to hide input for the view's window token.
 * The constructor is private, so createFor is the only way to get an instance.
 */
package app.util3;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 工具类 ，键盘辅助工具类
 */
public class KeyboardHelper {

    private boolean keyboardVisible = false;

    private final View view;
    private final InputMethodManager inputMethodManager;

    private KeyboardHelper(View view, InputMethodManager inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
    }

    public static KeyboardHelper createFor(View view) {
        return new KeyboardHelper(view, (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        keyboardVisible = false;
    }
}
