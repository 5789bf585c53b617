/*
 * Reuses the HomeSuggestion list in a layout that adds three buttons and handles their clicks
 * itself. The parent's onViewCreated and onResume still find and fill the list, so this layout
 * must keep the home_recycler_view id. Cancel swaps back to a plain HomeSuggestion, exit finishes
 * the activity, and rate opens the app link.
 */
package com.it.krishivigyan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The suggestion list with the exit dialog's cancel, exit and rate buttons below it.
 */
public class HomeSuggestionExit extends HomeSuggestion implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.suggestion_exit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs the parent's set-up first, which finds the list and gives it its layout manager.
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel_action).setOnClickListener(this);
        view.findViewById(R.id.exit_action).setOnClickListener(this);
        view.findViewById(R.id.rate_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                // Untagged like the first home screen, so Back from it comes here again.
                ((MainActivity) getActivity()).replaceFragmentWithoutBackStack(R.id.fragment_contener, new HomeSuggestion(), null);
                break;
            case R.id.exit_action:
                getActivity().finish();
                break;
            case R.id.rate_action:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link))));
                break;
        }
    }
}
