/*
 * Lists entries in a RecyclerView. Each entry is either a banner ad slot or an article row with a
 * title and a category label, chosen by the entry's own ad-view value. Tapping an article opens
 * DescriptionActivity with the article id. When a network connection is up, a full-screen
 * interstitial is loaded first behind a blocking progress dialog, and the activity starts only
 * once that ad closes or fails to load. Offline, the activity opens at once. The dialog is kept in
 * a field so the ad listener callbacks can dismiss it.
 */
package com.it.krishivigyan.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.it.krishivigyan.DescriptionActivity;
import com.it.krishivigyan.R;
import com.it.krishivigyan.dto.Data;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<Data> dataList;
    private ProgressDialog mProgressDialog;
    /**
     * Sixteen category labels, looked up by category id minus 2 when an article row is bound.
     */
    private String categoryName[] = {"\u092a\u094d\u0930\u093e\u0915\u0943\u0924\u093f\u0915 \u091f\u093e\u0945\u0928\u093f\u0915",
            "\u092e\u0941\u0928\u093e\u092b\u0947\u0926\u093e\u0930 \u092b\u0938\u0932\u0947\u0902",
            "\u092b\u0938\u0932\u094b\u0902  \u0915\u0947 \u092a\u094d\u0930\u0915\u093e\u0930",
            " \u092b\u093e\u092f\u0926\u0947 \u0915\u0940 \u092c\u093e\u0924",
            "\u092a\u0936\u0941\u092a\u093e\u0932\u0928",
            "\u0926\u0932\u0939\u0928\u0940 \u092b\u0938\u0932",
            "\u0938\u092b\u0932 \u0915\u093f\u0938\u093e\u0928",
            "\u0924\u093f\u0932\u0939\u0928\u0940 \u092b\u0938\u0932\u0947\u0902",
            "\u0905\u0928\u093e\u091c \u0915\u0940 \u092b\u0938\u0932\u0947\u0902",
            "\u0938\u092c\u094d\u091c\u0940-\u092d\u093e\u091c\u0940", "\u092e\u0938\u093e\u0932\u0947\u0926\u093e\u0930 \u092b\u0938\u0932",
            "\u092b\u0942\u0932\u094b\u0902 \u0915\u0940 \u0916\u0947\u0924\u0940",
            "\u0905\u0928\u094d\u092f \u092b\u0938\u0932\u0947\u0902",
            "\u0938\u0930\u0915\u093e\u0930\u0940 \u092f\u094b\u091c\u0928\u093e",
            "\u0914\u0937\u0927\u093f\u092f\u0941\u0915\u094d\u0924 \u092b\u0938\u0932\u0947\u0902",
            "\u092e\u093e\u0938\u093f\u0915 \u092b\u0938\u0932\u0947\u0902"};

    public HomeAdapter(Context context, List<Data> data) {
        this.context = context;
        if (data != null) {
            this.dataList = data;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.ViewHolder holder;
        // An entry whose getAdView() returns 1 gets the banner layout; any other value gets the
        // article layout.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.advo_view, parent, false);
            holder = new ViewHolderAdMob(view);
        } else {
            View view = inflater.inflate(R.layout.home_items, parent, false);
            holder = new MyHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad slots are list entries too; an entry is fetched for every position, but only article
        // rows are bound from it.
        final Data data = dataList.get(position);
        if (holder instanceof MyHolder) {
            final int id = data.getId();
            MyHolder myHolder = (MyHolder) holder;
            myHolder.txtTitle.setText("" + data.getTitle());

            // Category ids are offset by 2: id 2 reads label 0 and id 17 reads label 15, so only
            // ids from 2 to 17 fall inside the array.
            myHolder.txtCategory.setText(categoryName[data.getPivot().getCategoryId() - 2]);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isNetwork = isNetworkAvailable();
                    // The interstitial is attempted only when online; without a connection the
                    // article opens directly with no ad.
                    if (isNetwork) {
                        createAdMobFullScreen(id);
                    } else {
                        Intent intent = new Intent(context, DescriptionActivity.class);
                        intent.putExtra("id", id);
                        // This flag lets startActivity work when the context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each entry rather than from its position, so the data decides
        // where ads appear.
        Data data = dataList.get(position);
        return data.getAdView();
    }

    private boolean isPositionHeader(int position) {
        return position == TYPE_HEADER;
    }

    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {
        public AdView mAdView;

        public ViewHolderAdMob(View view) {
            super(view);
            mAdView = (AdView) view.findViewById(R.id.adView);
            // The banner request is made once, when the holder is created, and not on every bind;
            // a recycled ad slot keeps the ad it already loaded.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mAdView.loadAd(adRequest);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtCategory;

        public MyHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtCategory = (TextView) itemView.findViewById(R.id.txt_category);
        }
    }

    public boolean isNetworkAvailable() {
        try {
            // Returns true only when an active network exists and is connected; any exception
            // thrown on the way is printed and yields false.
            ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    private void createAdMobFullScreen(final int id) {
        // The dialog is non-cancelable and uses a custom layout on a transparent window, so it
        // blocks the screen while the interstitial loads.
        mProgressDialog = ProgressDialog.show(context, "", "");
        mProgressDialog.setContentView(R.layout.progress_loader);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setCancelable(false);

        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Two callbacks start the activity: closing a shown ad, or failing to load one. A
        // successful load only shows the ad, and closing it then opens the article.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mProgressDialog.dismiss();
                Intent intent = new Intent(context, DescriptionActivity.class);
                intent.putExtra("id", id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mProgressDialog.dismiss();
                Intent intent = new Intent(context, DescriptionActivity.class);
                intent.putExtra("id", id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                mProgressDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mProgressDialog.dismiss();
                showInterstitial(mInterstitialAd);
            }
        });
    }

    private void showInterstitial(InterstitialAd mInterstitialAd) {
        // Calls show only after loading has completed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
