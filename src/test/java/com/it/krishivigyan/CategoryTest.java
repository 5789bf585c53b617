/*
 * Checks under Robolectric that the category grid shows each category and that tapping a cell
 * opens that category's items. It relies on the test data: five categories, the second of which
 * has id 3 and three items.
 */
package com.it.krishivigyan;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void gridCellOpensThatCategorysItems() throws Exception {
        MainActivity activity = TestSupport.startMain();
        TestSupport.select(activity, R.id.nav_category);
        RecyclerView grid = TestSupport.shownList(activity);
        assertEquals(5, grid.getAdapter().getItemCount());
        TextView cell = (TextView) grid.getChildAt(1).findViewById(R.id.txt_gridview);
        assertEquals(MainActivity.categoryList.get(1).getTitle(), cell.getText().toString());

        // The second cell maps to categoryList index 1, whose id in the test data is 3.
        grid.getChildAt(1).performClick();
        CategoryFragment category = (CategoryFragment) TestSupport.shown(activity);
        assertEquals(3, category.getArguments().getInt("id"));
        // The toolbar title comes from the "title" argument passed along with the id.
        assertEquals(MainActivity.categoryList.get(1).getTitle(), activity.getSupportActionBar().getTitle());
        RecyclerView items = TestSupport.shownList(activity);
        assertEquals(3, items.getAdapter().getItemCount());
        TextView title = (TextView) items.getChildAt(0).findViewById(R.id.txt_title);
        assertEquals(MainActivity.categoryList.get(1).getContents().get(0).getTitle(), title.getText().toString());
    }
}
