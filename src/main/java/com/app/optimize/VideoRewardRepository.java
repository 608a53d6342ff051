/*
 * Wraps the video-reward, wallet and task HTTP endpoints in EasyHttp calls, and every request is
 * sent with CacheMode.NO_CACHE. Results leave in one of two ways: the methods that return
 * MutableLiveData hand back an empty holder at once and post the response into it later, while the
 * void methods push their result into the single shared callback. Most error handlers do nothing,
 * so the caller hears nothing on failure. A Handler bound to the constructing thread's looper
 * links two methods: addScore retries itself on error code 201, and updateTask with reportResult
 * set schedules addScore after it completes. Both use message 100 with delays taken from static
 * counters that every instance shares.
 */
package com.app.optimize;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obvadex.ads.mediation.v2.integral.DnIntegralNativeAd;
import com.obvadex.dialog.provider.DialogProvider;
import com.obvadex.dialog.skin.bean.GetRewardBean;
import com.obvadex.integral.app.bean.IntegralPriceListDto;
import com.obvadex.network.EasyHttp;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.callback.SimpleCallBack;
import com.obvadex.network.exception.ApiException;
import com.obvadex.network.request.GetRequest;
import com.obvadex.network.request.PostRequest;
import com.skin.module.newvideoplus.bean.BoxInitBean;
import com.skin.module.newvideoplus.bean.DetectBean;
import com.skin.module.newvideoplus.bean.ExchangeActionBean;
import com.skin.module.newvideoplus.bean.GetRewardBean1;
import com.skin.module.newvideoplus.bean.NewVideoConfigBean;
import com.skin.module.newvideoplus.bean.ScoreAddBean;
import com.skin.module.newvideoplus.bean.TasksListBean;
import com.skin.module.newvideoplus.bean.UserQuotaBean1;
import com.skin.module.newvideoplus.bean.WCBean;
import com.skin.module.newvideoplus.bean.WithDrawBean;
import com.skin.module.newvideoplus.viewmodel.NewVideoPlusViewModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP 共用逻辑仓库
 *
 */
public class VideoRewardRepository extends BaseRepository {

    /**
     * Single result sink for the void request methods. Each anonymous callback reads this field
     * when its response arrives, not when the request is sent, so a response is delivered to
     * whichever callback is set at that moment. While it is null, results are dropped.
     */
    private NewVideoPlusViewModel.Callback callback;

    /**
     * Delay in milliseconds before the next addScore retry. Because it is static, every instance
     * and every task id share it. It grows by 50 on each 201 error and wraps after passing 500:
     * 50, 100, …, 500, then 550 > 500 resets it to 0, so the eleventh consecutive retry fires with
     * no delay.
     */
    private static int scoreDelay = 0;

