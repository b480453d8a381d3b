/*
 * File exception whose constructor stores the given code alongside the message passed to the base
 * class.
 */
package com.welvaren.common.compatible.tool.exception.file;

import com.welvaren.common.compatible.tool.exception.base.SsjjBaseException;

public class SsjjFileException extends SsjjBaseException {

    public SsjjFileException(int exceptionCode, String detail) {
        super(detail);
        this.exceptionCode = exceptionCode;
    }


}
