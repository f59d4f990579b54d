/*
 * Holds the three string fields of an SMS verification response and builds one from JSON text
 * through Gson. It is Serializable, so it can be stored or passed as a whole object.
 */
package com.galvovex.product.memberCenter.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class VerifySmsResult implements Serializable {

    private String errorInfo;
    private String result;
    /**
     * A string, not a boolean, so callers compare its text rather than testing it as a flag.
     */
    private String success;

    /**
     * Gson maps JSON keys onto the fields by name and returns null for null input; malformed JSON
     * throws JsonSyntaxException.
     */
    public static VerifySmsResult objectFromData(String str) {

        return new Gson().fromJson(str, VerifySmsResult.class);
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
