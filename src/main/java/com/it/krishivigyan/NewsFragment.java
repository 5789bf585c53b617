/*
 * Shows a scrolling list of news items fetched in the background by NewsDAO, with more pages added
 * on demand. When the view is created, GetContent loads the first page, but only if a network is
 * connected. Later pages come from GetMoreData, which starts when the adapter's load-more button
 * is clicked. Both tasks append to the one dataList that NewsAdapter also holds, then refresh the
 * adapter on the main thread. The llLoadMore view is visible while a task runs, and its visibility
 * doubles as the busy flag that stops a second load-more from starting.
 */
package com.it.krishivigyan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.it.krishivigyan.adapter.NewsAdapter;
import com.it.krishivigyan.dao.NewsDAO;
import com.it.krishivigyan.dto.NewsContent;
import com.it.krishivigyan.utils.AppSession;
import com.it.krishivigyan.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {

    private String data;
    private int id;
    private RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    /**
     * The same list object is handed to NewsAdapter, so tasks add to it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<NewsContent> dataList;
    private AppSession appSession;
    /**
     * Page number for the next load-more request. The first load uses the bare base URL, so the
     * first load-more asks for "?p=1" and, on success, raises this to 2.
     */
    private int page = 1;
    private String baseUrl = "http://hindi.krishijagran.com/news";
    /**
     * Loader row shown from a task's onPreExecute until its onPostExecute. onLoadMoreClick reads
     * its visibility to tell whether a fetch is in progress.
     */
    private LinearLayout llLoadMore;
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        ((MainActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
            }
        });
        toolbar.setTitle(getString(R.string.samachar));
        // The list is created before the task starts and the adapter is built after it. This works
        // because onPostExecute is posted to the main thread and so runs only after this method
        // has returned and newsAdapter is set.
        dataList = new ArrayList<>();
        llLoadMore = (LinearLayout) view.findViewById(R.id.ll_load_more);

        // With no connection only a toast shows. The list stays empty and nothing here retries
        // later.
        if (isNetworkAvailable()) {
            new GetContent().execute();
        } else {
            Toast.makeText(getActivity(), "check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.home_recycler_view);
        newsAdapter = new NewsAdapter(getContext(), dataList, onLoadMoreClick);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private OnItemClickListener.OnItemClickCallback onLoadMoreClick = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int pos) {
            // NewsAdapter sets this only on the footer's load-more button. A click fetches the next
            // page unless one is still running (the loader shows from onPreExecute to onPostExecute).
            if (llLoadMore.getVisibility() != View.VISIBLE) {
                new GetMoreData().execute();
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen's entry in the host's navigation drawer each time the fragment
        // resumes.
        setNevigetionChecked(R.id.nav_samachar);
    }

    /**
     * Hides the loader and redraws the list from dataList. The null checks keep it from failing if
     * it is called before the adapter exists.
     */
    private void setData() {
        llLoadMore.setVisibility(View.GONE);
        if (dataList != null && newsAdapter != null)
            newsAdapter.notifyDataSetChanged();
    }


    /**
     * Loads the first page from the bare base URL; no page parameter is sent.
     */
    public class GetContent extends AsyncTask<Void, List<NewsContent>, List<NewsContent>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            llLoadMore.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<NewsContent> doInBackground(Void... params) {
            NewsDAO newsDAO = new NewsDAO();
            List<NewsContent> newsContents = newsDAO.getKrishiJagranNews(baseUrl);
            return newsContents;
        }

        @Override
        protected void onPostExecute(List<NewsContent> newsContents) {
            super.onPostExecute(newsContents);
            // The fragment may have been detached while the fetch ran, and the toast below needs
            // the activity, so nothing is touched in that case.
            if (!isAdded()) {
                return;
            }
            // A null result counts as failure. An empty non-null list still goes through setData,
            // which hides the loader without showing a toast.
            if (newsContents != null) {
                dataList.addAll(newsContents);
                setData();
            } else {
                llLoadMore.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when an active network reports itself connected. Any exception, for
     * example when no activity is attached, is printed and gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private class GetMoreData extends AsyncTask<List<NewsContent>, Void, List<NewsContent>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            llLoadMore.setVisibility(View.VISIBLE);

        }

        @Override
        protected List<NewsContent> doInBackground(List<NewsContent>... params) {
            NewsDAO newsDAO = new NewsDAO();
            // Builds a request such as base URL + "?p=3" when page is 3.
            List<NewsContent> moreData = newsDAO.getKrishiJagranNews(baseUrl + "?p=" + page);
            return moreData;
        }

        @Override
        protected void onPostExecute(List<NewsContent> moreData) {
            super.onPostExecute(moreData);
            // The loader is hidden before the isAdded check, so the busy flag is cleared even when
            // the fragment has gone.
            llLoadMore.setVisibility(View.GONE);
            if (!isAdded()) {
                return;
            }
            // On an empty or failed result page stays the same, so the next click asks for that
            // page again.
            if (moreData != null && moreData.size() != 0) {
                dataList.addAll(moreData);
                newsAdapter.notifyDataSetChanged();
                page++;
            } else {
                Toast.makeText(getActivity(), "No More Data avilable", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Casts the host to MainActivity and reads its navigationView field, so this fragment must be
     * hosted by that activity.
     */
    private void setNevigetionChecked(int id) {
        NavigationView navigationView = ((MainActivity) getActivity()).navigationView;
        navigationView.setCheckedItem(id);
    }
}
