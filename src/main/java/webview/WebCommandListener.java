/*
 * Host-side handlers for a web view: process a JsCommand into MutualData, decide on URLs, send
 * commands and toggle loading.
 */
package webview;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;

public interface WebCommandListener {

    /**
     *  处理js 命令
     * */
     MutualData processCommand(JsCommand js);

    boolean  handleUrl(String url);

   void  sendCommand(JsCommand  js);

    void  setLoading(boolean flag);
}
