/*
 * RecyclerView adapter for the filter strip. Each bound row shows a ThumbnailItem's image and
 * name, and a tap passes that item's filter to the FiltersListFragmentListener. The list is held
 * as given, not copied, so rows the caller adds to it appear once the adapter is told of the
 * change.
 */
package com.talmeren.oldFace.makemeold.Filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeren.oldFace.makemeold.R;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

/**
 * The filter strip: each row shows a thumbnail through its filter and the filter's name. A tap
 * hands that row's filter to the listener.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.MyViewHolder> {

    private final List<ThumbnailItem> thumbnailItemList;
    private final Context context;
    private final FiltersListFragmentListener listener;

    public ThumbnailAdapter(List<ThumbnailItem> thumbnailItemList, Context context, FiltersListFragmentListener listener) {
        this.thumbnailItemList = thumbnailItemList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.thumbnail_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        holder.thumbnail.setImageBitmap(thumbnailItem.image);
        holder.filterName.setText(thumbnailItem.filterName);
        // Set on every bind because holders are reused for other positions; each listener captures
        // the item from its own bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFilterSelected(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView filterName;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Lookups are done once per holder, so binding doesn't search the row's views again.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            filterName = itemView.findViewById(R.id.filter_name);
        }
    }
}
