/*
 * Shows each category as a grid cell with a title and a bundled drawable. Tapping a cell swaps the
 * main screen's fragment container to a CategoryFragment for that category. The list from the
 * constructor is shown in order, and each cell's drawable is taken from the images array at the
 * same position, so the two must stay in the same order. The hosting context must be a
 * MainActivity, because the click handler casts it to reach the support fragment manager.
 */
package com.it.krishivigyan.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.it.krishivigyan.CategoryFragment;
import com.it.krishivigyan.MainActivity;
import com.it.krishivigyan.R;
import com.it.krishivigyan.dto.Category;

import java.util.List;

public class AllCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<Category> dataList;
    /**
     * Drawable for each position: the category at position 0 gets the first entry and position 15
     * the last, so the list may hold at most 16 categories.
     */
    private int images[] = {R.drawable.tanik, R.drawable.kisan, R.drawable.vegi, R.drawable.espre, R.drawable.pasupaln, R.drawable.dalhani, R.drawable.india,
    R.drawable.tilhaniy, R.drawable.aanaj, R.drawable.sabji, R.drawable.masaledar, R.drawable.flowers, R.drawable.other, R.drawable.laptop, R.drawable.penyakit, R.drawable.mothly};

    public AllCategoryAdapter(Context context, List<Category> data) {
        this.context = context;
        if (data != null) {
            this.dataList = data;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same grid cell, so the header type reported by
        // getItemViewType does not change the layout here.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.ViewHolder holder;
        View view = inflater.inflate(R.layout.gridview_items, parent, false);
        holder = new AllCategoryAdapter.MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Category data = dataList.get(position);
        if (holder instanceof AllCategoryAdapter.MyHolder) {
            AllCategoryAdapter.MyHolder myHolder = (AllCategoryAdapter.MyHolder) holder;
            myHolder.txtTitle.setText("" + data.getTitle());
            myHolder.imageView.setImageResource(images[position]);
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The category id and title are passed to the new fragment as arguments under
                    // the keys id and title.
                    bundle.putInt("id", data.getId());
                    bundle.putString("title", data.getTitle());
                    Fragment fragment = new CategoryFragment();
                    FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();
                    fragment.setArguments(bundle);
                    // The transaction replaces the fragment rather than adding one, and adds a
                    // back stack entry, so Back returns to this grid instead of leaving the
                    // activity.
                    fragmentManager.beginTransaction().replace(R.id.fragment_contener, fragment, "CategoryFragment").addToBackStack("CategoryFragment").commit();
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
        // Position 0 is reported as the header type and every other position as the item type;
        // both still get MyHolder and are bound the same way.
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == TYPE_HEADER;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imageView;

        public MyHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txt_gridview);
            imageView=(ImageView)itemView.findViewById(R.id.iv_gridview);
        }
    }
}
