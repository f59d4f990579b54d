/*
 * Subclass of MyPopupWindow that adds no members or overrides of its own.
 */
package app.ui;

import com.galvovex.lib_framework.views.MyPopupWindow;

public class AppPopupWindow extends MyPopupWindow {
}
