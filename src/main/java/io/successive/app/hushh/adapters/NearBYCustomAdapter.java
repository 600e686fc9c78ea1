/*
 * Shows nearby users in a RecyclerView. Each row gets the name and age, the about text, a
 * shortened distance in km, a circular picture, and one of three actions chosen by the entry's
 * status. onBindViewHolder sets the row's listeners. Invite-to-chat sends a request through
 * SendRequest, the picture opens a large-image dialog, respond switches InviteRequestFragment's
 * pager to its first page, and the middle area opens FriendProfileActivity. Request callbacks
 * change a row only if isBoundTo confirms the holder still shows the same user id.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.NearByData;
import io.successive.app.hushh.fragments.InviteRequestFragment;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequestResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class  NearBYCustomAdapter extends RecyclerView.Adapter<NearBYCustomAdapter.ViewHolder> {

    /**
     * Held by reference; the adapter never copies it.
     */
    private List<NearByData> nearByList;
    private Context mContext;
    /**
     * Built in onCreateViewHolder, so it exists before any row can be tapped.
     */
    Bundle translateBundle;
    /**
     * Assigned on each request inside SendRequest.
     */
    RetroInterface serviceinterface;


    @SuppressLint("ResourceType")
    public NearBYCustomAdapter(Context context, List<NearByData> nearByList) {
        this.mContext = context;
        this.nearByList = nearByList;
    }

    @Override
    @SuppressLint("ResourceType")
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       // attachToRoot is false because RecyclerView adds the row itself.
       final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_nearby_list, viewGroup, false);
      final  ViewHolder viewHolder = new ViewHolder(view);
        // Rebuilt on every holder creation; profile taps use whichever bundle was built last.
        translateBundle = ActivityOptions.makeCustomAnimation(mContext, R.animator.slide_in_left, R.animator.slide_out_left).toBundle();
        return viewHolder;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.usernameTextView.setText(nearByList.get(position).mName+", "+nearByList.get(position).age);
        viewHolder.aboutTextView.setText(nearByList.get(position).mAbout);
        String DISTANCE = String.valueOf(nearByList.get(position).mDistance.doubleValue());
        // The distance is cut, not rounded. Example: 12.345 becomes 12.3km, 3.25 stays 3.25km, 3.5
        // has three characters and shows as 3.5km, and 0.42 starts with 0 so it shows as 1 km.
        if (DISTANCE.startsWith("0")) {
            DISTANCE = "1 ";
        } else  if (DISTANCE.length()>=4){
            DISTANCE = DISTANCE.substring(0, 4);
        }else {
            DISTANCE = DISTANCE.substring(0, 3);
        }
        viewHolder.distanceTextView.setText(DISTANCE + "km");
        Glide.with(mContext)
                .load(nearByList.get(position).mProfileImage)
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.userPicImageView);
        // Every bind replaces the row's listeners, so a reused holder acts on the entry it was
        // last bound to.
        viewHolder.inviteToChatTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner takes the invite button's place until a callback or the offline
                // branch restores one of them.
                viewHolder.avloadingIndicatorView.setVisibility(View.VISIBLE);
                viewHolder.inviteToChatTV.setVisibility(View.GONE);
                SendRequest(nearByList.get(position).mUserId,viewHolder);
            }
        });
        viewHolder.userPicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogs.showImageLarge(mContext,nearByList.get(position).mProfileImage);

            }
        });
        viewHolder.respondTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pager is a static field of InviteRequestFragment; this selects its first page.
                InviteRequestFragment.pager .setCurrentItem(0);
            }
        });
        viewHolder.lnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend id travels through a static field, so it has to be set before
                // startActivity.
                FriendProfileActivity.FriendID=nearByList.get(position).mUserId;
                mContext.startActivity(new Intent(mContext, FriendProfileActivity.class), translateBundle);
            }
        });
        int startus= nearByList.get(position).status;
        // The spinner is hidden on every bind so a reused holder never shows one left over from a
        // pending request.
        viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
        // Status picks the one action shown: 0 shows invite-to-chat, 1 shows inviteTV, and 2 shows
        // respond. Any other value leaves the three views as the reused holder last had them.
        switch (startus){
            case 0:
                viewHolder.inviteToChatTV.setVisibility(View.VISIBLE);
                viewHolder.inviteTV.setVisibility(View.GONE);
                viewHolder.respondTV.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.inviteToChatTV.setVisibility(View.GONE);
                viewHolder.inviteTV.setVisibility(View.VISIBLE);
                viewHolder.respondTV.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.inviteToChatTV.setVisibility(View.GONE);
                viewHolder.inviteTV.setVisibility(View.GONE);
                viewHolder.respondTV.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return nearByList.size();
    }

    public void animate(RecyclerView.ViewHolder viewHolder) {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.animator.anticipateovershoot_interpolator);
        viewHolder.itemView.setAnimation(anim);
    }

    /**
     * Static nested class, so it holds no adapter reference; all row behaviour comes from
     * listeners set in onBindViewHolder.
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlNearByList)
        RelativeLayout rlNearByList;
        @BindView(R.id.lnMiddle)
        LinearLayout lnMiddle;
        @BindView(R.id.avloadingIndicatorView)
        AVLoadingIndicatorView avloadingIndicatorView;
        @BindView(R.id.usernameTV)
        TextView usernameTextView;
        @BindView(R.id.distanceTV)
        TextView distanceTextView;
        @BindView(R.id.friendAboutTV)
        TextView aboutTextView;
        @BindView(R.id.inviteToChatTV)
        TextView inviteToChatTV;
        @BindView(R.id.inviteTV)
        TextView inviteTV;
        @BindView(R.id.respondTV)
        TextView respondTV;
        @BindView(R.id.userPicIV)
        ImageView userPicImageView;
        /**
         * Same object as itemView, also kept under this name.
         */
        View view;


        public ViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);

        }

    }
    /**
     * Sends a request from the stored user to userId. With no connection nothing is sent, and the
     * row hides the spinner and shows invite-to-chat again.
     */
    private void SendRequest(final int userId, final ViewHolder viewHolder) {
        // The token is read before the connection check but used only when a request is actually
        // sent.
        String token= SharedpreferenceUtility.getInstance(mContext).getString("token");
        // Offline means the API is not called at all, and the row is restored right away in the
        // else branch.
        if (InternetConnection.checkConnection(mContext)){
            serviceinterface= RetroClient.getApiServices();
            SendRequest sendRequest =new SendRequest();
            sendRequest.setUserId(CommonUtils.USER_ID(mContext));
            sendRequest.setUsername(CommonUtils.USER_NAME(mContext));
            sendRequest.setUserIdOther(userId);
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // the holder's views.
            serviceinterface.sendRequest(sendRequest,token).enqueue(new Callback<SendRequestResponse>() {
                @Override
                public void onResponse(Call<SendRequestResponse> call, Response<SendRequestResponse> response) {
                    if (response.isSuccessful()) {
                        // Only status 1 counts as sent. The success alert shows whichever row the
                        // holder now displays, but the row's views change only while it is still
                        // bound to userId.
                        if (response.body().getStatus()==1){
                            AlertDialogs.showSuccessAlert(mContext,mContext.getResources().getString(R.string.text_success_sentrequest));
                            if (isBoundTo(viewHolder, userId)) {
                                viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
                                viewHolder.inviteTV.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<SendRequestResponse> call, Throwable t) {
                    // No HTTP response arrived, so the network error alert is shown and
                    // invite-to-chat returns if the row still belongs to this user.
                    AlertDialogs.showErrorAlert(mContext,mContext.getResources().getString(R.string.error_network));
                    if (isBoundTo(viewHolder, userId)) {
                        viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
                        viewHolder.inviteToChatTV.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
            viewHolder.inviteToChatTV.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Guards late callbacks against recycled holders. getAdapterPosition returns NO_POSITION when
     * the holder has no current item; otherwise the entry at that position must carry the same
     * user id. Example: a request for user 7 finishes after the holder was rebound to user 9's
     * row, so the check fails and that row is left unchanged.
     */
    private boolean isBoundTo(ViewHolder viewHolder, int userId) {
        int pos = viewHolder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && nearByList.get(pos).mUserId == userId;
    }

}
