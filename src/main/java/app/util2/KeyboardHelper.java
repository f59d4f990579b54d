/*
 * Hides the soft keyboard for the window that holds a given view. create looks up the
 * InputMethodManager from the view's context. hideKeyboard asks it to hide input for that view's
 * window token and resets the visibility flag.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘的辅助类
 */
public class KeyboardHelper {

    private final View view;
    private final InputMethodManager inputMethodManager;

    private boolean keyboardVisible = false;


    private KeyboardHelper(View view, InputMethodManager inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
    }

    public static KeyboardHelper create(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return new KeyboardHelper(view, imm);
    }

    public void hideKeyboard() {
        // The flags value 0 places no conditions on hiding.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        keyboardVisible = false;
    }


}
