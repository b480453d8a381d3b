/*
 * Holder for one numeric pay type, which PayTypeParser may rewrite.
 */
package com.valdevel.sdk.pay.order;

public class PayType {
    public int payType;
}
