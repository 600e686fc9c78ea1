/*
 * Shows a list of blocked users in a RecyclerView and lets each row be unblocked through a network
 * request. onBindViewHolder fills a row with the name, age and a circular photo. The row's unblock
 * control then hides behind a loading indicator and calls UnBlock. UnBlock sends a request with
 * the stored token and the current user id. When the server answers with status 1, the item is
 * taken out of the shared list through remove, which redraws every row and tells the hosting
 * BlockUsersActivity to hide its list once the list is empty. The context is cast to
 * BlockUsersActivity on that empty-list path and on the offline path, so it must be one there.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.BlockData;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockRequest;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.settingsActivities.BlockUsersActivity;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ResourceType")
public class BlockCustomAdapter extends RecyclerView.Adapter<BlockCustomAdapter.View_Holder> {

    /**
     * Held by reference, not copied, so removals made here also change the caller's list.
     */
    List<BlockData> mList;
    Context mContext;
    /**
     * Reassigned on each unblock call, just before its request is built.
     */
    RetroInterface serviceinterface;

    public BlockCustomAdapter(Context context, List<BlockData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public BlockCustomAdapter.View_Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_unblock_list, viewGroup, false);
        View_Holder listHolder = new View_Holder(view);
        return listHolder;
    }

    @Override
    public void onBindViewHolder(View_Holder holder, int position) {
        // Name and age are joined by a comma: mUserName "abc" with mAge 24 shows "abc,24".
        holder.usernameTV.setText(mList.get(position).mUserName + "," + mList.get(position).mAge);
        Glide.with(mContext).load(mList.get(position).mProfileImage).apply(RequestOptions.circleCropTransform()).into(holder.userPicIV);

        // Hiding the control while the indicator shows stops a second tap from sending another
        // request for the same row until the answer restores it.
        holder.unblockTxt.setOnClickListener(v -> {

            holder.avloadingIndicatorView.setVisibility(View.VISIBLE);
            holder.unblockTxt.setVisibility(View.GONE);
            UnBlock(mList.get(position).mRequestID, position, holder);

        });

    }

    /**
     * Removes the row by position and redraws every row; when the last row goes, the host activity
     * is asked to hide its list.
     */
    public void remove(BlockData data, int position) {
        mList.remove(position);
        notifyDataSetChanged();
        if(mList.size()==0){
            ((BlockUsersActivity)mContext).setRecyclerViewVisibility(false);
        }
    }

    /**
     * Loads the anticipate-overshoot animation from resources and sets it on the row's item view.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(mContext, R.animator.anticipateovershoot_interpolator);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Sends the unblock request for one row. The request names the current user, the row's request
     * id as the other user, and the unblock status. When offline, no request is sent and only a
     * toast is shown.
     */
    private void UnBlock(int RequestID, final int pos, View_Holder holder) {
        String token = SharedpreferenceUtility.getInstance(mContext).getString("token");
        // Read before the request is sent, while pos still refers to this item.
        final BlockData item = mList.get(pos);
        if (InternetConnection.checkConnection(mContext)) {

            serviceinterface = RetroClient.getApiServices();
            BlockRequest blockRequest = new BlockRequest();
            blockRequest.setUserId(CommonUtils.USER_ID(mContext));
            blockRequest.setOtherUserId(RequestID);
            blockRequest.setStatus(HushConstants.STATUS_UNBLOCK);
            // Retrofit's enqueue runs the call in the background and, on Android, delivers the
            // callbacks on the main thread, so they can change views and the list directly.
            serviceinterface.BlockUnblock(blockRequest, token).enqueue(new Callback<BlockResponse>() {
                @Override
                public void onResponse(Call<BlockResponse> call, Response<BlockResponse> response) {

                    // The holder's controls are restored on every answer so the row can be
                    // retried and a recycled holder shows the unblock control again.
                    holder.avloadingIndicatorView.setVisibility(View.GONE);
                    holder.unblockTxt.setVisibility(View.VISIBLE);

                    if (response.isSuccessful()) {

                        int status = response.body().getStatus();

                        // Only status 1 counts as success; any other status leaves the row in the
                        // list, with no alert.
                        if (status == 1) {
                            // The row is looked up by item, as earlier removals may shift positions.
                            int index = mList.indexOf(item);
                            // A negative index means the item is already gone from the list, so
                            // nothing is removed, but the success alert still shows.
                            if (index >= 0) {
                                remove(item, index);
                            }

                            AlertDialogs.showSuccessAlert(mContext, mContext.getResources().getString(R.string.text_success_unblock));
                        }

                    }
                }

                @Override
                public void onFailure(Call<BlockResponse> call, Throwable t) {
                    // A network failure restores the controls and shows an alert; the row stays in the list.
                    holder.avloadingIndicatorView.setVisibility(View.GONE);
                    holder.unblockTxt.setVisibility(View.VISIBLE);
                    AlertDialogs.showErrorAlert(mContext, mContext.getResources().getString(R.string.error_network));
                }
            });

        } else {
            ((BlockUsersActivity) mContext).showToast(mContext.getResources().getString(R.string.error_no_network));
        }
    }

    public class View_Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.avloadingIndicatorView)
        AVLoadingIndicatorView avloadingIndicatorView;
        @BindView(R.id.unblockTxt)
        TextView unblockTxt;
        @BindView(R.id.userPicIV)
        ImageView userPicIV;
        @BindView(R.id.usernameTV)
        TextView usernameTV;

        View_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
