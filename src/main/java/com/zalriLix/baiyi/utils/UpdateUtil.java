/*
 * Checks the installed app version against the server and offers an update. checkUpdate reads the
 * local version name, sends it through AuthAPI, and opens the update dialog when the response
 * status is -1. Choosing to update starts UpdateService with the download address and clears the
 * dialog reference. The Context must be the Activity passed to the constructor, since it is used
 * to show dialogs.
 */
package com.zalriLix.baiyi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.bellatro.frameworkxutil.http.bean.JsonResponse;
import com.bellatro.frameworkxutil.http.requestCallback.ReqCallBack;
import com.bellatro.frameworkxutil.util.StringUtil;
import com.bellatro.frameworkxutil.widgets.dialog.AlertDialog;
import com.zalriLix.baiyi.api.AuthAPI;
import com.zalriLix.baiyi.bean.VesionDto;
import com.zalriLix.baiyi.recevier.UpdateService;

/**
 * app更新控制
 */

public class UpdateUtil {
    private Context context;
    /**
     * Kept with this UpdateUtil, and so with its Activity: a destroyed Activity's dialog neither
     * leaks nor blocks the next Activity's.
     */
    private AlertDialog alertDialog;//更新弹出Dialog

    public UpdateUtil(Activity activity) {
        this.context = activity;
    }

    /**
     * 获取当前版本信息
     */
    public String getVersionName() {
        // 获取packageManager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = null;
        if (packInfo != null) {
            version = packInfo.versionName;
        }
        return version;
    }


    /**
     * 检查当前版本
     *
     * @param isTips true 用户点击检查版本 false 只是版本判断
     */
    public void checkUpdate(final boolean isTips) {
        String version = getVersionName();
        if (StringUtil.isEmpty(version)) {
            Toast.makeText(context, "无法获取版本信息", Toast.LENGTH_SHORT).show();
            return;
        }

        AuthAPI.getInstance().getAppUpdate(version, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(JsonResponse jsonResponse) {
                VesionDto vesionDto = jsonResponse.getData(VesionDto.class);
                if (vesionDto != null) {
                    if (vesionDto.getStatus() == -1) {
                        // isForce is converted to its string form before the AlertDialog receives
                        // it.
                        showUpdateDialog(vesionDto.getUrl(), String.valueOf(vesionDto.getIsForce()), vesionDto.getMsg());
                    } else {
                        if (isTips) {
                            Toast.makeText(context, "已经最新版本", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errCode, String errMsg) {

            }
        });


    }

    /**
     * 提示更新
     *
     * @param url           下载地址
     * @param force         是否强制更新
     * @param updateContent 更新内容
     */
    public void showUpdateDialog(final String url, String force, String updateContent) {
        // This guard keeps a second check from stacking another dialog over one that is already
        // showing.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new AlertDialog(context, updateContent, force);
        alertDialog.setCallBack(new AlertDialog.CallBack() {
            @Override
            public void cancel() {
                // The reference is cleared so the next check builds a fresh dialog.
                alertDialog = null;
            }

            @Override
            public void callBack() {
                Toast.makeText(context, "后台下载中......", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, UpdateService.class);
                // UpdateService reads the download address from the "url" extra.
                intent.putExtra("url", url);
                context.startService(intent);
                alertDialog.dismiss();
                alertDialog = null;
            }
        });
        alertDialog.show();
    }



}
