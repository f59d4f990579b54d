/*
 * No-op WebCommandListener: processCommand returns null, handleUrl returns false, and the other
 * two do nothing, so subclasses override only what they need.
 */
package webview;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;

public class WebCommandAdapter implements WebCommandListener{
    @Override
    public MutualData processCommand(JsCommand js) {
        return null;
    }

    @Override
    public boolean handleUrl(String url) {
        return false;
    }

    @Override
    public void sendCommand(JsCommand js) {

    }

    @Override
    public void setLoading(boolean flag) {

    }
}
