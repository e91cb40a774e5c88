package com.talratra.guang.base.net;

import com.android.volley.VolleyError;

/**
 * The ad-SDK server answered with an envelope whose code is not the success code:
 * carries that code and the server's message.
 */
public class YGServerError extends VolleyError {

    /**
     * Stays 0 unless setErrorCode is called, since neither constructor sets it.
     */
    private int errorCode;
    private String message;

    public YGServerError() {
        super();
    }

    public YGServerError(String message) {
        super(message);
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        // Falls back to VolleyError's message only while this one is null, so setMessage overrides
        // the constructor's text.
        return message != null ? message : super.getMessage();
    }
}
