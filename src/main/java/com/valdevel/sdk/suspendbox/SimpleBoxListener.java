/*
 * Gives empty bodies for onFailure, onDataLoaded and onSwitch, so subclasses override only the
 * callbacks they need.
 */
package com.valdevel.sdk.suspendbox;

import com.valdevel.xutils.exception.HttpException;

import java.util.List;

/**
 * 简易方式实现悬浮盒监听回调
 */
public class SimpleBoxListener extends BaseBox {

	public void onFailure(HttpException error, String msg) {

	}

	public void onDataLoaded(List announcements) {

	}

	public void onSwitch(boolean onOff) {

	}

}
