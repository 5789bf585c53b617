/*
 * Binds a row position to a shared callback. One listener is made per position, and a tap hands
 * that fixed position to onItemClicked along with the tapped view.
 */
package com.it.krishivigyan.utils;

import android.view.View;

/**
 * Click listener that reports the row position it was created with.
 */
public class OnItemClickListener implements View.OnClickListener {
    private int position;
    private OnItemClickCallback onItemClickCallback;

    public OnItemClickListener(int position, OnItemClickCallback onItemClickCallback) {
        this.position = position;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void onClick(View view) {
        onItemClickCallback.onItemClicked(view, position);
    }

    public interface OnItemClickCallback {
        void onItemClicked(View view, int position);
    }
}
