/*
 * Lists content items in a RecyclerView, choosing them by the "index" argument. Index 0 gathers
 * every category's items from MainActivity.categoryList. Any other value picks the one category
 * whose id sits at position index - 1 in the URL config from AppSession. GetContent collects the
 * items off the main thread, then on the main thread adds them to dataList, which the adapter
 * holds. It then inserts ad placeholder items when a network is connected, hides the loader and
 * refreshes the list.
 */
package com.it.krishivigyan;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.it.krishivigyan.adapter.HomeAdapter;
import com.it.krishivigyan.dao.LocalDAO;
import com.it.krishivigyan.dto.Category;
import com.it.krishivigyan.dto.Data;
import com.it.krishivigyan.dto.UrlDTO;
import com.it.krishivigyan.utils.AppSession;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    private int id;
    private List<Category> categoryList;
    private AppSession appSession;
    private List<Data> dataList;
    private LinearLayout linearLayout;
    private LocalDAO localDAO;
    private int flag=0;
    private int index;
    private String data;
    private ProgressDialog progressBar;
    private LinearLayout llLoadMore;
    private AdView mAdView;
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        index = getArguments().getInt("index");
        appSession = new AppSession(getContext());
        progressBar = new ProgressDialog(getContext());
        dataList = new ArrayList<>();
        localDAO = new LocalDAO(getActivity());
        linearLayout=(LinearLayout)view.findViewById(R.id.layout_ad);
        llLoadMore=(LinearLayout)view.findViewById(R.id.loader);
        data = MainActivity.data;
        // onPostExecute runs on the main thread only after onViewCreated returns, so the adapter
        // created below exists by then.
        new GetContent().execute();
        recyclerView = (RecyclerView) view.findViewById(R.id.home_recycler_view);
        // The adapter keeps this same list, so items added later show up after
        // notifyDataSetChanged.
        homeAdapter = new HomeAdapter(getContext(), dataList);
        recyclerView.setAdapter(homeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void setData() {
        llLoadMore.setVisibility(View.GONE);
        if (dataList != null) {
            if (homeAdapter != null) {
                homeAdapter.notifyDataSetChanged();
            }
        }
    }


    public class GetContent extends AsyncTask<Void, List<Data>, List<Data>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            llLoadMore.setVisibility(View.VISIBLE);

        }

        @Override
        protected List<Data> doInBackground(Void... voids) {
            Log.e(this.getClass().getName(),"flag");
            List<Data> contents = new ArrayList<>();
            if (index == 0) {
                categoryList = MainActivity.categoryList;
                for (int i = 0; i < categoryList.size(); i++) {
                    contents.addAll(categoryList.get(i).getContents());
                }
            } else {
                UrlDTO urlDTO = appSession.getUrls();
                // Index 0 is the all-items view, so the index is shifted down by one when reading
                // the configured categories.
                int categoryId = urlDTO.getCategory().get(index - 1).getId();
                categoryList = MainActivity.categoryList;
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).getId() == categoryId) {
                        // Takes the category's own list; if no category id matches, contents stays
                        // the empty list.
                        contents = categoryList.get(i).getContents();
                    }
                }
            }
            return contents;
        }

        @Override
        protected void onPostExecute(List<Data> contents) {
            super.onPostExecute(contents);
            // addAll copies the elements into dataList, so the placeholders inserted below do not
            // enter the category's own list.
            dataList.addAll(contents);
            if(isNetworkAvailable()) {
                // Insert an ad placeholder item every fourth position
                for (int i = 0;i < dataList.size();i+=4) {
                    Data data = new Data();
                    data.setAdView(1);
                    dataList.add(i, data);
                }
            }
            setData();
        }
    }
    /**
     * Returns true only when there is an active, connected network; an exception while asking
     * ConnectivityManager, such as with no attached activity, returns false.
     */
    public boolean isNetworkAvailable() {
        try{
            ConnectivityManager cm =
                    (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected())
            {
                return true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
