/*
 * Shows a list of LikeData entries in a RecyclerView, one row per entry. Each row has a circular
 * profile picture and the liker's name followed by a like text, plus a plus button while the
 * entry's status is 0. Each row's View_Holder handles three taps. The picture opens a large-image
 * dialog, the middle area opens FriendProfileActivity for that user with a slide animation, and
 * the plus button sends a request through the Retrofit API. The adapter keeps the list reference
 * it was given, and every tap reads the entry at the holder's current position.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.LikeData;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequestResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.Fonts;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ResourceType")
public class LikesCustomAdapter extends RecyclerView.Adapter<LikesCustomAdapter.View_Holder> {
    Context context;
    List<LikeData> mList;
    /**
     * Slide animation options built once in the constructor and passed with every profile-opening
     * startActivity call.
     */
    Bundle translateBundle;
    /**
     * Assigned on each plus tap inside SendRequest, not at construction.
     */
    RetroInterface retroInterface;
    @SuppressLint("NewApi")
    public LikesCustomAdapter(Context context, List<LikeData> mList) {
        this.context=context;
        this.mList=mList;

        translateBundle = ActivityOptions.makeCustomAnimation(context, R.animator.slide_in_left, R.animator.slide_out_left).toBundle();
    }


    @Override
    public LikesCustomAdapter.View_Holder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout params in custom_likelis apply.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_likelis,parent,false);
        LikesCustomAdapter.View_Holder viewhold =new LikesCustomAdapter.View_Holder(v);
        return viewhold;
    }

    @Override
    public void onBindViewHolder( LikesCustomAdapter.View_Holder holder, int position) {
        // Glide loads asynchronously and crops to a circle; loading into a reused ImageView
        // replaces the request made for its previous row.
        Glide.with(context)
                .load(mList.get(position).mProfileImage)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.userPicIV);
        holder.titleTV.setText(mList.get(position).mUserName+ " "+context.getResources().getString(R.string.text_like));
        holder.titleTV.setTypeface(Fonts.boldText(context));
        // Both branches are needed because holders are reused; without the else, a row with status
        // 1 could keep the plus button shown for an earlier status-0 entry.
        if (mList.get(position).mStatus==0){
            holder.plusIV.setVisibility(View.VISIBLE);
        }else {
            holder.plusIV.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ResourceType")
    public void animate(RecyclerView.ViewHolder viewHolder) {
        Animation anim = AnimationUtils.loadAnimation(context, R.animator.anticipateovershoot_interpolator);
        viewHolder.itemView.setAnimation(anim);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressLint("NewApi")
    public class  View_Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.userPicIV)
        ImageView userPicIV;
        @BindView(R.id.titleTV)
        TextView titleTV;
        @BindView(R.id.dateTV)
        TextView dateTV;
        @BindView(R.id.avloadingIndicatorView)
        AVLoadingIndicatorView avloadingIndicatorView;
        @BindView(R.id.plusIV)
        ImageView plusIV;
        View_Holder(View v) {
            super(v);
            // Fills the @BindView fields and click handlers through the matching binding class;
            // this must run before any field is used.
            ButterKnife.bind(this, v);
        }
        @OnClick(R.id.userPicIV)
        void ImageLarge(){
            // getPosition is read at tap time, so the dialog shows the picture of whichever entry
            // the row displays now.
            AlertDialogs.showImageLarge(context,mList.get(getPosition()).mProfileImage);
        }
        @OnClick(R.id.lnMiddle)
        void openProfile(){
            // The friend id travels through a static field instead of the intent, so it has to be
            // set before startActivity.
            FriendProfileActivity.FriendID=mList.get(getPosition()).mLikeUserID;
            context.startActivity(new Intent(context, FriendProfileActivity.class), translateBundle);
        }
        @OnClick(R.id.plusIV)
        void Plus(){
            // The spinner replaces the plus button while the request runs. Every outcome hides the
            // spinner again; the plus button stays hidden only after a response with status 1.
            avloadingIndicatorView.setVisibility(View.VISIBLE);
            plusIV.setVisibility(View.GONE);
            SendRequest(mList.get(getPosition()).mLikeUserID);
        }
        private void SendRequest(int mLikeUserID) {
            // The stored token is passed as the second argument of sendRequest next to the request
            // body.
            String token= SharedpreferenceUtility.getInstance(context).getString("token");
            retroInterface= RetroClient.getApiServices();
            SendRequest sendRequest=new SendRequest();
            // Body carries the stored user's id and name plus the liked user's id as the other
            // user.
            sendRequest.setUserId(CommonUtils.USER_ID(context));
            sendRequest.setUsername(CommonUtils.USER_NAME(context));
            sendRequest.setUserIdOther(mLikeUserID);
            // enqueue runs the call off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so they may change views directly.
            retroInterface.sendRequest(sendRequest,token).enqueue(new Callback<SendRequestResponse>() {
                @Override
                public void onResponse(Call<SendRequestResponse> call, Response<SendRequestResponse> response) {
                    avloadingIndicatorView.setVisibility(View.GONE);
                    plusIV.setVisibility(View.VISIBLE);
                    if (response.isSuccessful()) {
                        // Example: a 200 response with status 0 leaves the plus button visible for
                        // another try, while status 1 shows the success alert and hides it.
                        if (response.body().getStatus()==1){
                            AlertDialogs.showSuccessAlert(context,context.getResources().getString(R.string.text_success_sentrequest));
                            avloadingIndicatorView.setVisibility(View.GONE);
                            plusIV.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onFailure(Call<SendRequestResponse> call, Throwable t) {
                    // Called when no HTTP response arrived at all, such as with no network, so the
                    // network error text is shown and the plus button comes back.
                    AlertDialogs.showErrorAlert(context,context.getResources().getString(R.string.error_network));
                    avloadingIndicatorView.setVisibility(View.GONE);
                    plusIV.setVisibility(View.VISIBLE);
                }
            });
        }

    }

}
