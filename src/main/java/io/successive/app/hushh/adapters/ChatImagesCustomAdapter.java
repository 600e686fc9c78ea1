/*
 * Shows a chat's snap images as circular thumbnails in a RecyclerView. Each bind loads the item's
 * SnapImage through Glide with a circle crop and then attaches the anticipate-overshoot animation,
 * so the animation is set again whenever a row is bound or rebound. remove deletes an item by
 * position and redraws every row.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.ChatSnapData;

import java.util.Collections;
import java.util.List;

@SuppressLint("ResourceType")
public class ChatImagesCustomAdapter extends RecyclerView.Adapter<ChatImagesCustomAdapter.ViewHolderChat> {

    /**
     * Starts as an empty list and is replaced in the constructor by the caller's list, kept by
     * reference, so remove also changes the caller's list.
     */
    List<ChatSnapData> list = Collections.emptyList();
    private Context mContext;

    public ChatImagesCustomAdapter(Context context, List<ChatSnapData> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolderChat onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_snaplib_list, parent, false);
        ViewHolderChat viewHolder = new ViewHolderChat(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolderChat holder, int position) {

        Glide.with(mContext).load(list.get(position).SnapImage).apply(RequestOptions.circleCropTransform()).into(holder.userPicsIV);
        animate(holder);
    }

    /**
     * Loads a new animation on each call and sets it on the row's item view.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(mContext, R.animator.anticipateovershoot_interpolator);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Static, so a holder keeps no reference to the adapter; its one image field is filled by
     * ButterKnife.bind when it is constructed.
     */
    public static class ViewHolderChat extends RecyclerView.ViewHolder {

        @BindView(R.id.userPicsIV)
        ImageView userPicsIV;

        public ViewHolderChat(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

}
