/*
 * A dialog that shows the dialog_loading layout with a text label that callers can change;
 * touching outside it does not close it.
 */
package com.zalriLix.baiyi.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalriLix.baiyi.R;

/**
 * 自定义加载对话框
 */

public class LoadingDialog extends Dialog {

    private TextView loadLabel;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        loadLabel = findViewById(R.id.loading_text);
    }

    /**
     * 设置lable的值
     * @param value
     */
    public void setDialogLabel(String value) {
        // The label was looked up in the constructor, so this can be called at any time after
        // construction.
        loadLabel.setText(value);
    }

}
