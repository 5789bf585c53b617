/*
 * Checks the tabbed home screen: its tab count and names, and how many rows each tab's list holds
 * online and offline. Pages load their items asynchronously. tabList therefore polls the child
 * fragments until a tab's page has a non-empty list, then lays out the activity and returns that
 * list's adapter.
 */
package com.it.krishivigyan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /** The list of the HomeFragment that Pager made for the tab, once its items have loaded and show. */
    private static RecyclerView.Adapter tabList(final MainActivity activity, final int index) throws Exception {
        // One-element array so the anonymous Callable can store the list it finds.
        final RecyclerView[] list = new RecyclerView[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment page : TestSupport.shown(activity).getChildFragmentManager().getFragments()) {
                    // Matches the page by its "index" argument and skips pages whose view is not
                    // yet created.
                    if (page.getArguments().getInt("index") == index && page.getView() != null) {
                        list[0] = (RecyclerView) page.getView().findViewById(R.id.home_recycler_view);
                    }
                }
                // Waits for items, not just the list, since an empty adapter means loading has not
                // finished.
                return list[0] != null && list[0].getAdapter().getItemCount() > 0;
            }
        });
        TestSupport.layOut(activity);
        assertTrue(list[0].getChildCount() > 0);
        return list[0].getAdapter();
    }

    @Test
    public void tabsShowAllItemsThenEachSpecialCategoryWithAdRows() throws Exception {
        MainActivity activity = TestSupport.startMain();
        TestSupport.select(activity, R.id.nav_news);
        TabLayout tabs = (TabLayout) TestSupport.shown(activity).getView().findViewById(R.id.tab_layout);
        // One all-items tab plus two special categories.
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_all), tabs.getTabAt(0).getText().toString());
        assertEquals(MainActivity.categoryList.get(1).getTitle(), tabs.getTabAt(1).getText().toString());

        // Tab 0: all 11 items, with an ad row put in at every fourth place: 0, 4, 8 and 12.
        RecyclerView.Adapter all = tabList(activity, 0);
        assertEquals(15, all.getItemCount());
        for (int i = 0; i < 15; i++) {
            // Ad rows have view type 1 and item rows type 0.
            assertEquals(i % 4 == 0 ? 1 : 0, all.getItemViewType(i));
        }
        // Tab 1: special category 3's three items behind one ad row.
        assertEquals(4, tabList(activity, 1).getItemCount());
    }

    @Test
    public void offlineTabsHaveNoAdRows() throws Exception {
        MainActivity activity = TestSupport.startMain();
        // With no active network, the app treats the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.select(activity, R.id.nav_news);
        // Offline, the list holds the 11 items alone, with no ad rows.
        assertEquals(11, tabList(activity, 0).getItemCount());
    }
}
