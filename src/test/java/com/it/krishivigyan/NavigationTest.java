/*
 * Exercises MainActivity's drawer and back-button routing. Each drawer item is picked through
 * TestSupport.select, and the fragment in the container is compared with the expected screen
 * class. Back presses are checked from three states. From the home screen while online, back shows
 * HomeSuggestionExit. From a tagged screen, back returns to AllCategories with its drawer item
 * checked. From AllCategories while offline, the grid stays and ExitDialoge opens, whose rate
 * button opens the store link and whose cancel button dismisses it. The last test tries the exit
 * screen's cancel and exit buttons.
 */
package com.it.krishivigyan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void drawerOpensEachScreen() throws Exception {
        MainActivity activity = TestSupport.startMain();
        // items[i] and screens[i] are paired by index, so the two arrays must keep the same length
        // and order.
        int[] items = {R.id.nav_news, R.id.nav_category, R.id.nav_bookmark, R.id.nav_weather,
                R.id.nav_samachar, R.id.nav_setting};
        Class<?>[] screens = {TabView.class, AllCategories.class, BookMark.class, WeatherFragment.class,
                NewsFragment.class, SettingFragment.class};
        for (int i = 0; i < items.length; i++) {
            TestSupport.select(activity, items[i]);
            assertEquals(screens[i], TestSupport.shown(activity).getClass());
        }
    }

    @Test
    public void backRoutesByTagAndNetwork() throws Exception {
        MainActivity activity = TestSupport.startMain();
        // The untagged home screen, online: the exit screen with suggestions.
        activity.onBackPressed();
        assertTrue(TestSupport.shown(activity) instanceof HomeSuggestionExit);
        // shownList lays out the window first, so a positive child count means rows were bound,
        // not only that the adapter holds data.
        assertTrue(TestSupport.shownList(activity).getChildCount() > 0);

        // Any other tagged screen goes back to the category grid.
        TestSupport.select(activity, R.id.nav_bookmark);
        activity.onBackPressed();
        assertTrue(TestSupport.shown(activity) instanceof AllCategories);
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_category).isChecked());

        // From the grid, offline: the exit dialog, whose rate button opens the store page.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection; from the grid this takes
        // the dialog path instead of a screen change.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialoge);
        // The dialog shows over the grid without replacing the fragment.
        assertTrue(TestSupport.shown(activity) instanceof AllCategories);
        dialog.findViewById(R.id.rate_action).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate intent's data must match the app_link string resource exactly.
        assertEquals(activity.getString(R.string.app_link), rate.getDataString());
        dialog.findViewById(R.id.cancel_action).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void exitScreenCancelsOrLeaves() throws Exception {
        MainActivity activity = TestSupport.startMain();
        activity.onBackPressed();
        HomeSuggestionExit exit = (HomeSuggestionExit) TestSupport.shown(activity);
        exit.getView().findViewById(R.id.cancel_action).performClick();
        // Cancel puts HomeSuggestion back; the next back press brings the exit screen up again so
        // that its exit button can be tried.
        assertEquals(HomeSuggestion.class, TestSupport.shown(activity).getClass());

        activity.onBackPressed();
        TestSupport.shown(activity).getView().findViewById(R.id.exit_action).performClick();
        // Tapping exit finishes the activity itself, not just the fragment.
        assertTrue(activity.isFinishing());
    }
}
