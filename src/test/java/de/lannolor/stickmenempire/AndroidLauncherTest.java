/*
 * Robolectric tests of the Android launch. Starting AndroidLauncher must fill Globals with Android
 * device info, a store helper with nothing bought and a license dialog that opens WebViewActivity.
 * The store helper must unlock the premium levels only for a reported purchase of their SKU.
 */
package de.lannolor.stickmenempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startHandsTheGameAnUnpaidStoreAndTheLicenseDialog() {
        // setup() takes the activity through creation to resume, so the launcher has filled
        // Globals before the checks.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        assertTrue(Globals.deviceInfo.toString().contains("applicationType='Android'"));
        assertTrue(Globals.storeHelper instanceof AndroidStoreHelper);
        assertFalse(Globals.storeHelper.hasPurchrased(StoreHelper.Purchrase.PREMIUM_LEVELS));

        Globals.dialogHelper.showLicenseDialog();
        // Robolectric starts no activity here; its shadow records the intent, which then builds
        // WebViewActivity with the "data" extra.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity licenses = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = licenses.findViewById(android.R.id.content);
        String html = shadowOf((WebView) content.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        // The check on the ending shows that the page arrived in full, up to its closing tag.
        assertTrue(html.contains("<h2>libGDX</h2>") && html.endsWith("</html>\n"));
    }

    @Test
    public void onlyAReportedPremiumPurchaseUnlocksTheLevels() {
        AndroidStoreHelper storeHelper = new AndroidStoreHelper();
        storeHelper.onPurchasesUpdated(Arrays.asList(new Purchase("other")));
        assertFalse(storeHelper.hasPurchrased(StoreHelper.Purchrase.PREMIUM_LEVELS));
        storeHelper.onPurchasesUpdated(Arrays.asList(new Purchase(AndroidStoreHelper.premiumLevelsSku)));
        assertTrue(storeHelper.hasPurchrased(StoreHelper.Purchrase.PREMIUM_LEVELS));
    }
}
