/*
 * Stand-in for UpdatePlugin's HttpException (org.lzh.framework.updatepluginlib), which is not
 * served (no Maven Central artifact holds the package). A failed HTTP answer: status code and message.
 */
package org.lzh.framework.updatepluginlib.impl;

public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
