/*
 * Drives VideoRewardRepository against the TestServer rule. Each test queues answers with answer
 * or error, calls one repository method and waits with await until a result shows up. It then
 * checks each request through take, given as method, path with query, and JSON body. Results
 * arrive two ways: as values collected from returned LiveData, or as callback calls recorded in
 * calls. settle lets pending work finish before a test asserts that nothing more happened.
 */
package com.app.optimize;

import static com.skin.pfdr.TestServer.await;
import static com.skin.pfdr.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.obvadex.ads.mediation.v2.integral.DnIntegralNativeAd;
import com.obvadex.dialog.skin.bean.GetRewardBean;
import com.skin.module.newvideoplus.bean.BoxInitBean;
import com.skin.module.newvideoplus.bean.DetectBean;
import com.skin.module.newvideoplus.bean.ExchangeActionBean;
import com.skin.module.newvideoplus.bean.GetRewardBean1;
import com.skin.module.newvideoplus.bean.ScoreAddBean;
import com.skin.module.newvideoplus.bean.UserQuotaBean1;
import com.skin.module.newvideoplus.bean.WCBean;
import com.skin.module.newvideoplus.bean.WithDrawBean;
import com.skin.module.newvideoplus.viewmodel.NewVideoPlusViewModel;
import com.skin.pfdr.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class VideoRewardRepositoryTest {

    @Rule
    public final TestServer server = new TestServer();

    /** What each callback method got last, by its name. */
    private final Map<String, Object> calls = new HashMap<>();
    /**
     * JUnit builds a new test instance for each test, so each test gets its own repository and an
     * empty calls map.
     */
    private final VideoRewardRepository repository = new VideoRewardRepository();

    @Before
    public void setUp() {
        // Every callback method stores its one argument under its own name; a later call to the
        // same method overwrites the earlier value.
        repository.setCallback((NewVideoPlusViewModel.Callback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{NewVideoPlusViewModel.Callback.class},
                (proxy, method, args) -> calls.put(method.getName(), args[0])));
    }

    /**
     * An observer added with observeForever gets a value already held at once and each later one
     * in order; the list is read after await.
     */
    private static <T> List<T> values(LiveData<T> data) {
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        return values;
    }

    @Test
    public void configAndNotifyList() throws Exception {
        server.answer("{}");
        // An answer of {} still gives a non-null config bean, since Gson builds an object with
        // default fields.
        List<?> config = values(repository.fetchCircleConfig());
        await(() -> !config.isEmpty());
        assertNotNull(config.get(0));
        assertEquals("GET /app/v1/circle/config", server.take());

        server.answer("[\"a\",\"b\"]");
        // fetchNotifyList sends type=2 before game, in the order its params were added.
        List<List<String>> notify = values(repository.fetchNotifyList("g"));
        await(() -> !notify.isEmpty());
        assertEquals(List.of("a", "b"), notify.get(0));
        assertEquals("GET /v10mogul/notify?type=2&game=g", server.take());
    }

    @Test
    public void balanceWalletWithdrawAndBoxInitReachTheirCallbacks() throws Exception {
        server.answer("{\"balance\":500}");
        // The reward 30 passed in is copied into the bean next to the balance 500 that comes from
        // the server.
        repository.fetchUserBalance(30);
        await(() -> calls.containsKey("onUserBalance"));
        UserQuotaBean1 quota = (UserQuotaBean1) calls.get("onUserBalance");
        assertEquals(30, quota.reward);
        assertEquals(500, quota.balance);
        assertEquals("GET /v10mogul/getUserBalance", server.take());

        server.answer("{}");
        repository.fetchWalletCurrency();
        // Waiting for the bean's class rather than the key means a null argument would not end the
        // wait.
        await(() -> calls.get("onWallet") instanceof WCBean);
        assertEquals("GET /app/v2/wallet/currency", server.take());
        server.answer("{}");
        repository.fetchWithdrawManage();
        await(() -> calls.get("onWithdraw") instanceof WithDrawBean);
        assertEquals("GET /app/v2/wallet/withdraw/manage", server.take());
        server.answer("{}");
        repository.fetchBoxInit();
        await(() -> calls.get("onBoxInit") instanceof BoxInitBean);
        assertEquals("GET /new/v1/init", server.take());
    }

    @Test
    public void rewardReportsAndReceive() throws Exception {
        server.answer("{\"a\":1}");
        repository.reportDoubleReward(1, 2, 3);
        await(() -> calls.containsKey("onResult"));
        // A String callback gets data as text.
        assertEquals("{\"a\":1}", calls.remove("onResult"));
        // The three arguments 1, 2 and 3 go to default, active and coupon, in that order.
        assertEquals("POST /app/v1/circle/report/double {\"default\":1,\"active\":2,\"coupon\":3}", server.take());

        // onResult was removed above, so the next await waits for this new value and not the old
        // one.
        server.answer("\"ok\"");
        // An active of 0 is still sent, not left out.
        repository.reportReward(4, 0, 5);
        await(() -> "ok".equals(calls.get("onResult")));
        assertEquals("POST /app/v1/circle/report {\"default\":4,\"active\":0,\"coupon\":5}", server.take());

        server.answer("{\"isSeeVideo\":true}");
        repository.receiveReward();
        await(() -> calls.get("onReward") instanceof GetRewardBean);
        assertTrue(((GetRewardBean) calls.get("onReward")).isIsSeeVideo());
        assertEquals("POST /v10mogul/getReward", server.take());
    }

    @Test
    public void taskListAndTaskReceive() throws Exception {
        server.answer("{}");
        List<?> tasks = values(repository.fetchTaskList("daily"));
        await(() -> !tasks.isEmpty());
        assertNotNull(tasks.get(0));
        // app_name is the package name of the context, com.skin.pfdr under this runner.
        assertEquals("GET /xtasks/task/list?group_name=daily&app_name=com.skin.pfdr", server.take());

        server.answer("{}");
        repository.receiveTaskReward(3);
        await(() -> calls.get("onTaskReward") instanceof GetRewardBean1);
        assertEquals("POST /v10mogul/receive {\"id\":3}", server.take());
    }

    @Test
    public void detectAndActivationStampTheirType() throws Exception {
        server.answer("{}");
        List<DetectBean> detect = values(repository.detectActive(4));
        await(() -> !detect.isEmpty());
        // DetectBean has no getter, so its type field is read through Gson; the 4 comes from the
        // argument, since the server answered {}.
        assertEquals(4, new Gson().toJsonTree(detect.get(0)).getAsJsonObject().get("type").getAsInt());
        assertEquals("GET /v10mogul/active/detect?type=4", server.take());

        server.answer("{}");
        List<ExchangeActionBean> activation = values(repository.activateExchange(5));
        await(() -> !activation.isEmpty());
        // taskId holds the requested type 5, since the server answered {}.
        assertEquals(5, activation.get(0).taskId);
        assertEquals("POST /v10mogul/exchangeUserActive {\"type\":5}", server.take());
    }

    @Test
    public void integralConversionSendsTheAdsInOrder() throws Exception {
        server.answer("{}");
        List<?> prices = values(repository.fetchIntegralConversion(
                List.of(new DnIntegralNativeAd("r1", 10), new DnIntegralNativeAd("r2", 20))));
        await(() -> !prices.isEmpty());
        assertNotNull(prices.get(0));
        // The ads go into list in the given order, each as req_id and ecpm; pkg, location and
        // currency are fixed.
        assertEquals("POST /app/v2/wall/app/integral/conversion {\"pkg\":\"com.skin.pfdr\",\"location\":1,"
                + "\"currency\":\"coupon\",\"list\":[{\"req_id\":\"r1\",\"ecpm\":10},{\"req_id\":\"r2\",\"ecpm\":20}]}",
                server.take());
    }

    @Test
    public void showVideoAwardAsksForTheRewardedVideo() {
        // The arguments are reward 50, rewardId 6 and flag 2; the test expects the ad SDK to log
        // them with the from value new_video_receive_award.
        repository.showVideoAward(Robolectric.buildActivity(Activity.class).get(), 50, 6, 2);
        assertTrue(ShadowLog.getLogsForTag("AdSdk").stream().anyMatch(l ->
                l.msg.equals("reward video flag=2 reward=50 rewardId=6 from=new_video_receive_award")));
    }

    @Test
    public void addScoreRetriesTheSameIdOnlyOnCode201() throws Exception {
        // An error envelope with code 201 makes addScore send the same id again; the queued {}
        // then ends it with onScoreAdd.
        server.error(201, "busy");
        server.answer("{}");
        repository.addScore(5);
        await(() -> calls.get("onScoreAdd") instanceof ScoreAddBean);
        assertEquals("POST /xtasks/score/add {\"id\":5}", server.take());
        assertEquals("POST /xtasks/score/add {\"id\":5}", server.take());

        // Code 500 ends without a retry.
        server.error(500, "failed");
        repository.addScore(6);
        server.take();
        settle();
        // Three requests in all: two for id 5 and one for id 6.
        assertEquals(3, server.server.getRequestCount());
        // addScore sends with isShowToast(false).
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void updateTaskClaimsTheScoreOnlyWithReportResult() throws Exception {
        // The first answer, with null data, is for the task update; the second is for the score
        // claim that follows it.
        server.answer("null");
        server.answer("{}");
        // With true, updateTask sends is_append from its second argument and then claims the score
        // for the same id 9.
        repository.updateTask(9, 1, true);
        await(() -> calls.get("onScoreAdd") instanceof ScoreAddBean);
        assertEquals("POST /xtasks/task/update {\"id\":9,\"is_append\":1}", server.take());
        assertEquals("POST /xtasks/score/add {\"id\":9}", server.take());

        server.answer("null");
        repository.updateTask(9, 1, false);
        server.take();
        settle();
        // With false only the update is sent: the two requests above plus this one make three.
        assertEquals(3, server.server.getRequestCount());
    }

    @Test
    public void failedRequestsPostNullOrNothingAndToastTheMessage() throws Exception {
        // A bare HTTP 500 without an envelope fails as REQUEST_FAILED, and the fetch method then
        // posts null.
        server.server.enqueue(new MockResponse().setResponseCode(500));
        List<?> config = values(repository.fetchCircleConfig());
        await(() -> !config.isEmpty());
        assertNull(config.get(0));
        server.error(3, "no notify");
        List<?> notify = values(repository.fetchNotifyList("g"));
        await(() -> !notify.isEmpty());
        assertNull(notify.get(0));
        // The message from the error envelope is shown as a toast.
        assertEquals("no notify", ShadowToast.getTextOfLatestToast());
        server.error(3, "no tasks");
        List<?> tasks = values(repository.fetchTaskList("daily"));
        await(() -> !tasks.isEmpty());
        assertNull(tasks.get(0));
        server.error(3, "no prices");
        // With a null ad list, the error answer still ends in a posted null.
        List<?> prices = values(repository.fetchIntegralConversion(null));
        await(() -> !prices.isEmpty());
        assertNull(prices.get(0));

        server.error(3, "no detect");
        List<?> detect = values(repository.detectActive(1));
        // detectActive and activateExchange post nothing on failure, so the test waits on their
        // toasts instead of on a value.
        await(() -> "no detect".equals(ShadowToast.getTextOfLatestToast()));
        server.error(3, "no activation");
        List<?> activation = values(repository.activateExchange(1));
        await(() -> "no activation".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // settle lets any late post arrive before the check that none came.
        assertTrue(detect.isEmpty() && activation.isEmpty());
    }
}
