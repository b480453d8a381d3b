// Stand-in for the xUtils-2-style HTTP library's exception (com.valdevel.xutils), which is not available here.
package com.valdevel.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException() {
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    /** The message is the cause's toString(), e.g. "java.net.SocketTimeoutException: Read timed out". */
    public HttpException(Throwable cause) {
        super(cause);
    }

    /** An HTTP status of 300 or more with its reason phrase. */
    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
