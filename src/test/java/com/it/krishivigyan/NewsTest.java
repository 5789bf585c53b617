/*
 * Tests the news list and the article page against HTTP sent through the proxy that TestSupport
 * sets. openNews picks the news drawer item and waits for four adapter rows. more taps the
 * load-more button in the last row, then waits until the toast count and the row count both reach
 * the expected values. The first test pages until the server has nothing more and then opens an
 * article. The second closes the proxy so that fetches fail, and also leaves a screen while a
 * request hangs, checking that the next screen stays shown.
 */
package com.it.krishivigyan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private MainActivity activity;
    private RecyclerView rv;

    /** The row scrolled into the laid-out window, as a user scrolls to it. */
    private View row(int pos) {
        rv.scrollToPosition(pos);
        TestSupport.layOut(activity);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and the layout must come first.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * rows counts data rows only: the adapter holds one more, the load-more row after them, hence
     * rows + 1 below.
     */
    private void more(final int rows, final int toasts) throws Exception {
        row(rv.getAdapter().getItemCount() - 1).findViewById(R.id.btn_load_more).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waiting on both values keeps the check from passing before a failure toast
                // appears; toasts is a running total, because ShadowToast keeps counting across
                // the test.
                return ShadowToast.shownToastCount() == toasts && rv.getAdapter().getItemCount() == rows + 1;
            }
        });
    }

    private void openNews() throws Exception {
        TestSupport.useServer();
        activity = TestSupport.startMain();
        TestSupport.select(activity, R.id.nav_samachar);
        rv = (RecyclerView) TestSupport.shown(activity).getView().findViewById(R.id.home_recycler_view);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Four rows means three news rows plus the load-more row, matching more(3, 1) in
                // the failure test, where nothing is added.
                return rv.getAdapter().getItemCount() == 4;
            }
        });
    }

    @Test
    public void newsPagesLoadUntilNoMoreDataAndRowOpensArticle() throws Exception {
        openNews();
        // The rows grow from 3 to 6 and then to 7; the next tap adds none and raises the first
        // toast.
        more(6, 0);
        more(7, 0);
        // past the last page: toast, and the same page is asked for again
        more(7, 1);
        assertEquals("No More Data avilable", ShadowToast.getTextOfLatestToast());
        // The toast count reaches 2 while the rows stay at 7.
        more(7, 2);

        row(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The url extra is a path, not a full address.
        assertEquals("/news/wheat-procurement-begins", intent.getStringExtra("url"));
        final NewsDescriptionActivity page = Robolectric.buildActivity(NewsDescriptionActivity.class, intent).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.txt_date)).getText().length() > 0;
            }
        });
        // The date shows as day, full month name and year.
        assertEquals("01 April 2019", ((TextView) page.findViewById(R.id.txt_date)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.txt_discription)).getText().toString()
                .contains("Procurement centres opened on Monday across the wheat belt."));
    }

    @Test
    public void failedFetchesAndLeavingKeepTheApp() throws Exception {
        openNews();
        // Closing the socket at once leaves the proxy port with no listener, so each request fails
        // quickly instead of hanging.
        TestSupport.silentServer().close();
        try {
            more(3, 1);
            assertEquals("No More Data avilable", ShadowToast.getTextOfLatestToast());

            row(0).performClick();
            NewsDescriptionActivity page = Robolectric.buildActivity(NewsDescriptionActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            // finishBackground waits for the article fetch to fail and runs what it posted, after
            // which the load-more area must be hidden.
            TestSupport.finishBackground();
            assertEquals(View.GONE, page.findViewById(R.id.ll_load_more).getVisibility());

            ServerSocket silent = TestSupport.silentServer();
            // This time the socket stays open, so the request blocks while the test moves to
            // settings; closing it afterwards makes the request fail after the news screen has
            // gone.
            row(3).findViewById(R.id.btn_load_more).performClick();
            TestSupport.select(activity, R.id.nav_setting);
            TestSupport.shown(activity);
            silent.close();
            TestSupport.finishBackground();
            assertTrue(TestSupport.shown(activity) instanceof SettingFragment);
        } finally {
            // The proxy lives in JVM-wide system properties, so it is pointed back at the working
            // server for the tests that run later.
            TestSupport.useServer();
        }
    }
}
