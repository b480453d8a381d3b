// Stand-in for the xUtils-2-style HTTP library's exception (com.valdevel.xutils), which is not available here.
package com.valdevel.xutils.exception;

public class HttpException extends Exception {

    /** An HTTP status of 300 or more: its reason phrase. */
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    /** The message is the cause's toString(), e.g. "java.net.SocketTimeoutException: Read timed out". */
    public HttpException(Throwable cause) {
        super(cause);
    }
}
