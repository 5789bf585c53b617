package com.it.krishivigyan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.it.krishivigyan.adapter.SuggestionListAdapter;
import com.it.krishivigyan.dto.SubjectDto;
import com.it.krishivigyan.utils.AppConstants;
import com.it.krishivigyan.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * First screen: suggested apps from R.array.suggest_*, each opened if installed or shown in the
 * store otherwise.
 */
public class HomeSuggestion extends Fragment implements OnClickListener.OnClickCallback {
    private RecyclerView recyclerView;
    private List<SubjectDto> apps;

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
        // Same drawer item as MainActivity.onResume checks at start.
        setUpToolbar(this, getString(R.string.title_suggestion), R.id.nav_news);
        // Rebuilt on every resume so an app installed from the store shows as installed.
        String[] names = getResources().getStringArray(R.array.suggest_names);
        String[] packages = getResources().getStringArray(R.array.suggest_packages);
        String[] logos = getResources().getStringArray(R.array.suggest_logos);
        apps = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            SubjectDto app = new SubjectDto(names[i],
                    "https://play.google.com/store/apps/details?id=" + packages[i], logos[i], packages[i]);
            app.setAppInstall(isInstalled(packages[i]));
            apps.add(app);
        }
        recyclerView.setAdapter(new SuggestionListAdapter(getContext(), apps, this));
    }

    private boolean isInstalled(String packageId) {
        try {
            getContext().getPackageManager().getPackageInfo(packageId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClicked(View view, int position, String tag) {
        SubjectDto app = apps.get(position);
        Intent intent = null;
        if (AppConstants.ITEM.equals(tag) && app.isAppInstall()) {
            intent = getContext().getPackageManager().getLaunchIntentForPackage(app.getAppId());
        }
        // The row, an app not installed, or one without a launcher goes to the store page.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getClassLink()));
        }
        startActivity(intent);
    }

    /**
     * Makes the activity toolbar the action bar with this title, lets its navigation button open
     * the drawer and checks navItem in the drawer. Shared by the drawer screens.
     */
    static void setUpToolbar(Fragment fragment, String title, int navItem) {
        final MainActivity activity = (MainActivity) fragment.getActivity();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        // Set after setSupportActionBar, which installs its own navigation listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
            }
        });
        activity.navigationView.setCheckedItem(navItem);
    }
}
