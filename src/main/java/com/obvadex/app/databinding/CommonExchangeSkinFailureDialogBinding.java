/*
 * Looks up, once in the constructor, the views that the exchange failure dialog needs: two texts,
 * tvContent and tvContentTwo, the button, cancel, close and the ad containers.
 */
package com.obvadex.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skin.pfdr.R;

/**
 * Binding of common_exchange_skin_failure_dialog.xml, written by hand: the views that its dialog uses.
 */
public class CommonExchangeSkinFailureDialogBinding {

    public final TextView tvContent;
    public final TextView tvContentTwo;
    public final TextView tvBtn;
    public final TextView tvCancel;
    public final TextView ivClose;
    public final RelativeLayout rlAdDiv;
    public final RelativeLayout rlAdDivBg;

    /**
     * findViewById gives null for an id that root lacks, and a view of another class than its
     * field throws ClassCastException here.
     */
    public CommonExchangeSkinFailureDialogBinding(View root) {
        tvContent = root.findViewById(R.id.tvContent);
        tvContentTwo = root.findViewById(R.id.tvContentTwo);
        tvBtn = root.findViewById(R.id.tvBtn);
        tvCancel = root.findViewById(R.id.tvCancel);
        ivClose = root.findViewById(R.id.ivClose);
        rlAdDiv = root.findViewById(R.id.rlAdDiv);
        rlAdDivBg = root.findViewById(R.id.rlAdDivBg);
    }
}
