/*
 * Shows a dialog asking the user to confirm spending mReward coins on the item named by mContent.
 * showDialog builds the dialog through chained setters and adds it to the activity's fragment
 * manager, and initView later reads those fields, so the setters must run before the fragment is
 * attached. Confirming logs an analytics event, asks the router to call exchangeSkin with mId and
 * the reward, and dismisses. Cancelling only dismisses. A runnable posted on ivBtn reveals ivClose
 * and is removed when the dialog is dismissed.
 */
package com.obvadex.dialog.skin;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dn.drouter.ARouteHelper;
import com.app.optimize.AnalyticsEvent;
import com.app.optimize.AnalyticsTracker;
import com.obvadex.adbase.base.BaseAdDialog;
import com.obvadex.app.databinding.CommonExchangeSkinDialogBinding;
import com.skin.pfdr.R;

public class MallSkinExchange extends BaseAdDialog<CommonExchangeSkinDialogBinding> {

    public int mType;
    public int mId;
    public String mContent;
    public int mReward;
    public FragmentActivity mActivity;
    public MyRunnable myRunnable;

    public MallSkinExchange() {
    }

    public static void showDialog(int type, int reward, int id, String content, FragmentActivity activity) {
        MallSkinExchange mallSkinExchange = new MallSkinExchange()
                .setContent(content)
                .setType(type)
                .setId(id)
                .setReward(reward)
                .setContext(activity);

        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of the dialog not being restored with that state.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(mallSkinExchange, "exchangeDialog")
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_exchange_skin_dialog;
    }

    @Override
    public boolean isUseDataBinding() {
        return true;
    }

    @Override
    public void disMissDialog() {
        // Removing the pending runnable first stops it from touching dataBinding after dismissal;
        // myRunnable is still null only if initView never ran.
        if (myRunnable != null) {
            dataBinding.ivBtn.removeCallbacks(myRunnable);
        }
        super.disMissDialog();
    }

    @Override
    public void initView() {
        myRunnable = new MyRunnable();

        // ivClose becomes visible after CLOSE_DELAY ms; ivBtn only serves as the view that posts it.
        dataBinding.ivBtn.postDelayed(myRunnable, CLOSE_DELAY);

        dataBinding.ivBtn.setOnClickListener(v -> {
            AnalyticsTracker.trackEvent(getActivity(), AnalyticsEvent.EXCHANGE_CONFIRM);
            // The router finds the target by class and method name at run time; the id is passed
            // as an int and the reward as a String.
            ARouteHelper.invoke("com.skin.mall.viewModel.ContentViewModel",
                    "exchangeSkin", mId,
                    String.valueOf(mReward));
            disMissDialog();
        });

        dataBinding.tvCancel.setOnClickListener(v -> {
            disMissDialog();
        });

        // With reward 500 and content X this reads 是否使用500金币兑换, a line break, then 《X》.
        String content = "是否使用" + mReward + "金币兑换" + '\n'
                + "《" + mContent + "》";
        dataBinding.tvContent.setText(content);
        openCloseBtnDelay(dataBinding.ivClose);
        loadTemeplateAndShowInterstitial(dataBinding.rlAdDiv, dataBinding.rlAdDivBg,
                dataBinding.ivClose, true);
    }

    public MallSkinExchange setType(int type) {
        mType = type;
        return this;
    }

    public MallSkinExchange setId(int id) {
        mId = id;
        return this;
    }

    public MallSkinExchange setContent(String content) {
        mContent = content;
        return this;
    }

    public MallSkinExchange setContext(FragmentActivity mActivity) {
        this.mActivity = mActivity;
        return this;
    }

    public MallSkinExchange setReward(int reward) {
        mReward = reward;
        return this;
    }

    /**
     * A non-static inner class, so run can reach this dialog's dataBinding.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            dataBinding.ivClose.setVisibility(View.VISIBLE);
        }
    }

}
