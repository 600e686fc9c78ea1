/*
 * Shows the user's conversations as RecyclerView rows and handles taps on each row. A bound row
 * shows the friend's name, last message, time and circular photo. Tapping the photo opens it
 * large. Tapping the middle area stores the friend in static fields of ChatPagerActivity and
 * ChattingFragment, then opens ChatPagerActivity with a slide animation. The star shows each
 * friend's custom-notify status; tapping it flips the icon at once and calls ChangeCustomNotify.
 * ChangeCustomNotify writes the new status into the matching list item only when the server
 * answers with status 1, and on any other answer shows an alert and redraws the star. updateList
 * and setPreviousList swap in a whole new list and redraw.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.FriendsData;
import io.successive.app.hushh.fragments.ChattingFragment;
import io.successive.app.hushh.main.ChatPagerActivity;
import io.successive.app.hushh.pojoModel.customNotify.CustomNotifcationRequest;
import io.successive.app.hushh.pojoModel.customNotify.CustomNotifcationResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class ConversationCustomAdapter extends RecyclerView.Adapter<ConversationCustomAdapter.ViewHolderMessages> {
    /**
     * Slide animation options passed when the chat screen is started; rebuilt each time a holder
     * is created, so it is set before any row can be tapped.
     */
    Bundle translateBundle;
    /**
     * Empty until the constructor runs; afterwards it holds the caller's list by reference, so
     * remove also changes that list.
     */
    List<FriendsData> list = Collections.emptyList();
    private Context mContext;
    /**
     * 1 when the most recently bound row had custom notify on, else 0.
     */
    int notifyState = 0;

    public ConversationCustomAdapter(Context context, List<FriendsData> list) {
        this.mContext = context;
        this.list = list;
    }

    @SuppressLint("ResourceType")
    @Override
    public ViewHolderMessages onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_message_list, parent, false);
        ViewHolderMessages viewHolder = new ViewHolderMessages(view);
        // makeCustomAnimation takes the enter and exit animations for the next activity; one
        // bundle serves every row.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.animator.slide_in_left, R.animator.slide_out_left);
        translateBundle = options.toBundle();
        return viewHolder;

    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final ViewHolderMessages viewHolder, final int position) {
        viewHolder.friendNameTV.setText(list.get(position).FriendName);
        viewHolder.friendLastMsgTV.setText(list.get(position).LastMessage);
        viewHolder.tvDate.setText(list.get(position).LastMessageTime);


        // A profile image equal to the bare image folder, with no file name, is shown as the
        // bundled default picture instead.
        if (list.get(position).ProfileImage.equalsIgnoreCase(HushConstants.IMAGE_URL)) {
            Glide.with(mContext).load(R.drawable.defaultpic).apply(RequestOptions.circleCropTransform()).into(viewHolder.friendImageView);
        } else {
            Glide.with(mContext).load(list.get(position).ProfileImage).apply(RequestOptions.circleCropTransform()).into(viewHolder.friendImageView);
        }
        // Each listener reads the list when clicked, using the position captured when the row was
        // bound.
        viewHolder.friendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                AlertDialogs.showImageLarge(mContext, list.get(position).ProfileImage);
            }
        });
        viewHolder.rlMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The intent carries no extras, so the friend's id, name and image reach the chat
                // screen only through these static fields, which are set before it starts.
                ChatPagerActivity.FriendID = list.get(position).FriendId;
                ChatPagerActivity.name = list.get(position).FriendName;
                ChatPagerActivity.image = list.get(position).ProfileImage;

                ChattingFragment.POS = position;

                Intent i = new Intent(mContext, ChatPagerActivity.class);
                mContext.startActivity(i, translateBundle);

            }
        });

        // Any status other than CUSTOM_NOTIFY_ON, such as CUSTOM_NOTIFY_OFF, shows the disabled
        // star.
        if (list.get(position).mNotifyStatus.equals(HushConstants.CUSTOM_NOTIFY_ON)) {
            notifyState = 1;
            Glide.with(mContext).load(R.drawable.ic_star_enable).apply(RequestOptions.circleCropTransform()).into(viewHolder.starImageView);
        } else {
            notifyState = 0;
            Glide.with(mContext).load(R.drawable.ic_star_disable).apply(RequestOptions.circleCropTransform()).into(viewHolder.starImageView);
        }
        viewHolder.starImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The request asks for the opposite of the stored status, and the icon changes
                // before any answer arrives; the stored status changes only after the server
                // confirms. When offline, a snackbar is shown on the row and nothing changes.
                if (InternetConnection.checkConnection(mContext)) {
                    if (!list.get(position).mNotifyStatus.equals(HushConstants.CUSTOM_NOTIFY_ON)) {
                        ChangeCustomNotify(list.get(position).FriendId, HushConstants.CUSTOM_NOTIFY_ON,viewHolder);
                        Glide.with(mContext).load(R.drawable.ic_star_enable).apply(RequestOptions.circleCropTransform()).into(viewHolder.starImageView);
                    } else {
                        ChangeCustomNotify(list.get(position).FriendId, HushConstants.CUSTOM_NOTIFY_OFF,viewHolder);
                        Glide.with(mContext).load(R.drawable.ic_star_disable).apply(RequestOptions.circleCropTransform()).into(viewHolder.starImageView);
                    }
                } else {
                    InternetConnection.showSnack(mContext, false, viewHolder.rlConversation);
                }
            }
        });
    }

    /**
     * Replaces the backing list with the given one, by reference, and redraws every row.
     */
    public void updateList(List<FriendsData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Same effect as updateList: the given list becomes the backing list and all rows are redrawn.
     */
    public void setPreviousList(List<FriendsData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Loads the anticipate-overshoot animation from resources and sets it on the row's item view.
     */
    @SuppressLint("ResourceType")
    public void animate(RecyclerView.ViewHolder viewHolder) {
        Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(mContext, R.animator.anticipateovershoot_interpolator);

        // Apply the animation to the ViewHolder.
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sends the custom-notify change for one friend, with the stored token and the current user
     * id. The callback finds the friend by id in whatever list is current when the answer arrives,
     * so it still works after the list is swapped or reordered; if no item matches, nothing is
     * updated. Example: tapping a disabled star sends CUSTOM_NOTIFY_ON, and a status-1 answer
     * stores ON on that friend, so the next bind shows the enabled star.
     */
    private void ChangeCustomNotify(Integer mFriendId, String mNotifyStatus, final ViewHolderMessages viewHolder) {
        String token = SharedpreferenceUtility.getInstance(mContext).getString("token");
        RetroInterface mService = RetroClient.getApiServices();
        CustomNotifcationRequest notifcationRequest = new CustomNotifcationRequest();
        notifcationRequest.setUserId(CommonUtils.USER_ID(mContext));
        notifcationRequest.setFriendid(mFriendId);
        notifcationRequest.setStatus(mNotifyStatus);
        mService.SetCustomNotification(notifcationRequest, token)
                .enqueue(new Callback<CustomNotifcationResponse>() {
                    @Override
                    public void onResponse(Call<CustomNotifcationResponse> call, Response<CustomNotifcationResponse> response) {
                        // Only status 1 records the new state; anything else shows an alert and
                        // redraws the star.
                        if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                            Log.e("set", "set");
                            // Only the first friend with a matching id gets the new status; the
                            // loop stops there.
                            for (FriendsData friend : list) {
                                if (mFriendId.equals(friend.FriendId)) {
                                    friend.mNotifyStatus = mNotifyStatus;
                                    break;
                                }
                            }

                        } else {
                            AlertDialogs.showAlert(mContext, mContext.getResources().getString(R.string.error_occurred));
                            // The icon is set to the opposite of the requested status, which is
                            // the state shown before the tap.
                            if (mNotifyStatus.equals(HushConstants.CUSTOM_NOTIFY_ON)) {
                                Glide.with(mContext).load(R.drawable.ic_star_disable).apply(RequestOptions.circleCropTransform()).into(viewHolder.starImageView);
                            } else {
                                Glide.with(mContext).load(R.drawable.ic_star_enable).apply(RequestOptions.circleCropTransform()).into(viewHolder.starImageView);
                            }
                        }
                    }

                    // On a network failure only the alert is shown; the stored status is not
                    // changed.
                    @Override
                    public void onFailure(Call<CustomNotifcationResponse> call, Throwable t) {
                        // Handle unknown error
                        AlertDialogs.showAlert(mContext, mContext.getResources().getString(R.string.error_occurred));
                    }
                });


    }

    /**
     * Removes by position and redraws every row; the position must lie within the list.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Inner holder whose seven view fields are filled by ButterKnife.bind in its constructor.
     */
    public class ViewHolderMessages extends RecyclerView.ViewHolder {

        @BindView(R.id.rlConversation)
        RelativeLayout rlConversation;
        @BindView(R.id.friendNameTV)
        TextView friendNameTV;
        /**
         * Bound to the friendAboutTV id; this row uses that view for the last message.
         */
        @BindView(R.id.friendAboutTV)
        TextView friendLastMsgTV;

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.friendImageView)
        ImageView friendImageView;
        @BindView(R.id.starImageView)
        ImageView starImageView;

        @BindView(R.id.rlMiddle)
        LinearLayout rlMiddle;


        public ViewHolderMessages(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

}
