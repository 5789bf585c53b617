/*
 * Shows suggested apps as rows with a logo, a name and an action button whose label and icon
 * depend on whether the app is already installed. Both the button and the whole row report taps to
 * the OnClickCallback from the constructor. Each tap carries the position and an AppConstants tag,
 * ITEM for the button and ITEM_VIEW for the row, so the host can tell the two apart.
 */
package com.it.krishivigyan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.it.krishivigyan.R;
import com.it.krishivigyan.dto.SubjectDto;
import com.it.krishivigyan.utils.AppConstants;
import com.it.krishivigyan.utils.OnClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuggestionListAdapter extends RecyclerView.Adapter<SuggestionListAdapter.ViewHolder> implements AppConstants {

    private Context context;
    private List<SubjectDto> subjectDtoList;
    private OnClickListener.OnClickCallback onClickCallback;

    public SuggestionListAdapter(Context context,List<SubjectDto> subjectDtoList,OnClickListener.OnClickCallback onClickCallback) {
        this.context = context;
        this.subjectDtoList=subjectDtoList;
        this.onClickCallback=onClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_suggestion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        final SubjectDto classDTO = subjectDtoList.get(position);
        if (holder instanceof ViewHolder) {
            Picasso.with(context).load(classDTO.getClassLogoString()).into(holder.ivClass);

            // Both branches set the text, size, padding and icon, because holders are recycled and
            // would otherwise keep an earlier row's button state.
            if (classDTO.isAppInstall()) {
                holder.tvButton.setText(context.getString(R.string.open));
                holder.tvButton.setTextSize(14);
                holder.tvButton.setPadding(20, 5, 20, 5);
                // Clears any download icon a recycled holder may still show from an install row.
                holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            } else {
                holder.tvButton.setText(context.getString(R.string.install));
                holder.tvButton.setTextSize(14);
                // Horizontal padding is 10 here against 20 in the open state, and the download
                // icon is drawn at the start of the text.
                holder.tvButton.setPadding(10, 5, 10, 5);
                holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_white,0,0,0);

            }

            holder.tvClassName.setText(classDTO.getClassName());

        }

        // Listeners are recreated on every bind so that the position they report matches the row
        // now shown.
        holder.tvButton.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM));
        holder.itemView.setOnClickListener(new OnClickListener(position, onClickCallback, ITEM_VIEW));
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row uses the same layout.
        return 0;
    }

    @Override
    public int getItemCount() {
        return subjectDtoList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlData;
        TextView tvMoreApps, tvMedium, tvButton;
        TextView tvClassName;
        ImageView ivClass;
        View view;
        RelativeLayout rlBottom;
        TextView tvBottom, tvTitle;

        public ViewHolder(View v) {
            super(v);
            view = v.findViewById(R.id.view);

            rlData = (RelativeLayout) v.findViewById(R.id.rl_data);

            tvButton = (TextView) v.findViewById(R.id.tv_button);
            tvClassName = (TextView) v.findViewById(R.id.tv_class_name);
            ivClass = (ImageView) v.findViewById(R.id.iv_class);

        }
    }
}
