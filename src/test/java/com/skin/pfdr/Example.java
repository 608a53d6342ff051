/*
 * Binds a printing receiver under the content view model's class name, shows the exchange dialog
 * for 100 coins and id 7, then prints its text and button label. It taps confirm, which routes
 * exchangeSkin to that receiver, and prints whether the dialog is still attached.
 */
package com.skin.pfdr;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.dn.drouter.ARouteHelper;
import com.obvadex.dialog.skin.MallSkinExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example, not one of the tests: shows MallSkinExchange, prints its text, taps
 * confirm and prints what the router was asked to call.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Its exchangeSkin matches by name and two arguments, which is all the routing checks.
     */
    public static class ContentViewModel {
        public void exchangeSkin(int id, String reward) {
            System.out.println("Router called ContentViewModel.exchangeSkin(" + id + ", \"" + reward + "\")");
        }
    }

    @Test
    public void run() {
        ARouteHelper.bind("com.skin.mall.viewModel.ContentViewModel", new ContentViewModel());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallSkinExchange.showDialog(0, 100, 7, "A", activity);
        // Idling commits the show transaction so the dialog can be found by its tag.
        shadowOf(getMainLooper()).idle();
        MallSkinExchange dialog = (MallSkinExchange) activity.getSupportFragmentManager()
                .findFragmentByTag("exchangeDialog");
        System.out.println("Dialog text:\n" + dialog.dataBinding.tvContent.getText());
        System.out.println("Tapping " + dialog.dataBinding.ivBtn.getText());
        dialog.dataBinding.ivBtn.performClick();
        // Idling lets the dismissal run before isAdded is read.
        shadowOf(getMainLooper()).idle();
        System.out.println("Dialog still shown: " + dialog.isAdded());
    }
}
