/*
 * Shows a list of image address strings as circle-cropped pictures in a RecyclerView, loaded with
 * Glide. Each string in the list maps to one row. An empty string clears the row's image instead
 * of starting a load. animate attaches a bounce animation from resources to a holder's item view
 * when a caller asks for it.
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

import java.util.Collections;
import java.util.List;

@SuppressLint("ResourceType")
public class FriendImagesCustomAdapter
        extends RecyclerView.Adapter<FriendImagesCustomAdapter.ViewHolderChat> {

    /**
     * Starts as the immutable empty list, so getItemCount gives 0 before assignment. The
     * constructor then replaces it with the caller's list by reference, without copying.
     */
    List<String> list = Collections.emptyList();
    private Context mContext;

    public FriendImagesCustomAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolderChat onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_userimages_list, parent, false);
        ViewHolderChat vh = new ViewHolderChat(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderChat holder, final int position) {

        // An empty string starts no load, so a recycled holder's earlier image is cleared
        // instead.
        if (!list.get(position).isEmpty()) {
            Glide.with(mContext).load(list.get(position)).apply(RequestOptions.circleCropTransform()).into(holder.userPicsIV);
        } else {
            Glide.with(mContext).clear(holder.userPicsIV);
            holder.userPicsIV.setImageDrawable(null);
        }
    }


    public void animate(RecyclerView.ViewHolder viewHolder) {
        // setAnimation only attaches the animation to the view; it plays when the view is next
        // drawn, not at once.
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(mContext,
                R.animator.bounce_interpolator);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Being static, it holds no reference to the adapter; ButterKnife binds its one view when it
     * is constructed.
     */
    public static class ViewHolderChat extends RecyclerView.ViewHolder {

        @BindView(R.id.userPicsIV)
        ImageView userPicsIV;

        public ViewHolderChat(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
