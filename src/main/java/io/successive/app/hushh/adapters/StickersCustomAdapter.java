/*
 * Shows stickers from a list of Integer values, each one loaded by Glide into the row's ImageView
 * and cropped to a circle. Rows have no click handling and no state beyond the list, which is used
 * as passed in.
 */
package io.successive.app.hushh.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hushh.R;

import java.util.ArrayList;

public class StickersCustomAdapter extends RecyclerView.Adapter<StickersCustomAdapter.View_Holder> {

    /**
     * Each value is passed straight to Glide.load, whose Integer overload treats it as a drawable
     * resource id.
     */
    ArrayList<Integer> list;
    Context context;

    /**
     * Takes the list before the context, the reverse of the other adapters here.
     */
    public StickersCustomAdapter(ArrayList<Integer> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_stickers, parent, false);
        View_Holder vh = new View_Holder(v);
        return vh; // return the view holder
    }


    /**
     * Recycled rows are reloaded through Glide with the value at pos, which replaces the image the
     * holder showed before.
     */
    @Override
    public void onBindViewHolder(View_Holder holder, int pos) {
        // set the data in items

        Glide.with(context)
                .load(list.get(pos))
                .apply(RequestOptions.circleCropTransform())
                .into(holder.stickerImageView);

    }


    @Override
    public int getItemCount() {
        // Row count is the list size read on each call, so items added by the caller show only
        // after the adapter is notified.
        return list.size();
    }


    public class View_Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.stickerIV)
        ImageView stickerImageView;

        View_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


}
