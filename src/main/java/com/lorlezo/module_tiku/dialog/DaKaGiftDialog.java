/*
 * Fixed-size dialog that shows one remote image, loaded with Glide into a rounded image view, and
 * that a touch outside does not cancel. The constructor keeps the context, an inflater and the
 * image address. onCreate then inflates the shared ad layout, binds the two views, starts the
 * image load, sizes the window and finally wires the close text view to dismiss.
 */
package com.lorlezo.module_tiku.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DaKaGiftDialog extends AlertDialog {
    private LayoutInflater mLayoutinflater;
    private Context mContext;
    private RoundedImageView riv_bg;
    private TextView tv_close;

    private String imageUrl;
    private String webUrl;
    private String webType;

    /**
     * The dialog style comes from the model library's resources; imageUrl is read only later in
     * onCreate, when the image load starts.
     */
    public DaKaGiftDialog(Context context,String imageUrl, String webUrl,String webType) {
        super(context, R.style.WXServiceDialog);
        this.mContext = context;
        mLayoutinflater = LayoutInflater.from(context);
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.webType = webType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mLayoutinflater.inflate(R.layout.dialog_home_ad, null);
        setContentView(view);
        riv_bg = view.findViewById(R.id.riv_bg);
        tv_close = view.findViewById(R.id.tv_close);


        GlideApp.with(mContext).load(imageUrl).into(riv_bg);
        setCanceledOnTouchOutside(false);
        // The size is applied after setContentView, on the dialog's own window: 280 by 417 dp
        // converted to pixels for the current density, e.g. 840 by 1251 px at density 3.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = SizeUtils.dp2px(280);
        attributes.height = SizeUtils.dp2px(417);
        getWindow().setAttributes(attributes);
        // The listener is attached last, once findViewById has bound tv_close; wiring it before
        // that point would hit a null view.
        setOnClick();
    }

    private void setOnClick() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
