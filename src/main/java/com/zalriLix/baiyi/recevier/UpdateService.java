/*
 * Downloads an update package in the background and hands it to the system installer.
 * onStartCommand takes the url extra, shows a progress notification with id 0 and starts a worker
 * thread. The worker streams the file into the app's external cache, updates that notification as
 * the percent changes, checks the package name and signatures against the installed app, then
 * posts a result message. The handler, created with the service on its main thread, shows done or
 * failed on the same notification, stops the service and, on success, launches installation.
 */
package com.zalriLix.baiyi.recevier;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.NotificationCompat;

import com.bellatro.frameworkxutil.util.SdCardUtil;
import com.zalriLix.baiyi.MainActivity;
import com.zalriLix.baiyi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 文件下载Service
 */
public class UpdateService extends Service {
    /**下载成功**/
    private final int DOWNLOAD_COMPLETE = 0;
    /**下载失败**/
    private final int DOWNLOAD_FAIL = 1;
    /**下载完成要安装的文件**/
    private File updateFile = null;
    /**通知栏管理**/
    private NotificationManager updateNotificationManager = null;
    /**通知栏对象**/
    private NotificationCompat.Builder updateNotification = null;

    /**点击通知打开主界面的Intent**/
    private Intent updateIntent = null;

    /**
     * Starts as the open-MainActivity intent and is replaced by the install intent on success;
     * failure reuses whichever is current.
     */
    private PendingIntent updatePendingIntent = null;

    /** 应用名称**/
    private String appName="";

    private String url ="";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        appName = this.getResources().getString(R.string.app_name);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        // A sticky restart after the process was killed brings no intent, so no url to download.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A missing extra leaves url null; the worker's new URL then throws, which ends in
        // DOWNLOAD_FAIL.
        url = intent.getStringExtra("url");
        // Always the same name, so a later download overwrites the earlier file.
        updateFile = new File(SdCardUtil.getExternalCacheDir(this),appName+".apk");

        //实例化NotificationManager
        updateNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        //实例化Intent
        updateIntent = new Intent(this,MainActivity.class);
        //实例化Notification
        updateNotification = new NotificationCompat.Builder(this);
        //设置PendingIntent为updateIntent
        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
        updateNotification.setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("开始下载") //设置状态栏消息提示
                .setContentTitle(appName)
                .setContentText("下载进度0%")
                .setContentIntent(updatePendingIntent);

        // Id 0 is shared by every progress, done and fail update, so each replaces the previous
        // one.
        updateNotificationManager.notify(0,updateNotification.build());

        // The download runs off the main thread, where Android forbids network I/O; each start
        // launches its own thread, all writing the same file.
        new Thread(new updateRunnable()).start();

        // Service's default returns START_STICKY, which is why a restart can arrive with a null
        // intent.
        return super.onStartCommand(intent, flag, startId);
    }

    /**
     * 下载文件
     *
     * @param downloadUrl
     *            下载路径
     * @param saveFile
     *            保存的文件
     * @return 下载成功返回1
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
        int oldProgress = 0;

        InputStream in = null;
        FileOutputStream out = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // identity asks for an uncompressed body, so the content length matches the bytes read
            // and the percent can reach 100.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            // getContentLength is -1 when the server sends no length or the length exceeds an int.
            long bytetotal = urlConnection.getContentLength();
            long bytesum = 0;
            int byteread = 0;
            in = urlConnection.getInputStream();
            out = new FileOutputStream(this.updateFile);
            byte[] buffer = new byte[1024 * 10];
            while ((byteread = in.read(buffer)) != -1) {
                bytesum += byteread;
                out.write(buffer, 0, byteread);
                // Worked example: 51200 of 204800 bytes gives 51200*100/204800 = 25. Multiplying
                // by 100 first, in long, keeps integer division from giving 0 until the end. An
                // unknown length (-1) or 0 leaves the progress at 0.
                int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : 0;
                // Notifying only on change caps updates at about 100 per download instead of one
                // per chunk.
                if (progress != oldProgress) {
                    //每当进度有改变的时候，就更新界面通知信息
                    updateProgress(progress);
                }
                oldProgress = progress;
            }
            // Reached only when the stream ends without an exception; any I/O error propagates to
            // the worker's catch after the finally block releases the connection and streams.
            return 1;
        } finally {
            if (urlConnection != null) {

                urlConnection.disconnect();
            }
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public void install() {
        //安装应用的隐式Intent

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setDataAndType(Uri.fromFile(updateFile), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * 安装包与当前应用的包名、签名是否一致
     */
    private boolean matchesInstalledSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An unreadable archive, missing signatures or a different package name all count as a
        // mismatch.
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element and in order, so both
            // must hold the same signers.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 更新通知栏下载进度显示
     */
    private void updateProgress(int progress){
        // Reuses the one builder and notification id 0, so each call overwrites the previous
        // percent.
        updateNotification.setContentTitle("正在下载示例司机端")
                .setContentText("下载进度"+progress+"%")
                .setContentIntent(updatePendingIntent);
        updateNotificationManager.notify(0,updateNotification.build());

    }

    /**
     * 下载文件的线程
     */
    class updateRunnable implements Runnable {
        /**
         * Obtained when the runnable is built in onStartCommand, so one Message serves whichever
         * result run sends; updateHandler is already set because field initializers run before any
         * method.
         */
        Message message = updateHandler.obtainMessage();

        public void run() {
            // Success is assumed unless a check or exception below changes it.
            message.what = DOWNLOAD_COMPLETE;
            try {
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                long size = downloadUpdateFile(url, updateFile);
                // downloadUpdateFile returns 1 whenever it returns at all, so this branch runs
                // after every completed download.
                if (size > 0) {
                    // 下载完成，校验安装包的包名与签名
                    if (!matchesInstalledSignature(updateFile)) {
                        // A package that fails the name or signature check is reported as failed
                        // and never installed.
                        message.what = DOWNLOAD_FAIL;
                    }
                    updateHandler.sendMessage(message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Covers network errors, a null or bad url and file creation failures.
                message.what = DOWNLOAD_FAIL;
                // 下载失败
                updateHandler.sendMessage(message);
            }
        }
    }

    /**
     * 这是一个匿名内部类,在这里获取结果并处理
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread the handler was created on, the service's main thread, so the
            // notification and activity calls happen there.
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    //点击安装PendingIntent
                    Uri uri = Uri.fromFile(updateFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

                    // Tapping the finished notification opens the installer for the downloaded
                    // file.
                    updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);

                    updateNotification.setContentTitle(appName)
                            .setContentText("下载完成,点击安装")
                            .setContentIntent(updatePendingIntent);
                    updateNotificationManager.notify(0, updateNotification.build());
                    //停止掉我们的service
                    UpdateService.this.stopSelf();
                    // install is also called directly, so the installer opens without a tap.
                    install();
                    break;
                case DOWNLOAD_FAIL:
                    //下载失败
                    updateNotification.setContentTitle(appName)
                            .setContentText("下载失败。")
                            .setContentIntent(updatePendingIntent);
                    updateNotificationManager.notify(0, updateNotification.build());
                    UpdateService.this.stopSelf();
                    break;
                default:
                    UpdateService.this.stopSelf();
            }
        }
    };
}
