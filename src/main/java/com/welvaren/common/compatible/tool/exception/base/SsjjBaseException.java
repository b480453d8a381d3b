/*
 * Checked base exception that carries an integer code next to its message. The code is 0 unless a
 * subclass sets it.
 */
package com.welvaren.common.compatible.tool.exception.base;

public class SsjjBaseException extends Exception {

    /**
     * 异常码
     */
    protected int exceptionCode = 0;

    public SsjjBaseException() {
    }

    public SsjjBaseException(String detail) {
        super(detail);
    }


    /**
     * @return 获取异常码
     */
    public int getExceptionCode() {
        return exceptionCode;
    }

}
