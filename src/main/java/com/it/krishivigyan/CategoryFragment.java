/*
 * Shows the items of one category as a single-column list. The category is chosen by the "id"
 * argument and the toolbar is titled by the "title" argument. onViewCreated scans
 * MainActivity.categoryList for the matching id and hands that category's items to HomeAdapter.
 * Both arguments must be set before the fragment is shown, because getArguments is read without a
 * null check.
 */
package com.it.krishivigyan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.it.krishivigyan.adapter.HomeAdapter;
import com.it.krishivigyan.dto.Category;
import com.it.krishivigyan.dto.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of the category given by the "id" argument, titled with the "title" argument.
 */
public class CategoryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int id = getArguments().getInt("id");
        // Stays empty if no category has the id, so the list then shows nothing.
        List<Data> items = new ArrayList<>();
        for (Category category : MainActivity.categoryList) {
            // There is no break, so with duplicate ids the last match wins.
            if (category.getId() == id) {
                items = category.getContents();
            }
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.home_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new HomeAdapter(getContext(), items));
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeSuggestion.setUpToolbar(this, getArguments().getString("title"), R.id.nav_category);
    }
}
