package com.bellatro.frameworkxutil.listener;

import android.content.Context;

/**
 * 权限管理类，处理授权问题
 */

public interface PermissionManager {

	/**
	 * 单次授权请求码
	 */
	int SINGLE_AUTHORIZATION_REQUEST_CODE = 0x0001;

	/**
	 * 多个（同一组）授权请求码
	 */
	int MULTINOMIAL_AUTHORIZATION_REQUEST_CODE = 0x0002;

	/**
	 *  请求权限(单/多个权限，同一组)
	 *  @param permissionsCode 权限编号(PermissionUtils中的权限编号)
	 */
	void requestPermission(int... permissionsCode);

	/**
	 *  请求权限(多个权限，非同一组)
	 *  @param code 请求码
	 */
	void applyPermission(int code);

	/**
	 * 跳转到app详情设置页面
	 */
	void openAppDetailSetting(Context context);

	/**
	 * 跳转到系统应用设置页面
	 *
	 * @param requestCode 请求码
	 */
	void openSystemAppSetting(int requestCode);

	/**
	 * 授权结果的回调处理
	 *
	 * @param permissions 授权的权限
	 * @param grantResult 结果处理
	 */
	void authorizationCallback(String[] permissions, int[] grantResult);

}
