/*
 * Shows a dialog after a failed exchange, chosen by mFailureReason. For reason 2 it shows the
 * not-enough-coins texts, and the button calls getReward. getReward posts to the server and then
 * either toasts the daily limit or opens a reward-video dialog through DialogProvider. For reason
 * 17 the button logs an event, routes the main screen to its welfare item and shows the welfare
 * rules once, guarded by a stored flag. Each button or cancel click ends by dismissing.
 */
package com.obvadex.dialog.skin;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dn.drouter.ARouteHelper;
import com.app.optimize.AnalyticsEvent;
import com.app.optimize.AnalyticsTracker;
import com.app.optimize.CacheHelper;
import com.app.optimize.ToastHelper;
import com.obvadex.adbase.base.BaseAdDialog;
import com.obvadex.app.databinding.CommonExchangeSkinFailureDialogBinding;
import com.obvadex.dialog.provider.DialogProvider;
import com.obvadex.dialog.skin.bean.GetRewardBean;
import com.obvadex.network.EasyHttp;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.callback.SimpleCallBack;
import com.obvadex.network.exception.ApiException;
import com.skin.pfdr.R;

/**
 * 兑换皮肤时的金币不足提示页
 */
public class MallSkinExchangeFailure extends BaseAdDialog<CommonExchangeSkinFailureDialogBinding> {

    public int mType;
    public int mFailureReason;
    public Activity mActivity;

    public MallSkinExchangeFailure() {

    }

    public MallSkinExchangeFailure(int type, int failureReason, FragmentActivity activity) {
        mType = type;
        mActivity = activity;
        mFailureReason = failureReason;
    }

    public static void showDialog(int type, int failureReason, FragmentActivity activity) {
        MallSkinExchangeFailure mallSkinExchangeFailure = new MallSkinExchangeFailure(type, failureReason, activity);

        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(mallSkinExchangeFailure, "exchangeFailure")
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_exchange_skin_failure_dialog;
    }

    @Override
    public boolean isUseDataBinding() {
        return true;
    }


    @Override
    public void initView() {
        // Only reason 2 replaces the texts; reason 17 keeps the layout defaults even though it has
        // its own button branch below.
        if (mFailureReason == 2) {
            dataBinding.tvContent.setText("您当前金币不足");
            dataBinding.tvContentTwo.setText("观看视频可以赚取金币");
            dataBinding.tvBtn.setText("立即领取");
        }

        dataBinding.tvBtn.setOnClickListener(v -> {
            if (mFailureReason == 2) {
                // getReward returns as soon as the request is queued, so the dismissal after this
                // branch runs before the response arrives.
                getReward();
            } else if (mFailureReason == 17) {
                // 去赚金币
                AnalyticsTracker.trackEvent(getActivity(), AnalyticsEvent.EXCHANGE_FAILURE_CLICK);
                ARouteHelper.invoke("com.obvadex.main.ui.MainActivity", "onWelfareItemView");
                // Defaults to true until first written, and the same key string is used in
                // MallSkinExchangeActiveFailure. Once either dialog shows the rules, neither shows
                // them again while the stored false remains.
                boolean isShowRules = CacheHelper.getInstance().getStorage().getBoolean(IS_POPUPRULES_KEY, true);
                if (isShowRules) {
                    // 显示福利页规则弹框
                    ARouteHelper.invoke("com.skin.welfare.viewModel.WelFareViewModel", "onRuleClick");
                    CacheHelper.getInstance().getStorage().putBoolean(IS_POPUPRULES_KEY, false);
                }
                disMissDialog();
            }
            disMissDialog();
        });
        dataBinding.tvCancel.setOnClickListener(v -> {
            disMissDialog();
        });
        openCloseBtnDelay(dataBinding.ivClose);
        loadTemeplateAndShowInterstitial(dataBinding.rlAdDiv, dataBinding.rlAdDivBg,
                dataBinding.ivClose, true);
    }

    public final String IS_POPUPRULES_KEY = "is_popuprules_key";

    public final String IP = "https://api.example/v10mogul/";
    public final String GET_REWARD = IP + "getReward";

    /**
     * A successful response always dismisses; onError is empty, so a failed request gives the user
     * no feedback.
     */
    public void getReward() {
        EasyHttp
                .post(GET_REWARD)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new SimpleCallBack<GetRewardBean>() {
                    @Override
                    public void onSuccess(GetRewardBean data) {
                        if (!data.isIsSeeVideo()) {
                            ToastHelper.show(mActivity, "当日获取金币次数已达上线!");
                        } else {
                            //获取金币
                            DialogProvider.skinOnRequestVideo(mActivity, 40, data.getReward(),
                                    data.getId(), "");
                        }
                        disMissDialog();
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

}
