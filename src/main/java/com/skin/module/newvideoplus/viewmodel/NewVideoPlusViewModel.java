/*
 * Declares the Callback through which VideoRewardRepository hands back each server answer; the
 * class itself holds no state or logic.
 */
package com.skin.module.newvideoplus.viewmodel;

import com.obvadex.dialog.skin.bean.GetRewardBean;
import com.skin.module.newvideoplus.bean.BoxInitBean;
import com.skin.module.newvideoplus.bean.GetRewardBean1;
import com.skin.module.newvideoplus.bean.ScoreAddBean;
import com.skin.module.newvideoplus.bean.UserQuotaBean1;
import com.skin.module.newvideoplus.bean.WCBean;
import com.skin.module.newvideoplus.bean.WithDrawBean;

/**
 * The repository's caller in another module; it hands its Callback to VideoRewardRepository.
 */
public class NewVideoPlusViewModel {

    /**
     * Each method takes one parsed answer; the repository test records the calls by method name,
     * so the names are part of what it checks.
     */
    public interface Callback {
        void onUserBalance(UserQuotaBean1 userQuotaBean);

        /**
         * Gets the data of the reward reports as text: an object arrives as its JSON, a string as
         * its value.
         */
        void onResult(String result);

        void onWallet(WCBean wcBean);

        void onReward(GetRewardBean getRewardBean);

        void onWithdraw(WithDrawBean withDrawBean);

        void onBoxInit(BoxInitBean boxInitBean);

        void onScoreAdd(ScoreAddBean scoreAddBean);

        void onTaskReward(GetRewardBean1 getRewardBean1);
    }
}
