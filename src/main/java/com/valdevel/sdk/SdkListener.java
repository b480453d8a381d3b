package com.valdevel.sdk;

import android.os.Bundle;

/**
 * init calls onSuccess with a null Bundle, so implementations must accept null.
 */
public interface SdkListener {
	/**
	 *@param data 数据
	 */
	public void onSuccess(Bundle data);
	/**
	 *@param errorCode 错误码
	 *@param errorMsg 错误信息
	 */
	public void onFailure(int errorCode, String errorMsg);
	/**
	*取消操作 */
	public void onCancel();
}
