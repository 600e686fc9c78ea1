/*
 * Shows the user's images, one row per UserImagesData, where an entry with an empty ImageUrl
 * becomes an add slot in place of a picture. Tapping a picture hands the whole list and the tapped
 * position to LargeImageActivity through its static fields, then opens it with a "profile" extra
 * set to "yes". Tapping an add slot sets the static UserImagesFragment.AddImage flag and asks the
 * fragment given to the constructor to pick an image for that row's position.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.UserImagesData;
import io.successive.app.hushh.fragments.UserImagesFragment;
import io.successive.app.hushh.main.LargeImageActivity;

import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")

public class UserImagesCustomAdapter  extends RecyclerView.Adapter<UserImagesCustomAdapter.ViewHolderChat> {

    public Context mContext;
    List<UserImagesData> list = Collections.emptyList();
    /**
     * Receives pickImage calls when an add slot is tapped.
     */
    UserImagesFragment userHomeFragment;
    Bundle translateBundle;




    public UserImagesCustomAdapter(Context profileActivity, List<UserImagesData> list,UserImagesFragment userImagesfragment) {
        this.mContext = profileActivity;
        this.list = list;
        this.userHomeFragment = userImagesfragment;
        translateBundle = ActivityOptions.makeCustomAnimation(mContext, R.animator.slide_in_left, R.animator.slide_out_left).toBundle();
    }

    /**
     * Not static, because its click handlers use the adapter's list, context and fragment.
     */
    public  class ViewHolderChat extends RecyclerView.ViewHolder{

        @BindView(R.id.userPicsIV)
        ImageView userPicsIV;
        @BindView(R.id.profiles)
        CardView profiles;
        @BindView(R.id.rlPlus)
        RelativeLayout rlPlus;


        public ViewHolderChat(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @OnClick(R.id.rlPlus)
        void AddImage(){
            // The static flag is set before pickImage is called, and the row's position is passed
            // as the argument.
            UserImagesFragment.AddImage = true;
            userHomeFragment.pickImage(getPosition());

        }

        @OnClick(R.id.profiles)
        void OpenImage(){
            // LargeImageActivity gets the adapter's own list object and the tapped index through
            // static fields, which are set before the activity is started.
            LargeImageActivity.listLarge = list;
            LargeImageActivity.POS = getPosition();
            Intent intent = new Intent(mContext,LargeImageActivity.class);
            intent.putExtra("profile","yes");
            mContext.startActivity(intent);

        }

    }
    @Override
    public ViewHolderChat onCreateViewHolder(ViewGroup parent, int viewType) {
        // Get the LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the layout
        View v = inflater.inflate(R.layout.custom_userimages_list, parent,false);
        ViewHolderChat vh = new ViewHolderChat(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderChat holder,  int position) {

        // An empty ImageUrl means an empty slot, so the picture card is hidden and the plus button
        // shown; otherwise it is the reverse. Both branches set both visibilities, so a recycled
        // holder does not keep the previous row's state.
        if (!list.get(position).ImageUrl.isEmpty()){
            Glide.with(mContext).load(list.get(position).ImageUrl).into(holder.userPicsIV);
            holder.profiles.setVisibility(View.VISIBLE);
            holder.rlPlus.setVisibility(View.GONE);
        }else {
            holder.profiles.setVisibility(View.GONE);
            holder.rlPlus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
