/*
 * Drives the skin-exchange dialogs on a Robolectric activity and checks their texts, routed calls,
 * started activities, queue numbers and restore on recreation. One Router instance is bound under
 * three class names, so every routed call from any dialog lands in one ordered list.
 * Network-backed buttons talk to the per-test TestServer, whose answers arrive off the main thread
 * and are waited for with await. Each test shows a dialog, looks it up by tag through shown, then
 * taps through click, and both helpers idle the main looper so posted work runs before assertions.
 */
package com.obvadex.dialog.skin;

import static android.os.Looper.getMainLooper;
import static com.skin.pfdr.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.optimize.CacheHelper;
import com.dn.drouter.ARouteHelper;
import com.obvadex.common.contract.AppConfigHelp;
import com.obvadex.common.contract.AppconfigBean;
import com.obvadex.withdrawal.WithDrawalActivity;
import com.skin.pfdr.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SkinDialogsTest {

    /**
     * Starts a local mock server before each test and sets it as the network host, so requests
     * made by the dialogs are captured instead of leaving the machine.
     */
    @Rule
    public final TestServer server = new TestServer();

    /** Receiver of the routed calls, bound for every class name that the dialogs route to. */
    public static class Router {
        /**
         * Entries are added in call order, so list equality checks both which routes ran and their
         * sequence.
         */
        public final List<String> calls = new ArrayList<>();

        /**
         * The reward arrives as a String, so showDialog's int 100 shows up as "100" in the
         * recorded entry.
         */
        public void exchangeSkin(int id, String reward) {
            calls.add("exchangeSkin " + id + " " + reward);
        }

        public void onWelfareItemView() {
            calls.add("onWelfareItemView");
        }

        public void onHomeItemView(int tab) {
            calls.add("onHomeItemView " + tab);
        }

        public void onRuleClick() {
            calls.add("onRuleClick");
        }
    }

    private final Router router = new Router();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // The same receiver is bound under each name because routing matches a receiver by class
        // name, then a method by name and argument count.
        for (String name : new String[]{"com.skin.mall.viewModel.ContentViewModel",
                "com.obvadex.main.ui.MainActivity", "com.skin.welfare.viewModel.WelFareViewModel"}) {
            ARouteHelper.bind(name, router);
        }
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T> T shown(String tag) {
        // DialogFragment.show commits its transaction asynchronously, so the looper must be idled
        // before the fragment can be found by tag.
        shadowOf(getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void exchangeShowsTextRoutesTheExchangeAndShowsCloseAfter3s() {
        // Of the arguments, 100 is the coin amount in the text and 7 is the id passed on by the
        // confirm route.
        MallSkinExchange.showDialog(0, 100, 7, "A", activity);
        MallSkinExchange dialog = shown("exchangeDialog");
        assertEquals("是否使用100金币兑换\n《A》", dialog.dataBinding.tvContent.getText().toString());
        assertEquals(View.INVISIBLE, dialog.dataBinding.ivClose.getVisibility());
        // The close icon appears only once 3000 ms of looper time has passed: at 2999 ms it is
        // still hidden, one more millisecond shows it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(View.INVISIBLE, dialog.dataBinding.ivClose.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, dialog.dataBinding.ivClose.getVisibility());

        click(dialog.dataBinding.ivBtn);
        assertEquals(List.of("exchangeSkin 7 100"), router.calls);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void failureCode2SetsTextsAndAsksForTheRewardThatIsOverTheLimit() throws Exception {
        MallSkinExchangeFailure.showDialog(0, 2, activity);
        MallSkinExchangeFailure dialog = shown("exchangeFailure");
        assertEquals("您当前金币不足", dialog.dataBinding.tvContent.getText().toString());
        assertEquals("观看视频可以赚取金币", dialog.dataBinding.tvContentTwo.getText().toString());
        assertEquals("立即领取", dialog.dataBinding.tvBtn.getText().toString());

        // The answer is queued before the click so the request the button sends is served at once.
        server.answer("{\"isSeeVideo\":false,\"reward\":30,\"id\":4}");
        click(dialog.dataBinding.tvBtn);
        assertEquals("POST /v10mogul/getReward", server.take());
        // The response is handled on OkHttp threads, so the toast is polled for while the looper
        // runs, rather than checked right away.
        await(() -> "当日获取金币次数已达上线!".equals(ShadowToast.getTextOfLatestToast()));
        // With isSeeVideo false no rewarded-video request may be logged; only the toast is
        // expected.
        assertTrue(ShadowLog.getLogsForTag("AdSdk").stream().noneMatch(l -> l.msg.startsWith("reward video")));
    }

    @Test
    public void activeFailureCode2AsksForTheRewardedVideo() throws Exception {
        MallSkinExchangeActiveFailure.showDialog(0, 2, activity);
        MallSkinExchangeActiveFailure dialog = shown("exchangeFailure");
        server.answer("{\"isSeeVideo\":true,\"reward\":30,\"id\":4}");
        click(dialog.dataBinding.tvBtn);
        // With isSeeVideo true the reward and id from the answer are passed on to the
        // rewarded-video call, and no toast is shown.
        await(() -> ShadowLog.getLogsForTag("AdSdk").stream()
                .anyMatch(l -> l.msg.equals("reward video flag=40 reward=30 rewardId=4 from=")));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code17ShowsTheSharedRulesPopupOnceOnly() {
        MallSkinExchangeFailure.showDialog(0, 17, activity);
        MallSkinExchangeFailure failure = shown("exchangeFailure");
        assertEquals("去赚金币", failure.dataBinding.tvBtn.getText().toString());
        click(failure.dataBinding.tvBtn);
        assertEquals(List.of("onWelfareItemView", "onRuleClick"), router.calls);
        assertFalse(failure.isAdded());

        MallSkinExchangeActiveFailure.showDialog(0, 17, activity);
        MallSkinExchangeActiveFailure active = shown("exchangeFailure");
        // This second click adds only the home route, so the rule-click route is not made a second
        // time within the test.
        click(active.dataBinding.tvBtn);
        assertEquals(List.of("onWelfareItemView", "onRuleClick", "onHomeItemView 3"), router.calls);
    }

    @Test
    public void activeFailureCode16StartsWithdrawal() {
        MallSkinExchangeActiveFailure.showDialog(0, 16, activity);
        MallSkinExchangeActiveFailure dialog = shown("exchangeFailure");
        assertEquals(View.GONE, dialog.dataBinding.tvContent2.getVisibility());
        assertEquals("获取铜钱", dialog.dataBinding.tvBtn.getText().toString());
        click(dialog.dataBinding.tvBtn);
        assertEquals(WithDrawalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void activeFailureCode17QueuesWithTheConfigAndRoutesHome() {
        MallSkinExchangeActiveFailure.showDialog(0, 17, activity);
        MallSkinExchangeActiveFailure dialog = shown("exchangeFailure");
        assertEquals("提升红钻", dialog.dataBinding.tvBtn.getText().toString());
        // The shipped config has 10 to 20.
        int num = queueNumber(dialog);
        assertTrue(num >= 10 && num <= 18);

        click(dialog.dataBinding.tvBtn);
        // Tapping the button stores this flag in the shared cache storage, as well as making the
        // two routes below.
        assertTrue(CacheHelper.getInstance().getStorage().getBoolean("key_mine_integral_dialog_is_show", false));
        assertEquals(List.of("onHomeItemView 3", "onRuleClick"), router.calls);
    }

    @Test
    public void queueNumberStaysBelowMaxMinus1AndIsColouredRed() {
        AppconfigBean config = AppConfigHelp.getInstance().getAppconfigBean();
        int min = config.lineUpMinNum;
        int max = config.lineUpMaxNum;
        // The config object is the singleton's own, so the original bounds are restored in finally
        // to keep other tests on the configured values.
        try {
            config.lineUpMinNum = 10;
            config.lineUpMaxNum = 12;
            MallSkinExchangeActiveFailure.showDialog(0, 17, activity);
            MallSkinExchangeActiveFailure dialog = shown("exchangeFailure");
            // With min 10 and max 12 the number must stay below max minus 1, which leaves only 10.
            assertEquals(10, queueNumber(dialog));
            Spanned text = (Spanned) dialog.dataBinding.tvContent2.getText();
            int red = Color.parseColor("#B63E16");
            int[] expected = {Color.BLACK, red, red, red, Color.BLACK};
            for (int i = 0; i < expected.length; i++) {
                // The number starts at index 18, so checking indices 17 to 21 for "10" shows the
                // two digits and the one character after them are red, with black on either side.
                ForegroundColorSpan[] spans = text.getSpans(17 + i, 18 + i, ForegroundColorSpan.class);
                assertEquals(1, spans.length);
                assertEquals(expected[i], spans[0].getForegroundColor());
            }
            // Dismissed so the next lookup by the same tag finds the new dialog only.
            dialog.disMissDialog();

            config.lineUpMinNum = 12;
            MallSkinExchangeActiveFailure.showDialog(0, 17, activity);
            // When min equals max there is no value below max minus 1 in the range, and the dialog
            // shows 1 instead.
            assertEquals(1, queueNumber(shown("exchangeFailure")));
        } finally {
            config.lineUpMinNum = min;
            config.lineUpMaxNum = max;
        }
    }

    @Test
    public void failureDialogsAreRestoredWhenTheActivityIsRecreated() {
        // The test needs its own controller because recreate is only reachable through it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MallSkinExchangeFailure.showDialog(0, 2, controller.get());
        MallSkinExchangeActiveFailure2.showDialog(0, 18, controller.get());
        // Both show transactions are committed before recreation, so both fragments are in the
        // saved state.
        shadowOf(getMainLooper()).idle();
        controller.recreate();
        // Restoring needs each dialog class to be re-creatable by the fragment manager, and they
        // come back in the order they were added.
        assertEquals(List.of(MallSkinExchangeFailure.class, MallSkinExchangeActiveFailure2.class),
                controller.get().getSupportFragmentManager().getFragments().stream()
                        .map(Object::getClass).collect(Collectors.toList()));
    }

    private static int queueNumber(MallSkinExchangeActiveFailure dialog) {
        String text = dialog.dataBinding.tvContent2.getText().toString();
        assertTrue(text, text.startsWith("当前兑换皮肤的玩家太多啦，您前面还有"));
        // 18 is the length of the prefix asserted above, so the substring is exactly the digits
        // before "人".
        return Integer.parseInt(text.substring(18, text.indexOf("人")));
    }

    @Test
    public void activeFailure2Code18SetsTextsAndRoutesHome() {
        MallSkinExchangeActiveFailure2.showDialog(0, 18, activity);
        MallSkinExchangeActiveFailure2 dialog = shown("exchangeFailure");
        assertEquals("您当前账户 红钻不足\n还差一点点就能兑换", dialog.dataBinding.tvContent.getText().toString());
        assertEquals("获取 红钻", dialog.dataBinding.tvBtn.getText().toString());
        click(dialog.dataBinding.tvBtn);
        assertEquals(List.of("onHomeItemView 3"), router.calls);
        assertFalse(dialog.isAdded());
    }
}
