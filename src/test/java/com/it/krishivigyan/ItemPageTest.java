/*
 * Checks the item page shown by DescriptionActivity and the features around it. These are the menu
 * actions for bookmark, font size, theme and share, the bookmark list opening items with and
 * without a network, removal of bookmarks by id, and settings made in SettingFragment taking
 * effect on the item page. Helpers open the activity with an item id, drive its toolbar menu and
 * option dialogs, and lay the page out so sizes and colours can be read.
 */
package com.it.krishivigyan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.it.krishivigyan.dto.Data;
import com.it.krishivigyan.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemPageTest {

    /**
     * Runs the activity through full start-up with the item id extra, then idles the main looper
     * so posted work finishes before the assertions.
     */
    static DescriptionActivity open(int id) {
        DescriptionActivity a = Robolectric.buildActivity(DescriptionActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static Menu menu(DescriptionActivity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Picking the menu item opens a choice dialog; its list is returned so a test can tap an
     * entry.
     */
    static ListView dialogList(DescriptionActivity a, int item) {
        a.onOptionsItemSelected(menu(a).findItem(item));
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** The page laid out as a window: its themed block fills all the room below the toolbar. */
    static View page(DescriptionActivity a) {
        TestSupport.layOut(a);
        View page = a.findViewById(R.id.theme_layout);
        // Once laid out, the parent's height is the room left below the toolbar.
        int room = ((View) page.getParent()).getHeight();
        assertTrue(room > 0 && page.getHeight() >= room);
        return page;
    }

    static void assertDarkAnd22(DescriptionActivity a) {
        // The dark theme paints the page with the primary_text colour.
        assertEquals(a.getResources().getColor(R.color.primary_text),
                ((ColorDrawable) page(a).getBackground()).getColor());
        // getTextSize reports pixels, so 22 sp is scaled by scaledDensity; at 2.0 that is 44 px.
        assertEquals(22 * a.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) a.findViewById(R.id.txt_discription)).getTextSize(), 0.01);
    }

    static RecyclerView bookmarks(MainActivity m) {
        // Selecting the drawer item brings the bookmark screen back through onResume, so each call
        // reads the stored bookmarks anew.
        TestSupport.select(m, R.id.nav_bookmark);
        return TestSupport.shownList(m);
    }

    @Test
    public void itemPageShowsItemAndMenuActions() throws Exception {
        TestSupport.startMain();
        DescriptionActivity a = open(103);
        Data item = MainActivity.categoryList.get(1).getContents().get(0);
        // In the test data, id 103 is the first item of the second category.
        assertEquals(103, (int) item.getId());
        assertEquals(item.getTitle(), ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(MainActivity.categoryList.get(1).getTitle(),
                ((TextView) a.findViewById(R.id.txt_categroy)).getText().toString());
        page(a);
        assertTrue(a.findViewById(R.id.txt_title).getGlobalVisibleRect(new Rect()));
        assertTrue(a.findViewById(R.id.txt_discription).getGlobalVisibleRect(new Rect()));

        AppSession session = new AppSession(a);
        // The first tap stores the item and turns the icon red; the second tap removes it.
        a.onOptionsItemSelected(menu(a).findItem(R.id.fav));
        assertEquals(103, (int) session.getFavData().get(0).getId());
        assertEquals(R.drawable.ic_favorite_red_24dp,
                shadowOf(menu(a).findItem(R.id.fav).getIcon()).getCreatedFromResId());
        a.onOptionsItemSelected(menu(a).findItem(R.id.fav));
        assertTrue(session.getFavData().isEmpty());

        // Font entry 3 gives 16 + 2 * 3 = 22.
        dialogList(a, R.id.action_font_size).performItemClick(null, 3, 3);
        assertEquals(22f, session.getFontSize(), 0);
        // Entry 1 is Dark; it is checked together with the font size just chosen.
        dialogList(a, R.id.action_Theme).performItemClick(null, 1, 1);
        assertDarkAnd22(a);

        a.onOptionsItemSelected(menu(a).findItem(R.id.action_share));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text begins with the item title.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(item.getTitle()));
    }

    @Test
    public void bookmarkListOpensItemOnlineAfterAdAndOfflineAtOnce() throws Exception {
        MainActivity m = TestSupport.startMain();
        // Starts empty because nothing has been bookmarked yet.
        assertEquals(0, bookmarks(m).getAdapter().getItemCount());
        Data item = MainActivity.categoryList.get(2).getContents().get(1);
        new AppSession(m).setFavData(item);
        RecyclerView list = bookmarks(m);
        View row = list.getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.txt_title)).getText().toString());

        // Online, a tap first shows an ad dialog and starts nothing until the looper runs. After
        // that the dialog is gone and the item page opens.
        row.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(m).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // In the test data, id 107 is the second item of the third category.
        assertEquals(107, shadowOf(m).getNextStartedActivity().getIntExtra("id", 0));

        shadowOf((ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Offline, the same tap opens the item page at once, with no dialog.
        row.performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(DescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(107, next.getIntExtra("id", 0));
    }

    @Test
    public void removeFavDataRemovesEveryEntryOfTheId() throws Exception {
        AppSession s = new AppSession(TestSupport.startMain());
        List<Data> items = MainActivity.categoryList.get(0).getContents();
        s.setFavData(items.get(0));
        // Storing the same item twice gives two entries, so removal must drop both.
        s.setFavData(items.get(0));
        assertEquals(2, s.getFavData().size());
        s.removeFavData(items.get(0));
        assertTrue(s.getFavData().isEmpty());
        s.setFavData(items.get(1));
        // Removing an id that is not stored leaves the list as it was; 102 is the second item of
        // the first category.
        s.removeFavData(items.get(0));
        assertEquals(102, (int) s.getFavData().get(0).getId());
        s.removeFavData(items.get(1));
        assertTrue(s.getFavData().isEmpty());
    }

    @Test
    public void settingsApplyToItemPage() throws Exception {
        MainActivity m = TestSupport.startMain();
        TestSupport.select(m, R.id.nav_setting);
        View v = TestSupport.shown(m).getView();
        ((RadioButton) ((ViewGroup) v.findViewById(R.id.theme_group)).getChildAt(1)).setChecked(true);
        ((RadioButton) ((ViewGroup) v.findViewById(R.id.font_group)).getChildAt(3)).setChecked(true);
        AppSession s = new AppSession(m);
        // Checking the buttons above fired the fragment's listeners, which stored theme 1 and size
        // 22.
        assertEquals(1, s.getTheme());
        assertEquals(22f, s.getFontSize(), 0);
        DescriptionActivity a = open(103);
        assertDarkAnd22(a);
        // The font dialog restores the stored choice index, 3, as its checked entry.
        assertEquals(3, dialogList(a, R.id.action_font_size).getCheckedItemPosition());
    }
}
