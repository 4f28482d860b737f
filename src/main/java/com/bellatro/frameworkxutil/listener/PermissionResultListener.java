package com.bellatro.frameworkxutil.listener;

/**
 * 权限结果回调
 */

public interface PermissionResultListener {

	/**
	 * 提示用户开启权限
	 */
	void onTipsUserPermission(int permissionCode);

	/**
	 * 授权成功的处理
	 *
	 * @param permissionCode 请求码
	 */
	void onPermissionSuccess(int permissionCode);

	/**
	 * 授权失败的处理
	 *
	 * @param permissionCode 请求码
	 */
	void onPermissionFailed(int permissionCode);

}
