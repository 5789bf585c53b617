package com.it.krishivigyan.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.it.krishivigyan.HomeFragment;

/**
 * Every tab is a HomeFragment that learns its tab position through the "index" argument.
 */
public class Pager extends FragmentStatePagerAdapter {

    //integer to count number of tabs
    int tabCount;

    boolean flag = false;
    int f = 0;

    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tab
        HomeFragment homeFragment = new HomeFragment();
        Log.e(getClass().getName(), "~~~~~~~~~~~~+++++++++==~~~~~~~~~~~~~~~~" + position);
        // A new fragment is built on every call. The state adapter may call this again for a tab
        // whose fragment it destroyed.
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        homeFragment.setArguments(bundle);
        flag = true;
        return homeFragment;
    }


    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        // The count is set only in the constructor.
        return tabCount;
    }
}
