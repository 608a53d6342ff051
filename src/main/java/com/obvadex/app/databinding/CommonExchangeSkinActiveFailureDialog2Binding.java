/*
 * Looks up, once in the constructor, the views that the second active-failure dialog needs from
 * its inflated layout and keeps them in final fields for the dialog to use.
 */
package com.obvadex.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skin.pfdr.R;

/**
 * Binding of common_exchange_skin_active_failure_dialog2.xml, written by hand: the views that its dialog uses.
 */
public class CommonExchangeSkinActiveFailureDialog2Binding {

    public final TextView tvContent;
    public final TextView tvBtn;
    public final TextView tvCancel;
    public final TextView ivClose;
    public final RelativeLayout rlAdDiv;
    public final RelativeLayout rlAdDivBg;

    /**
     * findViewById gives null for an id that root lacks, and a view of another class than its
     * field throws ClassCastException here.
     */
    public CommonExchangeSkinActiveFailureDialog2Binding(View root) {
        tvContent = root.findViewById(R.id.tvContent);
        tvBtn = root.findViewById(R.id.tvBtn);
        tvCancel = root.findViewById(R.id.tvCancel);
        ivClose = root.findViewById(R.id.ivClose);
        rlAdDiv = root.findViewById(R.id.rlAdDiv);
        rlAdDivBg = root.findViewById(R.id.rlAdDivBg);
    }
}
