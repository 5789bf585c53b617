/*
 * Drives the app's launch under Robolectric and checks what it leaves behind. The splash screen
 * saves a url set that AppSession reads back, and after a delay it starts MainActivity.
 * TestSupport.startMain waits for the static category list to fill, then the home screen is
 * checked. The last two tests call decrypt on SplashScreen and MainActivity directly: a missing
 * asset gives an empty string and an "Error in decryption" toast, and MainActivity cannot read the
 * asset that SplashScreen reads. Static state such as MainActivity.categoryList and the toast
 * record is shared across calls, so checks reset it or wait on it.
 */
package com.it.krishivigyan;

import android.content.Intent;

import com.it.krishivigyan.dto.UrlDTO;
import com.it.krishivigyan.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashStoresUrlsAndOpensMainActivity() throws Exception {
        // setup() takes the activity through create, start and resume, and the checks below rely
        // on the urls being stored by the time it returns.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        UrlDTO urls = new AppSession(RuntimeEnvironment.getApplication()).getUrls();
        assertEquals("http://127.0.0.1:8000/api/", urls.getApiUrl());
        assertEquals(2, urls.getCategory().size());
        assertEquals(6, urls.getCategory().get(1).getId());

        // Real time passes here so that the splash screen's delayed launch has happened before the
        // started activity is read back.
        Thread.sleep(3500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainActivityLoadsCategoriesAndShowsSuggestions() throws Exception {
        MainActivity activity = TestSupport.startMain();
        assertEquals(5, MainActivity.categoryList.size());
        assertEquals(3, MainActivity.categoryList.get(1).getContents().size());
        assertTrue(MainActivity.data.startsWith("{\"data\""));
        assertTrue(TestSupport.shown(activity) instanceof HomeSuggestion);
    }

    @Test
    public void decryptOfMissingAssetToastsAndGivesEmptyText() throws Exception {
        MainActivity activity = TestSupport.startMain();
        assertEquals("", activity.decrypt("missing.json"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in decryption"));

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Clearing the toast record after MainActivity's failure means the next check can only
        // pass on a toast raised by SplashScreen.decrypt.
        ShadowToast.reset();
        assertEquals("", splash.decrypt("missing.json"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error in decryption"));
    }

    @Test
    public void eachAssetNeedsItsOwnClassKey() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The same asset name decrypts here with SplashScreen's key and fails with MainActivity's
        // key further down.
        assertTrue(splash.decrypt("special.json").contains("special_categories"));
        // MainActivity's key cannot read special.json: the padding check fails.
        MainActivity activity = TestSupport.startMain();
        assertEquals("", activity.decrypt("special.json"));
    }
}
