/*
 * A base dialog that subclasses fill through a template. putContentView or putSystemContentView
 * sets a layout on the window and then calls the initView hook. customViewStyle is an empty hook
 * that a subclass constructor may call to run that setup. The one-argument constructor uses the
 * transparent theme, blocks outside-touch cancel and captures the display size in pixels for width
 * scaling. setParams, setTouch and setCancel wrap window and dialog settings.
 */
package com.bellatro.frameworkxutil.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bellatro.frameworkxutil.R;

public class BaseDialog extends Dialog {
    /**
     * Filled only by the one-argument constructor; getWidth, getHeight and setDialogWidth read it.
     */
    private DisplayMetrics metrics;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public BaseDialog(Context context) {
        super(context,R.style.TransparentDialog);
        setCanceledOnTouchOutside(false);
        metrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getWidth(){
        return metrics.widthPixels;
    }

    public int getHeight(){
        return metrics.heightPixels;
    }

    private void setDialogWidth(){
        View view = findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (getHeight() * 0.5);
        view.setLayoutParams(params);
    }

    /**
     * Sets the content view width to a fraction of the screen width, e.g. 1080 px with scale 0.8
     * gives 864 px; the int cast drops any fraction.
     */
    protected void setDialogWidth(double scale){
        View view = findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (getWidth() * scale);
        view.setLayoutParams(params);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Window putContentView(Context context,int layoutid){
        Window view = getWindow();
        view.setContentView(layoutid);
        // initView runs right after the layout is set, so overrides can look up their views here.
        initView(view);
        return view;
    }
    public Window putSystemContentView(Context context,int layoutid){
        Window view = getWindow();
        // From API 26 this uses the application overlay type, from API 19 the toast window type;
        // older versions use the phone type.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            view.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);// 2038
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            view.setType(WindowManager.LayoutParams.TYPE_TOAST);// 2005
        } else {
            view.setType(WindowManager.LayoutParams.TYPE_PHONE);// 2002
        }
        view.setContentView(layoutid);
        initView(view);
        return view;
    }

    public void customViewStyle(Context context){}
    public void initView(Window view){}

    public void setTouch(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }


    public void setCancel(boolean cancel){
        setCancelable(cancel);
    }

    /**
     * Overwrites gravity, width and height on the window's attributes, and setAttributes applies
     * them. Width and height take pixels or MATCH_PARENT/WRAP_CONTENT.
     */
    public void setParams(Window view,int gravity,int width,int height){
        WindowManager.LayoutParams params = view.getAttributes();/** 获取Window的LayoutParams */
        params.gravity = gravity;
        params.width = width;
        params.height  = height;
        view.setAttributes(params);
    }



    public int getColor(int code){
      return  getContext().getResources().getColor(code);
    }

}
