package com.syvetor.basis.net;

import com.android.volley.VolleyError;

/**
 * The host-app server refused a request (its result block is not status 1 / isevil 0) or the reply
 * could not be read: carries the status, error code, message and the raw reply.
 */
public class CommonServerError extends VolleyError {

    /**
     * status and errorCode stay 0 when they were never set.
     */
    private int status;
    private int errorCode;
    private String message;
    private String response;

    public CommonServerError() {
        super();
    }

    public CommonServerError(String detail) {
        super(detail);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
        // Falls back to the detail given to the constructor when no message was set.
        return message != null ? message : super.getMessage();
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
