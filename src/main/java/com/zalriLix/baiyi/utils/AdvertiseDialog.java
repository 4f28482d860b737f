/*
 * Shows a centered dialog that loads an image from a remote address with Glide and has a close
 * icon. Tapping either view calls the matching AdvertiseListener method and then dismisses the
 * dialog. The constructor stores the address before calling customViewStyle, which puts in the
 * dialog_advertise layout. initView looks up both views, starts the image load and attaches the
 * two click handlers.
 */
package com.zalriLix.baiyi.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bellatro.frameworkxutil.widgets.dialog.BaseDialog;
import com.zalriLix.baiyi.R;

public class AdvertiseDialog extends BaseDialog {

    private ImageView ivClose,ivShowAd;
    private String mAdUrl;
    private AdvertiseListener listener;

    public AdvertiseListener getListener() {
        return listener;
    }

    public void setListener(AdvertiseListener listener) {
        this.listener = listener;
    }

    public AdvertiseDialog(Context context,String ad) {
        super(context, R.style.BaseDialogStyle);
        this.mAdUrl = ad;
        customViewStyle(context);

    }

    @Override
    public void customViewStyle(Context context) {
        Window view = putContentView(context, R.layout.dialog_advertise);
        setTouch(false);
        setCancel(false);
        // Width fills the parent and height wraps the content, so the image spans the screen width
        // at its own height.
        setParams(view, Gravity.CENTER,WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initView(Window view) {
        ivClose = view.findViewById(R.id.dialog_advertise_close);
        ivShowAd = view.findViewById(R.id.dialog_advertise_show_image);
        // asBitmap decodes the load as a still bitmap before placing it in ivShowAd.
        Glide.with(view.getContext()).load(mAdUrl).asBitmap().into(ivShowAd);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is only reached inside this check, so with no listener set, taps do
                // nothing and the dialog stays open.
                if (listener != null){
                    listener.close();
                    dismiss();
                }
            }
        });


        ivShowAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.openDetail();
                    dismiss();
                }
            }
        });

    }

    /**
     * Each callback runs before the dialog is dismissed.
     */
    public interface AdvertiseListener {
        void close();
        void openDetail();
    }

}
