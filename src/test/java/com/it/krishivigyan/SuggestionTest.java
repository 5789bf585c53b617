/*
 * Checks the home screen's app-suggestion list against the package manager. While the suggested
 * app is absent, the first row's button reads "install" and opens the store page. A package and
 * its launcher activity are then registered in the shadow package manager. A back press rebuilds
 * the list, after which the button reads "open" and launches that activity, while a tap on the row
 * itself still opens a view intent.
 */
package com.it.krishivigyan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    @Test
    public void installedAppOpensOthersGoToTheStore() throws Exception {
        MainActivity activity = TestSupport.startMain();
        RecyclerView list = TestSupport.shownList(activity);
        // Three suggestions are expected in the list.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView button = (TextView) list.getChildAt(0).findViewById(R.id.tv_button);
        assertEquals(activity.getString(R.string.install), button.getText().toString());
        button.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.it.mandibhav", store.getDataString());

        // Once installed, the button opens the app; the row still opens its store page.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.it.mandibhav";
        shadowOf(activity.getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.it.mandibhav");
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.it.mandibhav";
        main.activityInfo.name = "com.it.mandibhav.Main";
        // The launch check below reads the started component's class name, so a launcher activity
        // is registered for the package in addition to installing it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launch, main);
        // Back from home shows the exit screen with a freshly built list, which picks up the new
        // install state.
        activity.onBackPressed();
        list = TestSupport.shownList(activity);
        button = (TextView) list.getChildAt(0).findViewById(R.id.tv_button);
        assertEquals(activity.getString(R.string.open), button.getText().toString());
        button.performClick();
        assertEquals("com.it.mandibhav.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
