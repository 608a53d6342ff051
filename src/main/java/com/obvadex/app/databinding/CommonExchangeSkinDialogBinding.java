/*
 * Looks up, once in the constructor, the views that the exchange dialog needs, among them the
 * TextView ivBtn, and keeps them in final fields.
 */
package com.obvadex.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skin.pfdr.R;

/**
 * Binding of common_exchange_skin_dialog.xml, written by hand: the views that its dialog uses.
 */
public class CommonExchangeSkinDialogBinding {

    public final TextView ivBtn;
    public final TextView ivClose;
    public final TextView tvCancel;
    public final TextView tvContent;
    public final RelativeLayout rlAdDiv;
    public final RelativeLayout rlAdDivBg;

    /**
     * findViewById gives null for an id that root lacks, and a view of another class than its
     * field throws ClassCastException here.
     */
    public CommonExchangeSkinDialogBinding(View root) {
        ivBtn = root.findViewById(R.id.ivBtn);
        ivClose = root.findViewById(R.id.ivClose);
        tvCancel = root.findViewById(R.id.tvCancel);
        tvContent = root.findViewById(R.id.tvContent);
        rlAdDiv = root.findViewById(R.id.rlAdDiv);
        rlAdDivBg = root.findViewById(R.id.rlAdDivBg);
    }
}
