/*
 * Shows a prompt during an activity exchange. For reason 18 it swaps in the red-diamond shortage
 * text and button label; for any other reason the layout's own texts stay. The main button routes
 * the main screen to item 3 through ARouteHelper and dismisses, and cancel only dismisses. ivClose
 * and the ad containers are handed to base-class helpers. showDialog uses the three-argument
 * constructor; the empty one leaves mFailureReason at 0.
 */
package com.obvadex.dialog.skin;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dn.drouter.ARouteHelper;
import com.obvadex.adbase.base.BaseAdDialog;
import com.obvadex.app.databinding.CommonExchangeSkinActiveFailureDialog2Binding;
import com.skin.pfdr.R;

/**
 * 活动兑换皮肤时的提示页
 */
public class MallSkinExchangeActiveFailure2 extends BaseAdDialog<CommonExchangeSkinActiveFailureDialog2Binding> {

   public final String IS_POPUPRULES_KEY = "is_popuprules_key";
   public final String IP = "https://api.example/v10mogul/";
   public final String GET_REWARD = IP + "getReward";

   public int mType;
   public int mFailureReason;
   public Activity mActivity;

   public MallSkinExchangeActiveFailure2() {

   }

   public MallSkinExchangeActiveFailure2(int type, int failureReason, FragmentActivity activity) {
       mType = type;
       mActivity = activity;
       mFailureReason = failureReason;
   }

    public static void showDialog(int type, int failureReason, FragmentActivity activity) {
        MallSkinExchangeActiveFailure2 mallSkinExchangeActiveFailure2 = new MallSkinExchangeActiveFailure2(type, failureReason, activity);

        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(mallSkinExchangeActiveFailure2, "exchangeFailure")
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_exchange_skin_active_failure_dialog2;
    }

    @Override
    public boolean isUseDataBinding() {
        return true;
    }

    @Override
    public void initView() {
        if (mFailureReason == 18){
            // 提示兑换皮肤时，红钻不足
            dataBinding.tvContent.setText("您当前账户 红钻不足\n还差一点点就能兑换");
            dataBinding.tvBtn.setText("获取 红钻");
        }

        // The button's action is the same for every failure reason; only the texts above depend on
        // it.
        dataBinding.tvBtn.setOnClickListener(v -> {
            ARouteHelper.invoke("com.obvadex.main.ui.MainActivity","onHomeItemView",3);
            disMissDialog();
        });

        dataBinding.tvCancel.setOnClickListener(v -> disMissDialog());
        openCloseBtnDelay(dataBinding.ivClose);
        // The last argument is true in all four dialogs.
        loadTemeplateAndShowInterstitial(dataBinding.rlAdDiv, dataBinding.rlAdDivBg,dataBinding.ivClose, true);
    }
}
