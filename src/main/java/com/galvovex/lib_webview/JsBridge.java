/*
 * Exposes methods that page JavaScript can call. Each method parses a JSON string of the form
 * {command, param, withSimpleParam} into a JsCommand and hands it to a WebCommandListener.
 * callNative is fire-and-forget and is handled on the WebView's thread through post. getDataByKey
 * runs on the JavaScript bridge thread and returns the listener's answer as a JSON string.
 * isAppGoBacked forwards a boolean to setLoading.
 */
package com.galvovex.lib_webview;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galvovex.lib_webview.bean.JsCommand;
import com.galvovex.lib_webview.bean.MutualData;

import org.json.JSONException;
import org.json.JSONObject;

import webview.WebCommandListener;

/**
 * @className: JsBridge
 * @classDescription: js与java调用入口
 */

class JsBridge {

    /**
     * Both fields stay null when the no-argument constructor is used. Of the methods below, only
     * getDataByKey checks commandHandler before using it.
     */
    private WebView webView;

    private WebCommandListener commandHandler;

    public JsBridge(WebView webView, WebCommandListener commandHandler) {
        this.webView = webView;
        this.commandHandler = commandHandler;
    }

    public JsBridge() {

    }

    /**
     * Needs at least two characters, so null, "" and single-character strings are rejected; the
     * shortest JSON object, "{}", passes.
     */
    private boolean isValidParam(String paramSrting) {
        return paramSrting != null && paramSrting.length() > 1;
    }

    @JavascriptInterface
    public void callNative(final String params) {
        // JavascriptInterface methods are called on a background thread, so post moves the work
        // onto the WebView's UI thread. If the input is invalid or fails to parse, sendCommand
        // still runs, with a null command.
        webView.post(new Runnable() {
            @Override
            public void run() {
                JsCommand jsCommand = null;
                if (isValidParam(params)) {
                    try {
                        JSONObject json = new JSONObject(params);
                        String command = json.optString("command");
                        String command_param = json.optString("param");
                        // optString yields "" when "command" or "param" is missing, and
                        // withSimpleParam defaults to true when it is absent.
                        boolean withSimpleParam = json.optBoolean(
                                "withSimpleParam", true);
                        jsCommand = new JsCommand(command, withSimpleParam,
                                command_param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                commandHandler.sendCommand(jsCommand);
            }

        });
    }

    /**
     * @param params json参数
     * @name: getDataByKey
     * @Description: 通过json传参数,如:{"command"
     * :"getFinancialHomeAdvDataByKey","param":"test","withSimpleParam":false}
     */
    @JavascriptInterface
    public String getDataByKey(String params) {
        // Returns "{}" when there is no handler, the input is invalid or unparsable, or the
        // handler returns null.
        if (commandHandler != null) {

            JsCommand jsCommand = null;
            if (isValidParam(params)) {
                try {
                    JSONObject json = new JSONObject(params);
                    String command = json.optString("command");
                    String command_param = json.optString("param");

                    boolean withSimpleParam = json.optBoolean(
                            "withSimpleParam", true);
                    jsCommand = new JsCommand(command, withSimpleParam,
                            command_param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsCommand != null) {
                MutualData mutualData = commandHandler.processCommand(jsCommand);
                if (mutualData != null) {
                    String json = mutualData.toJson();
                    Log.e("returnData2Js -> " + jsCommand.getCommand() + "  ->  ", json);
                    return json;
                }
            }
        }
        return "{}";
    }

    @JavascriptInterface

    public void isAppGoBacked(String params) {
        // Boolean.parseBoolean is true only for "true" in any case; anything else, including
        // rejected input, gives false.
        boolean isAppGoBacking = isValidParam(params) ? Boolean
                .parseBoolean(params) : false;

        commandHandler.setLoading(isAppGoBacking);
    }
}
