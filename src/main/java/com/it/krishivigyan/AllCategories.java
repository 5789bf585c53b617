/*
 * Shows MainActivity.categoryList as a two-column grid and resets the shared toolbar on each
 * resume. The adapter and layout manager are set once per view in onViewCreated. The toolbar
 * set-up sits in onResume, so the title and checked drawer item come back whenever the screen
 * returns to the front.
 */
package com.it.krishivigyan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.it.krishivigyan.adapter.AllCategoryAdapter;

/**
 * Grid of all categories; a cell opens that category's CategoryFragment.
 */
public class AllCategories extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.home_recycler_view);
        // Cells fill row by row, so position 1 is the right-hand cell of the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter casts its context to MainActivity.
        recyclerView.setAdapter(new AllCategoryAdapter(getActivity(), MainActivity.categoryList));
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeSuggestion.setUpToolbar(this, getString(R.string.nav_category), R.id.nav_category);
    }
}