    /**
     * Same stepping scheme as scoreDelay (50 up to 500, then back to 0), but used for the addScore
     * calls that updateTask schedules. It is never reset except by wrapping, so its value carries
     * over across unrelated calls.
     */
    private static int updateDelay = 0;
    // 延迟重试领取任务奖励
    private Handler handler = new Handler(Looper.myLooper()) {
        // The handler is created with Looper.myLooper(), so the repository must be built on a
        // thread that has a looper, and handleMessage then runs on that thread.
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message 100 is the only kind handled. Both the addScore retry path and updateTask
            // post it, and either way the result is a fresh addScore call for the stored id.
            if (msg.what == 100) {
                Bundle bundle = msg.getData();
                if (bundle == null) {
                    return;
                }
                // If the bundle has no "id" entry, getInt falls back to 0 and addScore is sent for
                // id 0.
                int id = bundle.getInt("id", 0);
                addScore(id);
            }
        }
    };

    /**
     * Replaces the previous callback, including for requests already in flight, since their
     * handlers read the field at response time.
     */
    public void setCallback(NewVideoPlusViewModel.Callback callback) {
        this.callback = callback;
    }

    /**
     * 查询金币翻倍 服务端配置
     */
    public MutableLiveData<NewVideoConfigBean> fetchCircleConfig() {
        // The LiveData is returned empty and filled later; postValue lets the network thread set
        // it without being on the main thread.
        MutableLiveData<NewVideoConfigBean> result = new MutableLiveData<>();
        EasyHttp.get("https://api.example/app/v1/circle/config")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new SimpleCallBack<NewVideoConfigBean>() {
                    @Override
                    public void onSuccess(NewVideoConfigBean configBean) {
                        result.postValue(configBean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure, observers receive null rather than nothing, so they must
                        // handle a null config.
                        result.postValue(null);
                    }
                });

        return result;
    }

    /**
     * 通知列表 接口    type  2
     */
    public MutableLiveData<List<String>> fetchNotifyList(String game) {
        MutableLiveData<List<String>> result = new MutableLiveData<>();
        // The type query parameter is fixed at 2, and only the game value varies between calls.
        EasyHttp.get("https://products.example/v10mogul/notify")
                .params("type", String.valueOf(2))
                .params("game", game)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new SimpleCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> notifyList) {
                        result.postValue(notifyList);
                    }

                    @Override
                    public void onError(ApiException e) {
                        result.postValue(null);
                    }
                });
        return result;
    }

    /**
     * 获取 余额
     */
    public void fetchUserBalance(int reward) {
        EasyHttp.get("https://products.example/v10mogul/getUserBalance")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new SimpleCallBack<UserQuotaBean1>() {
                    @Override
                    public void onSuccess(UserQuotaBean1 userQuotaBean) {
                        //获取 余额
                        if (userQuotaBean != null) {
                            // Copies the caller's reward amount into the response bean, so
                            // onUserBalance gets the balance and the reward that led to the query
                            // together. If the bean is null, the callback still receives null.
                            userQuotaBean.reward = reward;
                        }
                        if (callback != null) {
                            callback.onUserBalance(userQuotaBean);
                        }
                    }

                    // On error onUserBalance is not called at all.
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * 金币翻倍
     */
    public void reportDoubleReward(int defaultAward, int actionAward, int couponAward) {
        // 上报高额奖励翻倍。

        JSONObject jsonObject = new JSONObject();
        try {

            // The request body uses the same keys as reportReward, but here "active" carries the
            // actionAward amount, not a 0/1 flag. The post is built inside the try block, so it is
            // only sent if the body was built without a JSONException.
            jsonObject.put("default", defaultAward);
            jsonObject.put("active", actionAward);
            jsonObject.put("coupon", couponAward);

            PostRequest post = EasyHttp
                    .post("https://api.example/app/v1/circle/report/double")
                    .upJson(jsonObject.toString())
                    .cacheMode(CacheMode.NO_CACHE);


            post.execute(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    // The analytics event is recorded only after the server accepts the report,
                    // and before the callback sees the response text.
                    AnalyticsTracker.onEvent(AppContextProvider.getContext(), "video_high_double_success",
                            "video_high_double_success");
                    if (callback != null) {
                        callback.onResult(s);
                    }

                }

                @Override
                public void onError(ApiException e) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询钱包比例
     */
    public void fetchWalletCurrency() {
        // Both the success result and null reach the callback through onWallet; errors are
        // dropped.
        EasyHttp.get("https://api.example/app/v2/wallet/currency")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new SimpleCallBack<WCBean>() {
                    @Override
                    public void onSuccess(WCBean resultBean) {
                        if (callback != null) {
                            callback.onWallet(resultBean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

    }

    /**
     * 领取奖励上报
     * active 0 默认奖励, 1高额奖励
     */
    public void reportReward(int defaultAward, int active, int couponAward) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("default", defaultAward);
            jsonObject.put("active", active);
            jsonObject.put("coupon", couponAward);

            PostRequest post = EasyHttp
                    .post("https://api.example/app/v1/circle/report")
                    .upJson(jsonObject.toString())
                    .cacheMode(CacheMode.NO_CACHE);

            post.execute(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    // A value of 0 logs the low-reward event, and any other value logs the
                    // high-reward event; for example, active = 1 or 2 both count as high.
                    if (active == 0) {
                        AnalyticsTracker.onEvent(AppContextProvider.getContext(), "video_low_receive_reward_success",
                                "video_low_receive_reward_success");
                    } else {
                        AnalyticsTracker.onEvent(AppContextProvider.getContext(), "video_high_receive_reward_success",
                                "video_high_receive_reward_success");
                    }
                    if (callback != null) {
                        callback.onResult(s);
                    }
                }

                @Override
                public void onError(ApiException e) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取奖励
     */
    public void receiveReward() {
        // 领取奖励。
        EasyHttp.post("https://products.example/v10mogul/getReward")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new SimpleCallBack<GetRewardBean>() {

                    // The POST carries no body. The result reaches the callback through onReward.
                    @Override
                    public void onSuccess(GetRewardBean getRewardBean) {
                        if (callback != null) {
                            callback.onReward(getRewardBean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }


    public void showVideoAward(Activity activity, int ecpm, int rewardId, int flag) {
        // Without an activity no dialog can be shown, so the call ends quietly.
        if (activity == null) {
            return;
        }
        // The argument order differs from this method's own signature, with flag before ecpm. The
        // rewardId is passed along with a fixed "new_video_receive_award" tag.
        DialogProvider.skinOnRequestVideo(activity, flag, ecpm, rewardId, "new_video_receive_award");
    }

    /**
     * 新版 积分兑换
     */
    public MutableLiveData<IntegralPriceListDto> fetchIntegralConversion(List<DnIntegralNativeAd> list) {
        MutableLiveData<IntegralPriceListDto> result = new MutableLiveData<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // The body's package, location 1 and "coupon" currency are fixed, and only the ad list
            // varies.
            jsonObject.put("pkg", AppInfo.getPackageName());
            jsonObject.put("location", 1);
            jsonObject.put("currency", "coupon");
            JSONArray jsonArray = new JSONArray();
            // A null list is sent as an empty "list" array, not as a missing key.
            if (list != null) {
                for (DnIntegralNativeAd ad : list) {
                    JSONObject child = new JSONObject();
                    // Each ad contributes one entry made of its source request id and its price as
                    // "ecpm", in list order.
                    child.put("req_id", ad.getSourceRequestId());
                    child.put("ecpm", ad.getPrice());
                    jsonArray.put(child);
                }
            }
            jsonObject.put("list", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other posts, this one is built outside the try block. It is sent even if
        // building the body threw, carrying whatever keys were added before the failure.
        PostRequest post = EasyHttp
                .post("https://api.example/app/v2/wall/app/integral/conversion")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject.toString());

        post.execute(new SimpleCallBack<IntegralPriceListDto>() {
            @Override
            public void onSuccess(IntegralPriceListDto integralPriceBean) {
                result.postValue(integralPriceBean);
            }

            @Override
            public void onError(ApiException e) {
                // Observers get null on failure, the same as with the other LiveData methods that
                // post on error.
                result.postValue(null);
            }
        });

        return result;
    }


    /**
     * 提现 数据
     */
    public void fetchWithdrawManage() {


        // The response is passed to onWithdraw, and failures produce no callback.
        GetRequest get = EasyHttp
                .get("https://api.example/app/v2/wallet/withdraw/manage")
                .cacheMode(CacheMode.NO_CACHE);

        get.execute(new SimpleCallBack<WithDrawBean>() {
            @Override
            public void onSuccess(WithDrawBean withDrawBean) {
                if (callback != null) {
                    callback.onWithdraw(withDrawBean);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });


    }

    /**
     * 获取 领取红包
     */
    public void fetchBoxInit() {

        // The response is passed to onBoxInit, and failures produce no callback.
        EasyHttp.get("https://answer.example/new/v1/init")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new SimpleCallBack<BoxInitBean>() {
                    @Override
                    public void onSuccess(BoxInitBean boxInitBean) {
                        if (callback != null) {
                            callback.onBoxInit(boxInitBean);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

    }

    /**
     * 任务列表
     */
    public MutableLiveData<TasksListBean> fetchTaskList(String groupName) {
        MutableLiveData<TasksListBean> result = new MutableLiveData<>();
        // The task list is filtered by the caller's group name and by this app's package name.
        GetRequest get = EasyHttp.get("https://tasks.example/xtasks/task/list")
                .cacheMode(CacheMode.NO_CACHE)
                .params("group_name", groupName)
                .params("app_name", AppInfo.getPackageName());
        get.execute(new SimpleCallBack<TasksListBean>() {
            @Override
            public void onSuccess(TasksListBean tasksListBean) {
                result.postValue(tasksListBean);
            }

            @Override
            public void onError(ApiException e) {
                result.postValue(null);
            }
        });


        return result;
    }

    /**
     * 领取任务奖励
     */
    public void addScore(int id) {
        // If building the JSON fails, postData keeps its empty-string value and the request still
        // goes out.
        String postData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            postData = jsonObject.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        PostRequest postRequest =
                EasyHttp.post("https://tasks.example/xtasks/score/add")
                        .isShowToast(false)
                        .upJson(postData)
                        .cacheMode(CacheMode.NO_CACHE);
        postRequest.execute(new SimpleCallBack<ScoreAddBean>() {
            @Override
            public void onSuccess(ScoreAddBean scoreAddBean) {

                if (callback != null) {
                    callback.onScoreAdd(scoreAddBean);
                }
            }

            @Override
            public void onError(ApiException e) {
                // Only server code 201 leads to a retry, and other errors are dropped. There is no
                // retry limit: each 201 schedules another addScore, which can hit 201 again.
                // Worked example: with scoreDelay at 0, the first retry waits 50 ms, the second
                // 100 ms, and so on.
                if (e != null && e.getCode() == 201) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    scoreDelay += 50;
                    if (scoreDelay > 500) {
                        scoreDelay = 0;
                    }
                    bundle.putInt("time", scoreDelay);
                    // obtainMessage reuses a pooled Message that already targets this handler, so
                    // handleMessage receives it after the delay.
                    Message message = handler.obtainMessage();
                    message.what = 100;
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, scoreDelay);
                }


            }
        });
    }

    /**
     * 任务领取
     */
    public void receiveTaskReward(int id) {

        // The body is just {"id": id}. The result goes to onTaskReward, and errors are ignored.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        PostRequest post = EasyHttp
                .post("https://products.example/v10mogul/receive")
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE);


        post.execute(new SimpleCallBack<GetRewardBean1>() {
            @Override
            public void onSuccess(GetRewardBean1 rewardBean) {

                if (callback != null) {
                    callback.onTaskReward(rewardBean);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }


    /**
     * 任务完成上报
     */
    public void updateTask(int id, int is_append, boolean reportResult) {
        // 任务完成相关设置。
        String postData = "";
        // The id and the caller's is_append value are sent unchanged.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("is_append", is_append);
            postData = jsonObject.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        PostRequest postRequest =
                EasyHttp.post("https://tasks.example/xtasks/task/update")
                        .isShowToast(false)
                        .upJson(postData)
                        .cacheMode(CacheMode.NO_CACHE);
        // The follow-up work runs in onCompleteOk rather than onSuccess. onSuccess and onError are
        // left empty, so nothing about the response itself reaches the caller.
        postRequest.execute(new SimpleCallBack<Object>() {
            @Override
            public void onCompleteOk() {
                super.onCompleteOk();
                // When reportResult is true, completion chains into addScore(id) through message
                // 100, using updateDelay. For example, the first such call waits 50 ms, the tenth
                // waits 500 ms and the eleventh waits 0 ms. With reportResult false, the update is
                // fire-and-forget.
                if (reportResult) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    updateDelay += 50;
                    if (updateDelay > 500) {
                        updateDelay = 0;
                    }
                    bundle.putInt("time", updateDelay);
                    Message message = handler.obtainMessage();
                    message.what = 100;
                    message.setData(bundle);
                    handler.sendMessageDelayed(message, updateDelay);
                }


            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(Object o) {


            }
        });
    }

    /**
     * 任务 激活查询
     */
    public MutableLiveData<DetectBean> detectActive(int type) {

        MutableLiveData<DetectBean> result = new MutableLiveData<>();
        GetRequest get = EasyHttp.get("https://products.example/v10mogul/active/detect")
                .cacheMode(CacheMode.NO_CACHE)
                .params("type", String.valueOf(type));
        get.execute(new SimpleCallBack<DetectBean>() {
            @Override
            public void onSuccess(DetectBean detectBean) {
                // The request type is stored in the bean so that observers sharing one handler can
                // tell which query a result answers.
                detectBean.setType(type);
                result.postValue(detectBean);
            }

            // Nothing is posted on error, so the returned LiveData simply never gets a value.
            @Override
            public void onError(ApiException e) {

            }
        });
        return result;
    }

    /**
     * 激活回调接口
     */
    public MutableLiveData<ExchangeActionBean> activateExchange(int type) {

        MutableLiveData<ExchangeActionBean> result = new MutableLiveData<>();

        JSONObject jsonObject = new JSONObject();
        try {

            // The body holds only the type, which the response handler also reuses.
            jsonObject.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        PostRequest post = EasyHttp
                .post("https://products.example/v10mogul/exchangeUserActive")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(jsonObject.toString());


        post.execute(new SimpleCallBack<ExchangeActionBean>() {
            @Override
            public void onSuccess(ExchangeActionBean exchangeActionBean) {
                // The requested type is saved into the bean's taskId field before posting, which
                // ties the result back to its request.
                exchangeActionBean.taskId = type;
                result.postValue(exchangeActionBean);
            }

            // As with detectActive, a failure leaves the LiveData without a value, so observers
            // get no signal.
            @Override
            public void onError(ApiException e) {

            }
        });

        return result;
    }

}
