/*
 * A bottom dialog that explains why a permission is needed and reports the user's choice. Each
 * constructor stores the permission code and a listener, then calls customViewStyle.
 * customViewStyle sets the layout through putContentView, which triggers initView. initView binds
 * the views, fills title and text from PermissionUtils for the code, and wires the two buttons.
 * The listener receives onCancel or onConfirm with the same code. Outside touches and the back key
 * cannot close the dialog.
 */
package com.bellatro.frameworkxutil.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bellatro.frameworkxutil.R;
import com.bellatro.frameworkxutil.listener.TipsPermissionListener;
import com.bellatro.frameworkxutil.util.EmptyUtils;
import com.bellatro.frameworkxutil.util.PermissionUtils;

/**
 * 默认强制授权dialog
 */
public class DefaultTipsAuthorizateDialog extends BaseDialog {

    private TipsPermissionListener mListener;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnGiveUp;
    private Button btnSetting;


    /**
     * Read when the texts are built during construction and again on every click, so a later
     * setPermissionCode changes only the code passed to the listener, not the texts already shown.
     */
    private int mPermissionCode;

    public TipsPermissionListener getTipsPermissionListener() {
        return mListener;
    }

    public void setTipsPermissionListener(TipsPermissionListener mListener) {
        this.mListener = mListener;
    }

    public int getPermissionCode() {
        return mPermissionCode;
    }

    public void setPermissionCode(int mPermissionCode) {
        this.mPermissionCode = mPermissionCode;
    }

    public DefaultTipsAuthorizateDialog(Context context,int permissionCode) {
        this(context, R.style.BaseDialogStyle,permissionCode);
    }

    public DefaultTipsAuthorizateDialog(Context context, int themeResId,int permissionCode) {
        super(context, themeResId);
        this.mPermissionCode = permissionCode ;
        // The hosting Context becomes the listener if it implements TipsPermissionListener;
        // otherwise mListener stays null until setTipsPermissionListener is called.
        if (context instanceof TipsPermissionListener) {
            this.mListener = (TipsPermissionListener) context;
        }
        // Must stay after the code is assigned, because building the view looks up its texts by
        // mPermissionCode.
        customViewStyle(context);
    }




    public DefaultTipsAuthorizateDialog(Context context, int themeResId,int permissionCode, TipsPermissionListener listenr) {
        super(context, themeResId);
        this.mPermissionCode = permissionCode ;
        mListener = listenr;
        customViewStyle(context);
    }


    @Override
    public void customViewStyle(Context context) {
        Window view = putContentView(context, R.layout.dialog_default_force_authorizate_layout);
        setTouch(false);
        setCancel(false);
        // Pins the window to the bottom edge at full screen width, with its height fitted to the
        // content.
        setParams(view, Gravity.BOTTOM, MATCH_PARENT,WRAP_CONTENT);
    }


    @Override
    public void initView(Window view) {
        tvTitle = view.findViewById(R.id.dialog_default_force_authorizate_title);
        tvContent = view.findViewById(R.id.dialog_default_force_authorizate_content);
        btnGiveUp = view.findViewById(R.id.dialog_default_force_authorizate_give_up);
        btnSetting = view.findViewById(R.id.dialog_default_force_authorizate_setting);
        initViewStatus();
        setListener();
    }


    private void initViewStatus(){

        String title = PermissionUtils.getTitle(mPermissionCode);
        String content =  PermissionUtils.getTips(mPermissionCode);


        setTitle(title);
        setContent(content);
    }


    private void setTitle(String title){
        // An empty title hides its view instead of showing a blank line; setContent follows the
        // same rule.
        if(EmptyUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setContent(String content){
        if(EmptyUtils.isEmpty(content)){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    private void setGiveUp(String title){
        btnGiveUp.setText(title);
        btnGiveUp.setVisibility(View.VISIBLE);
    }

    private void setSetting(String title ){
        btnSetting.setText(title);
        btnSetting.setVisibility(View.VISIBLE);
    }

    private void setListener(){
        btnGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens only inside the null check, so with no listener the buttons do
                // nothing and the non-cancelable dialog stays shown.
                if(mListener != null){
                    mListener.onCancel(mPermissionCode);
                    dismiss();
                }
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onConfirm(mPermissionCode);
                    dismiss();
                }
            }
        });

    }


}
