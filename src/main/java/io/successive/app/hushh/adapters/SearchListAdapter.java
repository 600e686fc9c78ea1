/*
 * Shows search results as rows with a round picture, a name and an about text, plus actions to
 * enlarge the picture, open the profile, send a chat invite, block the person or go to the
 * requests page. Each item's status picks which of the invite button, invited label and respond
 * button is visible. Invite and block post a Retrofit request with the stored token, and their
 * callbacks update the clicked row's views. They then find the item again by user id, so they act
 * on the right entry even if rows moved, and either mark it invited or remove it.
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
import io.successive.app.hushh.dataModel.SearchData;
import io.successive.app.hushh.fragments.InviteRequestFragment;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.main.RequestListActivity;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockRequest;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockResponse;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequest;
import io.successive.app.hushh.pojoModel.sendRequest.SendRequestResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given: invites change item status in place and blocks remove
     * entries from it, so the caller sees both.
     */
    private List<SearchData> list;
    private Context mContext;
    /**
     * Activity options for the slide-in transition, passed to startActivity when a profile is
     * opened.
     */
    Bundle translateBundle;
    /**
     * Reassigned from RetroClient before every request rather than once.
     */
    RetroInterface serviceinterface;

    public SearchListAdapter(Context context, List<SearchData> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_search_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The options are the same for every holder, so rebuilding them here just overwrites the
        // field with an equal bundle.
        translateBundle = ActivityOptions.makeCustomAnimation(mContext, R.animator.slide_in_left, R.animator.slide_out_left).toBundle();

        return holder;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.usernameTextView.setText(list.get(position).mName);
        viewHolder.aboutTextView.setText(list.get(position).mAbout);

        Glide.with(mContext)
                .load(list.get(position).mProfileImage)
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.userPicImageView);

        // The click handlers below read the item at the row's current position, since rows move up
        // when one is removed.
        viewHolder.userPicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the enlarged picture of the item at the holder's current position.
                AlertDialogs.showImageLarge(mContext, list.get(viewHolder.getAdapterPosition()).mProfileImage);
            }
        });

        viewHolder.lnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is handed over through the static FriendProfileActivity.FriendID
                // field, which has to be set before the activity starts.
                FriendProfileActivity.FriendID = list.get(viewHolder.getAdapterPosition()).mUserId;
                mContext.startActivity(new Intent(mContext, FriendProfileActivity.class), translateBundle);
            }
        });

        viewHolder.inviteToChatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) once the row has been removed or
                // while an update is pending, and list.get(-1) would throw.
                int current = viewHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) return;
                Log.e("SEND REQUEST TO: ", "" + list.get(current).mUserId);
                // The spinner replaces the invite button until the callback shows either the
                // invited label or the button again, which also blocks repeat taps meanwhile.
                viewHolder.avloadingIndicatorView.setVisibility(View.VISIBLE);
                viewHolder.inviteToChatTextView.setVisibility(View.GONE);
                // The holder is passed along so the callback can update this row's views.
                SendRequest(list.get(current).mUserId, viewHolder);
            }
        });

        viewHolder.imgBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) return;
                Log.e("id  ", "" + list.get(current).mUserId);
                // The block icon is hidden behind a spinner until the reply comes back, which
                // keeps a second block request from being sent.
                viewHolder.avloadingIndicatorViewBlock.setVisibility(View.VISIBLE);
                viewHolder.imgBlock.setVisibility(View.GONE);
                // current is the row's position at the time of the click; the success callback
                // still finds the row again by user id.
                Block(list.get(current).mUserId, HushConstants.STATUS_BLOCK, current, viewHolder);
            }
        });

        viewHolder.respondTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the requests page of the screen hosting the search, where the incoming
                // request can be answered: RequestListActivity's request list, or the invite
                // pager's first page.
                if (mContext instanceof RequestListActivity) {
                    ((RequestListActivity) mContext).search();
                } else {
                    // Reaches the pager through a static field on InviteRequestFragment; page 0 is
                    // the requests page.
                    InviteRequestFragment.pager.setCurrentItem(0);
                }
            }
        });

        // Holders are recycled, so a spinner left visible or a block icon left hidden by an
        // earlier row is reset before this row is shown.
        viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
        viewHolder.avloadingIndicatorViewBlock.setVisibility(View.GONE);
        viewHolder.imgBlock.setVisibility(View.VISIBLE);

        // Status 0 shows the invite button, 1 the invited label and 2 the respond button. For
        // example, an item whose invite just succeeded has status 1, so rebinding it shows
        // inviteTV. Any other value leaves the three views as the recycled holder last had them.
        switch (list.get(position).status) {
            case 0:
                viewHolder.inviteToChatTextView.setVisibility(View.VISIBLE);
                viewHolder.inviteTV.setVisibility(View.GONE);
                viewHolder.respondTV.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.inviteToChatTextView.setVisibility(View.GONE);
                viewHolder.inviteTV.setVisibility(View.VISIBLE);
                viewHolder.respondTV.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.inviteToChatTextView.setVisibility(View.GONE);
                viewHolder.inviteTV.setVisibility(View.GONE);
                viewHolder.respondTV.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the views of one row; ButterKnife fills the annotated fields from the row layout by
     * id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlSearchAdapter)
        RelativeLayout rlSearchAdapter;
        @BindView(R.id.avloadingIndicatorView)
        AVLoadingIndicatorView avloadingIndicatorView;
        @BindView(R.id.avloadingIndicatorViewBlock)
        AVLoadingIndicatorView avloadingIndicatorViewBlock;
        @BindView(R.id.userPicIV)
        ImageView userPicImageView;
        @BindView(R.id.usernameTV)
        TextView usernameTextView;
        @BindView(R.id.friendAboutTV)
        TextView aboutTextView;
        @BindView(R.id.inviteToChatTV)
        TextView inviteToChatTextView;
        @BindView(R.id.inviteTV)
        TextView inviteTV;
        @BindView(R.id.imgBlock)
        ImageView imgBlock;
        @BindView(R.id.lnMiddle)
        LinearLayout lnMiddle;
        @BindView(R.id.respondTV)
        TextView respondTV;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binding class, which throws if any annotated id is missing from
            // itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position must be a valid index, or list.remove throws. notifyItemRemoved lets the
     * RecyclerView animate the removal and shift later rows, so their adapter positions each drop
     * by one.
     */
    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Linear scan that returns the index of the first item with this user id, or -1 if none. For
     * example, with ids [7, 12, 30], userId 12 gives 1 and userId 99 gives -1.
     */
    private int indexOfUser(int userId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).mUserId == userId) {
                return i;
            }
        }
        return -1;
    }


    private void SendRequest(final int other_user_id, final ViewHolder viewHolder) {

        // The access token saved under the key "token" is sent with the request.
        String accessToken = SharedpreferenceUtility.getInstance(mContext).getString("token");
        serviceinterface = RetroClient.getApiServices();
        SendRequest request = new SendRequest();
        // The request carries the current user's id and name from CommonUtils plus the invited
        // user's id.
        request.setUserId(CommonUtils.USER_ID(mContext));
        request.setUsername(CommonUtils.USER_NAME(mContext));
        request.setUserIdOther(other_user_id);

        Call<SendRequestResponse> call = serviceinterface.sendRequest(request, accessToken);
        // enqueue runs the call in the background; Retrofit on Android delivers these callbacks on
        // the main thread, so the views can be changed directly.
        call.enqueue(new Callback<SendRequestResponse>() {

            @Override
            public void onResponse(Call<SendRequestResponse> call, Response<SendRequestResponse> response) {
                // Success needs both an HTTP 2xx and a body status of 1. Any other reply brings
                // the invite button back.
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    // On success the spinner gives way to the invited label, and the invite button
                    // stays hidden.
                    viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
                    viewHolder.inviteTV.setVisibility(View.VISIBLE);
                    // The item is looked up by id because rows may have shifted since the click;
                    // storing status 1 makes later rebinds show the invited label.
                    int index = indexOfUser(other_user_id);
                    // -1 means the item left the list before the reply arrived, and nothing is
                    // updated.
                    if (index >= 0) {
                        list.get(index).status = 1;
                    }
                } else {
                    // A reply that is not a success restores the invite button without any alert;
                    // only a network failure shows one.
                    viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
                    viewHolder.inviteToChatTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SendRequestResponse> call, Throwable t) {
                // A network or conversion failure restores the invite button and shows the network
                // error alert.
                viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
                viewHolder.inviteToChatTextView.setVisibility(View.VISIBLE);
                AlertDialogs.showErrorAlert(mContext, mContext.getResources().getString(R.string.error_network));
            }
        });
    }


    /**
     * Sends the given status for other_user_id. pos is the adapter position at the time of the
     * click.
     */
    private void Block(final int other_user_id, String status, final int pos, final ViewHolder viewHolder) {

        // Same token lookup as in SendRequest.
        String accessToken = SharedpreferenceUtility.getInstance(mContext).getString("token");
        serviceinterface = RetroClient.getApiServices();
        BlockRequest request = new BlockRequest();
        request.setUserId(CommonUtils.USER_ID(mContext));
        request.setOtherUserId(other_user_id);
        // The status string is sent as given; the only call in this adapter passes
        // HushConstants.STATUS_BLOCK.
        request.setStatus(status);

        // The block and unblock requests share this endpoint, told apart by the status field.
        Call<BlockResponse> call = serviceinterface.BlockUnblock(request, accessToken);
        call.enqueue(new Callback<BlockResponse>() {

            @Override
            public void onResponse(Call<BlockResponse> call, Response<BlockResponse> response) {

                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    // Both the spinner and the block icon are hidden because the row is about to
                    // be removed.
                    viewHolder.avloadingIndicatorViewBlock.setVisibility(View.GONE);
                    viewHolder.imgBlock.setVisibility(View.GONE);
                    // Looks the row up by user id, since rows may have shifted since the click.
                    int index = indexOfUser(other_user_id);
                    if (index >= 0) {
                        // remove notifies the RecyclerView, so rows below move up and their
                        // holders get new positions.
                        remove(index);
                    }
                    // The success alert is shown even if the item was no longer in the list.
                    AlertDialogs.showSuccessAlert(mContext, mContext.getResources().getString(R.string.text_success_block));
                } else {
                    // Any reply that is not a success brings the block icon back so the user can
                    // try again.
                    viewHolder.avloadingIndicatorViewBlock.setVisibility(View.GONE);
                    viewHolder.imgBlock.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BlockResponse> call, Throwable t) {
                // Restores the block icon and shows the network error alert.
                viewHolder.avloadingIndicatorViewBlock.setVisibility(View.GONE);
                viewHolder.imgBlock.setVisibility(View.VISIBLE);
                AlertDialogs.showErrorAlert(mContext, mContext.getResources().getString(R.string.error_network));
            }
        });
    }
}
