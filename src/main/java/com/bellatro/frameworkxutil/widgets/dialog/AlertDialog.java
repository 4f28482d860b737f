/*
 * A modal alert whose title, cancel button and back-key handling depend on an isForce flag, where
 * "1" marks a forced update. The constructor inflates the layout, stores content and flag, then
 * calls initDialog to bind the buttons and fill the texts. A CallBack is read only at click or key
 * time, so it can be set after construction.
 */
package com.bellatro.frameworkxutil.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellatro.frameworkxutil.R;

public class AlertDialog extends Dialog {

    private String content;
    private TextView contentView;
    private TextView title;
    private String isForce;// "1"代表强制更新
    private Button okBtn;
    private Button cancelBtn;
    private CallBack callBack;//这里定义回调

    /**
     * isForce must not be null, since initDialog and onKeyDown call equals on it.
     */
    public AlertDialog(Context context, String content, String isForce) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_alert);
        setCanceledOnTouchOutside(false);
        this.isForce = isForce;
        this.content = content;
        initDialog();
    }


    private void initDialog() {
        okBtn = findViewById(R.id.ok_btn);
        // The OK button calls callBack() before dismissing; with no callback set it only
        // dismisses.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.callBack();
                }
                dismiss();

            }
        });
        cancelBtn = findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.cancel();
                }
                dismiss();

            }
        });
        title = findViewById(R.id.title);
        title.setText(isForce.equals("1") ? "更新提示" : "提示");
        // In forced mode the cancel button is GONE, leaving OK as the only button.
        cancelBtn.setVisibility(isForce.equals("1") ? View.GONE : View.VISIBLE);
        cancelBtn.setText(isForce.equals("1") ? "立即更新" : "暂不更新");

        contentView = findViewById(R.id.dialog_operate_content);
        contentView.setText(content);

    }



    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setOkText(String okText) {
        okBtn.setText(okText);
    }

    public static interface CallBack {

        public void callBack();
        public void cancel();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For a forced dialog cancelable is switched off before super.onKeyDown runs, so the
            // back key does not dismiss it; the callback's cancel() still runs in both modes.
            if(isForce.equals("1")){//强制版本不能取消
               setCancelable(false);
            }
            if(callBack != null ){
                callBack.cancel();
            }

        }

        return super.onKeyDown(keyCode, event);

    }
}
