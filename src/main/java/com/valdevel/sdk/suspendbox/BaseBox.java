package com.valdevel.sdk.suspendbox;

/**
 * 悬浮盒基类
 */
public abstract class BaseBox {

}
