/*
 * Looks up, once in the constructor, the views that the active-failure dialog needs, including the
 * second text tvContent2, and keeps them in final fields.
 */
package com.obvadex.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skin.pfdr.R;

/**
 * Binding of common_exchange_skin_active_failure_dialog.xml, written by hand: the views that its dialog uses.
 */
public class CommonExchangeSkinActiveFailureDialogBinding {

    public final TextView tvContent;
    public final TextView tvContent2;
    public final TextView tvBtn;
    public final TextView ivClose;
    public final RelativeLayout rlAdDiv;
    public final RelativeLayout rlAdDivBg;

    /**
     * findViewById gives null for an id that root lacks, and a view of another class than its
     * field throws ClassCastException here.
     */
    public CommonExchangeSkinActiveFailureDialogBinding(View root) {
        tvContent = root.findViewById(R.id.tvContent);
        tvContent2 = root.findViewById(R.id.tvContent2);
        tvBtn = root.findViewById(R.id.tvBtn);
        ivClose = root.findViewById(R.id.ivClose);
        rlAdDiv = root.findViewById(R.id.rlAdDiv);
        rlAdDivBg = root.findViewById(R.id.rlAdDivBg);
    }
}
