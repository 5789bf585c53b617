/*
 * Lists the stored bookmarks in a single column. The RecyclerView is found once in onViewCreated
 * and kept in a field. Each onResume reads the bookmarks anew from AppSession and sets a fresh
 * HomeAdapter, so the list matches storage every time the screen comes back. The field is only set
 * because the fragment lifecycle runs onViewCreated before onResume.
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
import com.it.krishivigyan.dto.Data;
import com.it.krishivigyan.utils.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored bookmarks, reloaded on every resume so changes made in DescriptionActivity show.
 */
public class BookMark extends Fragment {
    /**
     * Set in onViewCreated and reused by every onResume.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.home_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeSuggestion.setUpToolbar(this, getString(R.string.nav_bookmark), R.id.nav_bookmark);
        List<Data> bookmarks = new AppSession(getContext()).getFavData();
        // getFavData is null until something is stored, and HomeAdapter needs a list.
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        // A new adapter each time, built on the list just read, rather than an update to the old
        // one.
        recyclerView.setAdapter(new HomeAdapter(getContext(), bookmarks));
    }
}
