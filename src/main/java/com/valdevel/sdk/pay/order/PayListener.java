/*
 * Pay result listener with no members beyond BasePayListener.
 */
package com.valdevel.sdk.pay.order;

import com.valdevel.sdk.pay.BasePayListener;

public interface PayListener extends BasePayListener {
}
