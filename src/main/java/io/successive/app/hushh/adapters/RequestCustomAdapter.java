/*
 * Binds RequestsData rows into the shared nearby-user row layout, hiding the controls requests do
 * not use and wiring three taps: the picture opens a large view, the middle opens
 * FriendProfileActivity with a slide animation, and respond goes through a SweetAlertDialog to
 * Accept. Accept posts an accept request with Retrofit and, on status 1, removes the row from the
 * list object given to the constructor. Click handlers read the row's position when tapped,
 * because rows shift after removals without being rebound.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.io.com.sweetalerts.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.RequestsData;
import io.successive.app.hushh.fragments.RequestFragment;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectRequest;
import io.successive.app.hushh.pojoModel.acceptReject.AcceptRejectResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The incoming friend requests, in the nearby-user row: picture, "name, age", about text and the
 * respond label. Respond asks for confirmation and accepts the request; an accepted row leaves
 * the list, the badge count drops by one and the last one shows the empty-list text. The middle
 * of the row opens the sender's profile.
 */
@SuppressLint("ResourceType")
public class RequestCustomAdapter extends RecyclerView.Adapter<RequestCustomAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference and changed in place when a request is accepted, so the owner of the list
     * sees those removals.
     */
    private final List<RequestsData> list;
    private Bundle translateBundle;

    @SuppressLint("NewApi")
    public RequestCustomAdapter(Context context, List<RequestsData> list) {
        this.mContext = context;
        this.list = list;
        // Activity options for the slide transition, built once and reused for every profile
        // launch.
        translateBundle = ActivityOptions.makeCustomAnimation(context, R.animator.slide_in_left, R.animator.slide_out_left).toBundle();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the nearby-user row; the views it has that requests do not use are hidden on each
        // bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_nearby_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RequestsData data = list.get(position);
        holder.usernameTV.setText(data.mName + ", " + data.mDob);
        holder.friendAboutTV.setText(data.mAbout);
        Glide.with(mContext)
                .load(data.mProfileImage)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.userPicIV);
        // Every visibility is set on each bind, because a recycled holder may still show the
        // spinner or a hidden respond label from the row it held before.
        holder.distanceTV.setVisibility(View.GONE);
        holder.inviteToChatTV.setVisibility(View.GONE);
        holder.inviteTV.setVisibility(View.GONE);
        holder.avloadingIndicatorView.setVisibility(View.GONE);
        holder.respondTV.setVisibility(View.VISIBLE);

        holder.userPicIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, not captured in onBindViewHolder; NO_POSITION
                // means the row is already being removed, so the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    AlertDialogs.showImageLarge(mContext, list.get(pos).mProfileImage);
                }
            }
        });
        holder.lnMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // The row's mRequestID is put in the static FriendID field before the profile
                    // activity starts.
                    FriendProfileActivity.FriendID = list.get(pos).mRequestID;
                    mContext.startActivity(new Intent(mContext, FriendProfileActivity.class), translateBundle);
                }
            }
        });
        holder.respondTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(mContext.getResources().getString(R.string.dialog_title_alert))
                        .setContentText(mContext.getResources().getString(R.string.text_confirmrequest_dialog))
                        .setCancelText(mContext.getResources().getString(R.string.dialog_btn_cancel))
                        .setConfirmText(mContext.getResources().getString(R.string.text_confirmrequest))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The dialog closes before the call starts; Accept checks the
                                // holder's position again itself.
                                sDialog.dismiss();
                                Accept(holder);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Accepts the request of the holder's row. The spinner replaces the respond label while the
     * call runs; any answer other than status 1 brings the label back.
     */
    private void Accept(final ViewHolder holder) {
        // The row may have been removed while the dialog was open; then there is nothing to
        // accept.
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        // Offline, only a snackbar on the row is shown and the row keeps its respond label.
        if (!InternetConnection.checkConnection(mContext)) {
            InternetConnection.showSnack(mContext, false, holder.itemView);
            return;
        }
        // The item is kept rather than its position, because the list can change before the
        // response arrives.
        final RequestsData data = list.get(pos);
        holder.respondTV.setVisibility(View.GONE);
        holder.avloadingIndicatorView.setVisibility(View.VISIBLE);

        AcceptRejectRequest req = new AcceptRejectRequest();
        req.setUserId(CommonUtils.USER_ID(mContext));
        req.setUsername(CommonUtils.USER_NAME(mContext));
        req.setOtherUserId(data.mRequestID);
        // Timestamp in the device's default time zone and locale, formatted with the shared
        // date-time pattern.
        req.setDatetime(new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT).format(Calendar.getInstance().getTime()));
        req.setStatus(HushConstants.STATUS_ACCEPT);
        // The stored token is sent along with the request as the second argument of the API call.
        String token = SharedpreferenceUtility.getInstance(mContext).getString("token");
        RetroClient.getApiServices().acceptRejectRequest(req, token).enqueue(new Callback<AcceptRejectResponse>() {
            @Override
            public void onResponse(Call<AcceptRejectResponse> call, Response<AcceptRejectResponse> response) {
                // Retrofit on Android runs these callbacks on the main thread, so the views can be
                // changed directly.
                holder.avloadingIndicatorView.setVisibility(View.GONE);
                // Only a successful HTTP response with a body whose status is 1 counts as
                // accepted.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                    RequestFragment.setCount();
                    // The item is looked up again, since earlier removals may have moved it; -1
                    // means it is no longer in the list.
                    int index = list.indexOf(data);
                    if (index >= 0) {
                        list.remove(index);
                        notifyItemRemoved(index);
                    }
                    // The empty-list text is found in the hosting activity's layout, so mContext
                    // has to be that Activity.
                    if (list.isEmpty()) {
                        ((Activity) mContext).findViewById(R.id.noRequestText).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other answer, including an error code or an empty body, brings the label
                    // back so the user can respond again.
                    holder.respondTV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AcceptRejectResponse> call, Throwable t) {
                // On a network failure the label returns and an error dialog is shown.
                holder.avloadingIndicatorView.setVisibility(View.GONE);
                holder.respondTV.setVisibility(View.VISIBLE);
                AlertDialogs.showErrorAlert(mContext, mContext.getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Holds the views of one row, looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View lnMiddle;
        View avloadingIndicatorView;
        ImageView userPicIV;
        TextView usernameTV;
        TextView distanceTV;
        TextView friendAboutTV;
        TextView inviteToChatTV;
        TextView inviteTV;
        TextView respondTV;

        public ViewHolder(View view) {
            super(view);
            lnMiddle = view.findViewById(R.id.lnMiddle);
            avloadingIndicatorView = view.findViewById(R.id.avloadingIndicatorView);
            userPicIV = (ImageView) view.findViewById(R.id.userPicIV);
            usernameTV = (TextView) view.findViewById(R.id.usernameTV);
            distanceTV = (TextView) view.findViewById(R.id.distanceTV);
            friendAboutTV = (TextView) view.findViewById(R.id.friendAboutTV);
            inviteToChatTV = (TextView) view.findViewById(R.id.inviteToChatTV);
            inviteTV = (TextView) view.findViewById(R.id.inviteTV);
            respondTV = (TextView) view.findViewById(R.id.respondTV);
        }
    }
}
