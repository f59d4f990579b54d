/*
 * Screen contract adding one call that shows a message string.
 */
package channel.view;

import base.BaseAskView;

public interface ChannelMessageView extends BaseAskView {
    void showMessage(String msg);
}
