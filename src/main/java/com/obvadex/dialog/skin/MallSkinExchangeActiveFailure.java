/*
 * Shows a dialog after a failed activity exchange, with texts and button action chosen by
 * mFailureReason. initView sets the texts for reasons 16 and 17 and wires tvBtn. For reason 2 the
 * button requests a reward from the server. For 16 it opens the withdrawal screen. For 17 it may
 * finish the host screen, logs an event, stores a flag, routes the main screen to item 3 and shows
 * the welfare rules once. Each tvBtn click ends in disMissDialog. State arrives through the
 * three-argument constructor; the empty one leaves mFailureReason at 0, which matches no branch.
 */
package com.obvadex.dialog.skin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dn.drouter.ARouteHelper;
import com.app.optimize.AnalyticsEvent;
import com.app.optimize.AnalyticsTracker;
import com.app.optimize.CacheHelper;
import com.app.optimize.ToastHelper;
import com.obvadex.adbase.base.BaseAdDialog;
import com.obvadex.app.databinding.CommonExchangeSkinActiveFailureDialogBinding;
import com.obvadex.common.contract.AppConfigHelp;
import com.obvadex.common.contract.AppconfigBean;
import com.obvadex.dialog.provider.DialogProvider;
import com.obvadex.dialog.skin.bean.GetRewardBean;
import com.obvadex.network.EasyHttp;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.callback.SimpleCallBack;
import com.obvadex.network.exception.ApiException;
import com.obvadex.web.ui.WebViewObjActivity;
import com.obvadex.withdrawal.WithDrawalActivity;
import com.skin.pfdr.R;

import java.util.Random;

/**
 * 活动兑换皮肤失败时的提示页
 */
public class MallSkinExchangeActiveFailure extends BaseAdDialog<CommonExchangeSkinActiveFailureDialogBinding> {

    public int mType;
    public int mFailureReason;
    public Activity mActivity;

    public MallSkinExchangeActiveFailure() {

    }

    /**
     * mActivity serves the withdrawal intent and the reward callbacks, while the reason-17 branch
     * works with getActivity() instead.
     */
    public MallSkinExchangeActiveFailure(int type, int failureReason, FragmentActivity activity) {
        mType = type;
        mActivity = activity;
        mFailureReason = failureReason;
    }

    public static void showDialog(int type, int failureReason, FragmentActivity activity) {
        MallSkinExchangeActiveFailure mallSkinExchangeActiveFailure = new MallSkinExchangeActiveFailure(type, failureReason, activity);

        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(mallSkinExchangeActiveFailure, "exchangeFailure")
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_exchange_skin_active_failure_dialog;
    }

    @Override
    public boolean isUseDataBinding() {
        return true;
    }


    @Override
    public void initView() {
        if (mFailureReason == 16){
             // 稀有皮肤今日无库存
            dataBinding.tvContent.setText("很遗憾，该皮肤为稀有皮肤今日库存已经没有啦，拥有足够的铜钱可直接兑换哦！");
            dataBinding.tvContent2.setVisibility(View.GONE);
            dataBinding.tvBtn.setText("获取铜钱");
        }else if (mFailureReason == 17){
            // 排队
            dataBinding.tvContent.setText("您刚刚差一点就能兑换成功！");
            // When the config is missing, tvContent2 keeps the layout's text and only the headline
            // and button label change.
            AppconfigBean appconfigBean = AppConfigHelp.getInstance().getAppconfigBean();
            if (appconfigBean != null){

                int lineUpMinNum = appconfigBean.getLineUpMinNum();
                int lineUpMaxNum = appconfigBean.getLineUpMaxNum();
                int num = 1;  // 人数，随机数 取两者之间的范围
                // A random count is drawn only when max is positive and above min; otherwise num
                // stays 1. With min 5 and max 10 the bound is max(1, 4) = 4, so num is 5 to 8.
                // With min 5 and max 6 the bound clamps to 1, so num is always 5.
                if (lineUpMaxNum > 0 && lineUpMaxNum > lineUpMinNum){
                    int offset = new Random().nextInt(Math.max(1, lineUpMaxNum - lineUpMinNum - 1));
                    num = lineUpMinNum + offset;
                }

                String contentText = "当前兑换皮肤的玩家太多啦，您前面还有" + num + "人排队。通过足够的 红钻可免排队直接兑换！";
                // The first 人 in the sentence comes right after the count, so start marks the end
                // of the highlighted part.
                int start = contentText.indexOf("人");
                SpannableString sp = new SpannableString(contentText);
                // Index 18 equals the length of the text before the count: characters 0 to 17 are
                // black, 18 through the 人 are #B63E16, and the rest is black. Changing that prefix
                // means updating 18.
                sp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#B63E16")), 18, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Color.BLACK), start + 1, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                dataBinding.tvContent2.setText(sp);

            }
            dataBinding.tvBtn.setText("提升红钻");
        }

        dataBinding.tvBtn.setOnClickListener(v -> {
           // Reason 2 gets no text branch above, so its dialog keeps the layout's default texts.
           if (mFailureReason == 2){ // 免费获取金币
                getReward();
            }else if (mFailureReason == 16){
               // 稀有皮肤今日无库存
               if (mActivity != null){
                   mActivity.startActivity(new Intent(mActivity, WithDrawalActivity.class));
               }
           }else if (mFailureReason == 17){
               // 排队
               if (getActivity() != null){
                   // The host screen is finished only when it is a WebViewObjActivity or the class
                   // with exactly that name; any other host stays open.
                   if (!getActivity().isFinishing()){
                       if (getActivity() instanceof WebViewObjActivity){
                           getActivity().finish();
                       }
                       String className = getActivity().getClass().getName();
                       if (className != null && className.equals("com.skin.mall.ui.SearchActivity")){
                           getActivity().finish();
                       }
                   }
               }
               AnalyticsTracker.trackEvent(getActivity(),AnalyticsEvent.EXCHANGE_FAILURE_CLICK);
               CacheHelper.getInstance().getStorage().encode("key_mine_integral_dialog_is_show",
                       true);  // 标记需要显示积分弹框
               ARouteHelper.invoke("com.obvadex.main.ui.MainActivity","onHomeItemView",3);
               // The rules show at most once: the key reads true until it is first written, and it
               // is set false right after the rules are invoked. MallSkinExchangeFailure uses the
               // same key string, so either dialog suppresses the rules for both.
               boolean isShowRules = CacheHelper.getInstance().getStorage().getBoolean(IS_POPUPRULES_KEY, true);
               if (isShowRules){
                   // 显示福利页规则弹框
                   ARouteHelper.invoke("com.skin.welfare.viewModel.WelFareViewModel", "onRuleClick");
                   CacheHelper.getInstance().getStorage().putBoolean(IS_POPUPRULES_KEY,false);
               }
           }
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
     * Posts to GET_REWARD with caching off. If the response says no more videos may be watched, it
     * toasts the daily limit. Otherwise it passes 40 with the returned reward and id to
     * DialogProvider.skinOnRequestVideo. onError is empty, so a failed request shows nothing.
     */
    public void getReward() {
        EasyHttp
                .post(GET_REWARD)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new SimpleCallBack<GetRewardBean>() {
                    @Override
                    public void onSuccess(GetRewardBean data) {
                        // The click handler has already dismissed the dialog by the time this
                        // runs, which is why the toast and video dialog use mActivity rather than
                        // this dialog's views.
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
