/*
 * Builds a tabbed pager with one page for all items, followed by one page per special category
 * stored in AppSession. Pager is given 1 + the number of special categories as its page count. The
 * tab texts are then set by index after the tabs are linked to the pager, so tab i + 1 must match
 * special category i.
 */
package com.it.krishivigyan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.it.krishivigyan.adapter.Pager;
import com.it.krishivigyan.dto.Category;
import com.it.krishivigyan.utils.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 lists every item; tab i lists special category i - 1 (see HomeFragment).
 */
public class TabView extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Category> special = new AppSession(getContext()).getUrls().getCategory();
        // Treated as no special categories, which leaves only the all-items tab.
        if (special == null) {
            special = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager.setAdapter(new Pager(getChildFragmentManager(), 1 + special.size()));
        // Pager has no page titles, so the tabs are named after setup.
        tabLayout.setupWithViewPager(viewPager);
        // With two special categories, for example, there are three tabs: 0 for all items, then 1
        // and 2 for the specials.
        tabLayout.getTabAt(0).setText(R.string.tab_all);
        for (int i = 0; i < special.size(); i++) {
            tabLayout.getTabAt(i + 1).setText(special.get(i).getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeSuggestion.setUpToolbar(this, getString(R.string.nav_news), R.id.nav_news);
    }
}
