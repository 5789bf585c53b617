/*
 * Shows news items as cards with a title, a description and a remote image, followed by one extra
 * footer row holding a load-more button. Tapping a card opens NewsDescriptionActivity with the
 * item's detail URL, title, image, date and description as extras. The footer button reports its
 * position to the OnItemClickCallback given to the constructor. The class also holds the same
 * network check and interstitial-then-DescriptionActivity flow as the home list.
 */
package com.it.krishivigyan.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.it.krishivigyan.DescriptionActivity;
import com.it.krishivigyan.NewsDescriptionActivity;
import com.it.krishivigyan.R;
import com.it.krishivigyan.dto.NewsContent;
import com.it.krishivigyan.utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<NewsContent> dataList;
    private ProgressDialog mProgressDialog;
    /**
     * Receives footer button clicks; the host supplies it through the constructor.
     */
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;


    public NewsAdapter(Context context, List<NewsContent> data, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.onItemClickCallback = onItemClickCallback;
        if (data != null) {
            this.dataList = data;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.ViewHolder holder;
        // Here TYPE_ITEM selects the footer layout and TYPE_HEADER selects the news card layout.
        if (viewType == TYPE_ITEM) {
            View view = inflater.inflate(R.layout.footer, parent, false);
            holder = new ViewHolderFooter(view);
        } else {
            View view = inflater.inflate(R.layout.news_item, parent, false);
            holder = new NewsAdapter.MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyHolder) {
            // The entry is fetched only inside the card branch, because the footer position equals
            // dataList.size() and has no entry.
            final NewsContent data = dataList.get(position);
            NewsAdapter.MyHolder myHolder = (NewsAdapter.MyHolder) holder;
            myHolder.txtTitle.setText(data.getTitle());
            myHolder.txtDesc.setText(data.getDescription());
            String imageurl=data.getImage();
            // Picasso fetches the image asynchronously and places it in the view when it arrives.
            Picasso.with(context).load(imageurl).into(myHolder.iv_news);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDescriptionActivity.class);
                    // The detail URL goes under the key url and the description under the key
                    // discription, spelled exactly as written; the receiving activity must read
                    // the same keys.
                    intent.putExtra("url", data.getDetail());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("image", data.getImage());
                    intent.putExtra("date", data.getDate());
                    intent.putExtra("discription", data.getDescription());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ViewHolderFooter) {
            NewsAdapter.ViewHolderFooter myHolder = (NewsAdapter.ViewHolderFooter) holder;
            // The button is made visible only when there are more than two items; otherwise it
            // keeps the visibility set in the footer layout.
            if (dataList.size() > 2) {
                myHolder.btnLoadMore.setVisibility(View.VISIBLE);
            }

            // The position passed is the footer's, equal to dataList.size(); with 5 items it is 5.
            myHolder.btnLoadMore.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
        }

    }

    @Override
    public int getItemCount() {
        // One row beyond the data holds the footer: 5 items give 6 rows, and an empty list still
        // shows the footer alone.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, which has no data entry, is the footer.
        if (position == dataList.size()) {
            return TYPE_ITEM;
        } else {
            return TYPE_HEADER;
        }
    }

    private boolean isPositionHeader(int position) {
        return position == TYPE_HEADER;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView txtTitle,txtDesc;
        ImageView iv_news;
        CardView cv;

        public MyHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
            txtDesc = (TextView) itemView.findViewById(R.id.txt_desc);
            iv_news=(ImageView) itemView.findViewById(R.id.iv_news);
            cv=(CardView) itemView.findViewById(R.id.card_view);
        }
    }

    public static class ViewHolderFooter extends RecyclerView.ViewHolder {
        public Button btnLoadMore;

        public ViewHolderFooter(View view) {
            super(view);
            btnLoadMore = (Button) view.findViewById(R.id.btn_load_more);
        }
    }

    public boolean isNetworkAvailable() {
        try {
            // Returns true only for an active, connected network; any exception is printed and
            // reported as false.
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
        // A blocking, transparent progress dialog is shown while the interstitial loads, and each
        // listener callback dismisses it.
        mProgressDialog = ProgressDialog.show(context, "", "");
        mProgressDialog.setContentView(R.layout.progress_loader);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setCancelable(false);

        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // DescriptionActivity starts after the ad is closed or fails to load. A successful load
        // only shows the ad, and closing it then continues to the activity.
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
