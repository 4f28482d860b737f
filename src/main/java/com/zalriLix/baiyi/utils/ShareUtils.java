/*
 * Wraps the share SDK to send a title, text, link and image to WeChat, WeChat Moments or QQ. The
 * data comes from the four-argument constructor or setShareData, and share(type) reads it when
 * called. Both constructors create one ShareAction and install a default listener that shows a
 * toast for success, error or cancel. The hosting Activity must pass its onActivityResult calls to
 * onActivityResult here.
 */
package com.zalriLix.baiyi.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zalriLix.baiyi.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享
 */

public class ShareUtils {

    /**
     * These are the values accepted by share(); TYPE_FRIEND shares to WEIXIN_CIRCLE (Moments), not
     * to a WeChat chat.
     */
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_WEIXIN = 2;
    public static final int TYPE_QQ = 3;

    private String shareTitle;
    private String shareContent;    //分享内容
    private String shareUrl;        //分享地址
    private String imageUrl;        //分享图像

    private UMShareListener umShareListener;
    private UMShareAPI mShareAPI;
    /**
     * One ShareAction is reused by every share call, and each call sets its platform, callback and
     * content again.
     */
    private ShareAction shareAction;
    private Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
        mShareAPI = UMShareAPI.get(activity);
        shareAction = new ShareAction(activity);
        init();
    }

    public ShareUtils(Activity activity, String shareTitle, String shareContent, String shareUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        mShareAPI = UMShareAPI.get(activity);
        shareAction = new ShareAction(activity);
        init();
    }

    /**
     * Builds the default listener. It is set through setUmShareListener, which accepts it because
     * it is not null.
     */
    private void init() {
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
            }
        };
        setUmShareListener(listener);
    }

    /**
     * 设置
     * @param title
     * @param content
     * @param url
     * @param imageUrl
     */
    public void setShareData(String title, String content, String url, String imageUrl){
        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl  = url;
        this.imageUrl = imageUrl;
    }

    /**
     * 分享操作
     * @param type
     * @return
     */
    public boolean share(int type) {
        UMImage mImage;
        // A null or zero-length imageUrl falls back to the app launcher icon, so every share
        // carries an image.
        if (imageUrl != null && imageUrl.length() > 0) {
            mImage = new UMImage(activity, imageUrl);
        } else {
            mImage = new UMImage(activity, R.mipmap.ic_launcher);
        }
        Log.i("BellaTro","title:"+shareTitle+"   content:" + shareContent + "   url:" + shareUrl +"      image url:" +imageUrl);
        // A type other than the three constants matches no case, shares nothing and still returns
        // true.
        switch (type) {
            case TYPE_WEIXIN:
                // If the app is not installed, a toast is shown and false is returned without a
                // share attempt. For example, share(TYPE_QQ) on a device without QQ returns false.
                if (mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                            .withTitle(shareTitle).withText(shareContent).withMedia(mImage)
                            .withTargetUrl(shareUrl).share();
                } else {
                    Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            case TYPE_QQ:
                if (mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                            .withTitle(shareTitle).withText(shareContent).withMedia(mImage)
                            .withTargetUrl(shareUrl).share();
                } else {
                    Toast.makeText(activity, "未安装QQ", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            case TYPE_FRIEND:
                // Moments is checked on its own platform key, but the toast names WeChat because
                // both share one app.
                if (mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                            .withTitle(shareTitle).withText(shareContent).withMedia(mImage)
                            .withTargetUrl(shareUrl).share();
                } else {
                    Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
        }
        // true means a share was started, not that it succeeded; the result arrives later through
        // umShareListener.
        return true;
    }

    public UMShareListener getUmShareListener() {
        return umShareListener;
    }

    /**
     * 设置分享监听
     * @param umShareListener 不能为null
     */
    public void setUmShareListener(UMShareListener umShareListener) {
        // A null argument is ignored, so the listener that was set before, such as the default
        // toast listener, stays in use.
        if(umShareListener == null){
            return;
        }
        this.umShareListener = umShareListener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK needs these results to finish platform logins and fire its callbacks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

}
