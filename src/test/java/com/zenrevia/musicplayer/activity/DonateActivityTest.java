/*
 * Robolectric tests of the donation screen the launcher opens: its tiles and texts, buying each
 * product, restoring past donations and closing. play() binds a fake billing service when a test
 * needs paid billing; dialog() and LaunchApp.shows read back what the screen showed, and
 * App.isProVersion checks whether premium was stored.
 */
package com.zenrevia.musicplayer.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.vending.billing.IInAppBillingService;
import com.zenrevia.musicplayer.App;
import com.zenrevia.musicplayer.LaunchApp;
import com.zenrevia.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    /** Makes billing paid in this test alone: a fake Google Play billing service that owns the given products. */
    private static IInAppBillingService.Stub play(String... owned) throws Exception {
        // Building with the real constructor and calling real methods keeps the Binder stub
        // working, while getBuyIntent calls are still recorded so the test can verify them.
        IInAppBillingService.Stub play = mock(IInAppBillingService.Stub.class,
                withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
        ArrayList<String> purchases = new ArrayList<>();
        for (String sku : owned) {
            // Each owned product becomes one purchase record, e.g. play("donate_movie") yields
            // {"productId":"donate_movie"}.
            purchases.add("{\"productId\":\"" + sku + "\"}");
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        // Any call to getPurchases, whatever its arguments, answers with the same owned list.
        when(play.getPurchases(anyInt(), any(), any(), any())).thenReturn(bundle);
        // Routes the app's bind request for the billing intent to this stub, so bindService
        // connects without a Play store.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), play);
        // Runs AsyncTasks inline on the calling thread so billing results arrive before the test
        // asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return play;
    }

    private static DonateActivity open() throws Exception {
        return (DonateActivity) LaunchApp.launch().get();
    }

    /** The latest dialog's texts (title, text, button) and image. */
    private static List<Object> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<Object> shown = new ArrayList<>(LaunchApp.shows(dialog.getWindow().getDecorView(), new ArrayList<>()));
        // Appended last, the image's resource id lets a test tell the success icon from the
        // failure icon.
        shown.add(shadowOf(dialog.<ImageView>findViewById(R.id.custom_dialog_payment_success_error_imageview)
                .getDrawable()).getCreatedFromResId());
        return shown;
    }

    @Test
    public void launcherOpensDonateScreenBelowStatusBar() throws Exception {
        DonateActivity activity = open();
        // Order follows the layout walk: the button, then each tile's name before its price, then
        // the restore line.
        assertEquals(asList("Remove Ads", "Love", "$0.99", "Chocolate", "$1.99", "Coffee", "$2.99", "T-shirt", "$4.99",
                "Movie", "$7.99", "Weekend", "$9.99", "Donated before? Tap to restore."),
                LaunchApp.shows(activity.findViewById(android.R.id.content), new ArrayList<>()));
        assertNotNull(activity.toolbar.getNavigationIcon());
        // Masks one bit so other visibility flags on the decor view don't affect the check.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Test
    public void tilesBuyTheirOwnProductsAndOnlyACompletedPurchaseStoresPremium() throws Exception {
        IInAppBillingService.Stub play = play();
        DonateActivity activity = open();
        for (int i = 0; i < 6; i++) {
            // Positions 0 to 5 are clicked in order, so the captured ids must follow the tile
            // order.
            activity.gridView.performItemClick(null, i, i);
        }
        ArgumentCaptor<String> sku = ArgumentCaptor.forClass(String.class);
        verify(play, times(6)).getBuyIntent(anyInt(), any(), sku.capture(), eq("inapp"), any());
        assertEquals(asList("donate_heart", "donate_chocolate", "donate_coffee", "donate_tshirt", "donate_movie",
                "donate_weekend"), sku.getAllValues());
        // A result whose signature does not verify must neither show a dialog nor store premium.
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("INAPP_DATA_SIGNATURE", "forged")
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"donate_heart\"}"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(App.isProVersion());
        // Calling the purchase callback directly is what stores premium and shows the success
        // dialog.
        activity.onProductPurchased("donate_heart", null);
        assertTrue(App.isProVersion());
        assertEquals(asList("Thank you!", "Ads are removed. Open the app again.", "Close app", R.drawable.ic_success), dialog());
    }

    @Test
    public void unpaidTapShowsNothingAndRestoreFailsUntilDismissed() throws Exception {
        DonateActivity activity = open();
        // No play() here, so no billing service is bound and a tap does nothing.
        activity.gridView.performItemClick(null, 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
        activity.tvRestore.performClick();
        assertEquals(asList("Nothing to restore", "No donation was found for this account.", "OK", R.drawable.ic_failure), dialog());
        // Pressing the dialog's button dismisses it without storing premium.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_payment_success_error_button).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(App.isProVersion());
    }

    @Test
    public void restoreWithOnlyAnotherProductOwnedFails() throws Exception {
        // Owned products that are not donation ids don't count for restore.
        play("other_app_product");
        open().tvRestore.performClick();
        assertEquals("Nothing to restore", dialog().get(0));
    }

    @Test
    public void restoreWithDonationOwnedStoresPremium() throws Exception {
        // One matching donation among other owned products is enough to restore.
        play("other_app_product", "donate_movie");
        open().tvRestore.performClick();
        assertEquals(asList("Purchase restored", "Ads are removed. Open the app again.", "Close app", R.drawable.ic_success), dialog());
        assertTrue(App.isProVersion());
    }

    @Test
    public void upArrowAndBackCloseAndReleaseBilling() throws Exception {
        play();
        ActivityController<? extends Activity> screen = LaunchApp.launch();
        DonateActivity activity = (DonateActivity) screen.get();
        ArrayList<View> upArrow = new ArrayList<>();
        // Finds the toolbar's up button by its content description and taps it like a user would.
        activity.toolbar.findViewsWithText(upArrow, activity.toolbar.getNavigationContentDescription(),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        upArrow.get(0).performClick();
        assertTrue(activity.isFinishing());
        // Clears the finishing flag so the back press must finish the activity on its own.
        shadowOf(activity).resetIsFinishing();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroying the screen must release exactly one billing connection.
        screen.destroy();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
