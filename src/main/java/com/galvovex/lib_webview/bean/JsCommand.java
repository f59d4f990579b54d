/*
 * Mutable holder for one command a web page asks the client to run: a command name, a flag for
 * whether a simple parameter comes with it, and that parameter as a String.
 */
package com.galvovex.lib_webview.bean;

/**
 * Description: Js回调客户端方法名
 *
 * 1. 回调方法名
 * 2. 是否携带简单参数（Boolean、Integer、String）
 * 3. 携带参数值
 */
public class JsCommand {

    private String command;//回调方法名
    /**
     * The accessors use other names for two fields: withParam is read and written through
     * isWithSimpleParam and setWithSimpleParam, and params through getParam and setParam.
     */
    private boolean withParam;//是否携带简单参数
    private String params;//携带参数值

    public JsCommand() {
    }

    public String getCommand() {
        return command;
    }

    public String getParam() {
        return params;
    }

    public boolean isWithSimpleParam() {
        return withParam;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setParam(String params) {
        this.params = params;
    }

    public void setWithSimpleParam(boolean withParam) {
        this.withParam = withParam;
    }

    @Override
    public String toString() {
        return "JsCommand{" +
                "command='" + command + '\'' +
                ", withSimpleParam=" + withParam +
                ", param='" + params + '\'' +
                '}';
    }

    /**
     * Sets all three fields at once, whereas the empty constructor leaves command and params null
     * and withParam false.
     */
    public JsCommand(String command, boolean withParam, String params){
        this.command = command;
        this.withParam = withParam;
        this.params = params;
    }
}
