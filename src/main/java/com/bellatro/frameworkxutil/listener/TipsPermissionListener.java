/*
 * Receives the user's confirm or cancel answer to a permission tip, keyed by permission code.
 */
package com.bellatro.frameworkxutil.listener;

/**
 * 权限提示回调
 */

public interface TipsPermissionListener {

	void onConfirm(int permissionCode);

	void onCancel(int permissionCode);

}
