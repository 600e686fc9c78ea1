/*
 * Shows one circular thumbnail and the friend's first name for each StoriesData entry, and starts
 * the story player when a thumbnail is tapped. Row 0 is special: it shows the drawable id passed
 * in as newImage, hides its spinner and ignores taps. Other rows show a frame taken from the video
 * on a background thread, a placeholder drawable for another user's filtered story, or the story
 * image itself. A tap fetches that user's stories over Retrofit, fills PlayStoriesActivity's
 * static playlist and parallel arrays, and then opens PlayStoriesActivity with the slide-up
 * animation bundle built in onCreateViewHolder.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.dataModel.PlayStoriesData;
import io.successive.app.hushh.dataModel.StoriesData;
import io.successive.app.hushh.main.PlayStoriesActivity;
import io.successive.app.hushh.pojoModel.playStories.PlayStoryMessage;
import io.successive.app.hushh.pojoModel.playStories.PlayStoryResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("NewApi")
public class StoriesCustomAdapter extends RecyclerView.Adapter<StoriesCustomAdapter.ViewHolderChat> {

    /**
     * Holds the empty list only until the constructor runs; after that the adapter keeps the
     * caller's list object, so binding and getItemCount follow whatever that list holds.
     */
    List<StoriesData> list = Collections.emptyList();
    /**
     * Set in onCreateViewHolder, so it exists by the time any bound row can be tapped.
     */
    Bundle translateBundle;
    /**
     * Scratch value for the name being bound; it is overwritten on every bind.
     */
    String userName;
    /**
     * Drawable resource id shown in row 0.
     */
    int newImage;
    private Context context;
    Bitmap bmThumbnail;


    public StoriesCustomAdapter(Context context, List<StoriesData> list,int newImage) {
        this.list = list;
        this.newImage = newImage;
        this.context = context;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields by these ids through the
     * matching _ViewBinding class.
     */
    public static class ViewHolderChat extends RecyclerView.ViewHolder {

        @BindView(R.id.friendNameTV)
        TextView friendNameTextview;
        @BindView(R.id.storyPic)
        ImageView storyPicImageView;
        @BindView(R.id.avloadingIndicatorView)
        SpinKitView avloadingIndicatorView;
        @BindView(R.id.rlfriendlist)
        RelativeLayout rlfriendlist;


        public ViewHolderChat(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    @Override
    public ViewHolderChat onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_stories_list, parent, false);
        ViewHolderChat viewHolder = new ViewHolderChat(view);
        // Rebuilt each time a holder is created, but every build gives the same slide-up enter
        // animation with no exit animation (0), so keeping only the latest one is enough.
        translateBundle = ActivityOptions.makeCustomAnimation(context, R.animator.slide_up_anim, 0).toBundle();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolderChat viewHolder, final int position) {
        // Only the part before the first space is shown, so "alpha beta gamma" becomes "alpha"; a
        // name with no space is shown whole.
        userName = list.get(position).mFriendName;
        if (userName.contains(" ")){
            userName = userName.substring(0,userName.indexOf(" "));
        }
        viewHolder.friendNameTextview.setText(userName);
        // Row 0 goes to the else branch and never shows a story.
        if (position != 0 ) {
            if (list.get(position).mType.equals("video")) {
                try {
                    // The frame is extracted off the main thread. The handler field is created
                    // when this Runnable is constructed on the binding thread, so handleMessage
                    // runs back on that thread, where views may be changed.
                    new Thread(new Runnable() {
                        @SuppressLint("HandlerLeak")
                        private final Handler handler = new Handler() {
                            public void handleMessage(Message msg) {
                                byte[] base64Bitmap = msg.getData().getByteArray("message");
                                try {
                                    // Holders are recycled, so the frame is applied only if the
                                    // holder still sits at the position it was bound for; a late
                                    // frame for an old story then cannot land on another row.
                                    if (base64Bitmap != null && viewHolder.getAdapterPosition() == position) {
                                        Glide.with(context)
                                                .load(base64Bitmap)
                                                .apply(RequestOptions.circleCropTransform())
                                                .into(viewHolder.storyPicImageView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };


                        @Override
                        public void run() {

                            try {

                                // Takes a frame from the story's video source. Any Throwable,
                                // including errors, is caught below and only logged, and the image
                                // is then left as it was.
                                Bitmap bmThumbnail = Utils.retriveVideoFrameFromVideo(list.get(position).mStoriesImage);
                                Log.e("bmThumbnail", bmThumbnail + "");

                                if (bmThumbnail != null) {
                                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                                    // PNG ignores the quality value and is lossless; the bitmap
                                    // travels as bytes because a Bundle carries a byte array,
                                    // which Glide decodes on the other side.
                                    bmThumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream1);

                                    threadMsg(stream1);
                                }
                            } catch (Throwable throwable) {
                                Log.i("Animation", "Thread  exception " + throwable);
                            }
                        }

                        // Packs the bytes under the key "message", which is the key handleMessage
                        // reads back.
                        private void threadMsg(ByteArrayOutputStream msg) {
                            if (!msg.equals(null) && !msg.equals("")) {
                                Message msgObj = handler.obtainMessage();
                                Bundle b = new Bundle();
                                b.putByteArray("message", msg.toByteArray());
                                msgObj.setData(b);
                                handler.sendMessage(msgObj);
                            }
                        }
                    }).start();

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // A story with filter "1" from another user shows the hush_filter drawable in
                // place of its picture, while the user's own filtered stories show the real image.
                if (list.get(position).mFilter.equals("1")&&
                        list.get(position).mUserId != CommonUtils.USER_ID(context)){

                    Glide.with(context).load(R.drawable.hush_filter)
                            .apply(RequestOptions.circleCropTransform()).into(viewHolder.storyPicImageView);
                }else{

                    Glide.with(context).load(list.get(position).mStoriesImage)
                            .apply(RequestOptions.circleCropTransform()).into(viewHolder.storyPicImageView);
            }

            }

        } else {
            // Row 0 shows the newImage drawable with a transparent background and no spinner.
            Glide.with(context).load(newImage)
                    .apply(RequestOptions.circleCropTransform()).into(viewHolder.storyPicImageView);
            viewHolder.storyPicImageView.setBackgroundColor(0);
            viewHolder.avloadingIndicatorView.setVisibility(View.GONE);
        }


        // The listener captures the position of this bind, so a tap acts on the story the row was
        // last bound to.
        viewHolder.storyPicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position != 0) {
                    // The spinner marks the pending request, and the playlist is replaced before
                    // the call so that PlayStories appends to an empty list.
                    viewHolder.avloadingIndicatorView.setVisibility(View.VISIBLE);
                    PlayStoriesActivity.playlist = new ArrayList();

                        //Hit api for playing stories
                        PlayStories(list.get(position).mUserId);
                }
            }
        });

        animate(viewHolder);
    }

    /**
     * Requests one user's stories with the saved token. Only an HTTP success whose body has status
     * 1 rebuilds the player's static state and starts PlayStoriesActivity. A non-success response,
     * any other status or a network failure only logs, and an exception while reading the body is
     * caught and printed.
     */
    private void PlayStories(final int mUserId) {

        String token = SharedpreferenceUtility.getInstance(context).getString("token");
        retrofit2.Call<PlayStoryResponse> call = RetroClient.getApiServices().playStories(mUserId,token);
        call.enqueue(new retrofit2.Callback<PlayStoryResponse>() {
            @Override
            public void onResponse(retrofit2.Call<PlayStoryResponse> call, Response<PlayStoryResponse> response) {
                if (response.isSuccessful()){

                    Log.d("playStory", String.valueOf(response));

                    try {
                        if (response.body().getStatus() == 1){
                            for (int i =0;i < response.body().getMessage().size();i++){

                                String type = response.body().getMessage().get(i).getType();

                                // The stored path is prefixed with IMAGE_URL_STORIES to form the
                                // source the player gets, and the raw path is also kept as the
                                // last constructor argument.
                                String images = HushConstants.IMAGE_URL_STORIES + response.body().getMessage().get(i).getImage();
                                PlayStoriesActivity.playlist.add(new PlayStoriesData(
                                        response.body().getMessage().get(i).getStoryid(),
                                        response.body().getMessage().get(i).getUserid(),
                                        response.body().getMessage().get(i).getName(),
                                        images,
                                        CommonUtils.getDuration(context,response.body().getMessage().get(i).getDatetime()),
                                        response.body().getMessage().get(i).getDuration(),
                                        response.body().getMessage().get(i).getSeencount(),
                                        type,
                                        response.body().getMessage().get(i).getImageFilter(),
                                        response.body().getMessage().get(i).getImage()

                                ));


                            }
                            Log.e("listtttttttt",PlayStoriesActivity.playlist.toString() + "hghh");

                            PlayStoriesActivity.USERID = mUserId;
                            // PROGRESS_COUNT is set to the playlist size, the same length as the
                            // four arrays below.
                            PlayStoriesActivity.PROGRESS_COUNT = PlayStoriesActivity.playlist.size();

                            // The four arrays are parallel: index i of each one describes playlist
                            // entry i.
                            PlayStoriesActivity.resources = new String[PlayStoriesActivity.playlist.size()];
                            PlayStoriesActivity.names = new String[PlayStoriesActivity.playlist.size()];
                            PlayStoriesActivity.durations = new long[PlayStoriesActivity.playlist.size()];
                            PlayStoriesActivity.type = new String[PlayStoriesActivity.playlist.size()];

                            for (int i = 0; i < PlayStoriesActivity.playlist.size(); i++) {
                                PlayStoriesActivity.resources[i] = PlayStoriesActivity.playlist.get(i).mStories;
                                PlayStoriesActivity.names[i] = PlayStoriesActivity.playlist.get(i).mImageName;
                                // Durations arrive as seconds in a string and become milliseconds.
                                // Videos get 1000 ms added and images 3000 ms, so "5" gives 6000
                                // for a video and 8000 for an image. Any other type leaves the
                                // slot at 0, and a non-numeric duration throws
                                // NumberFormatException, which is caught below so the player is
                                // not opened.
                                long duration = Long.parseLong(PlayStoriesActivity.playlist.get(i).mDuration)*1000;

                                if ( PlayStoriesActivity.playlist.get(i).mType.equals("video")){
                                    PlayStoriesActivity.durations[i] = duration + 1000;
                                }else if ( PlayStoriesActivity.playlist.get(i).mType.equals("image")){
                                    PlayStoriesActivity.durations[i] = duration + 3000;
                                }

                                PlayStoriesActivity.type[i] = PlayStoriesActivity.playlist.get(i).mType;
                                Log.e("IMAGES_STORY", PlayStoriesActivity.resources[i]);
                                Log.e("IMAGES_dura", PlayStoriesActivity.durations[i] + " LONG");
                            }
                            // Started only after every static field is filled; the intent carries
                            // no extras, so the story data reaches the player only through those
                            // fields.
                            context.startActivity(new Intent(context, PlayStoriesActivity.class), translateBundle);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<PlayStoryResponse> call, Throwable t) {

                Log.e("2nd Service Issue", t.toString());


            }
        });

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Loads the anticipate-overshoot animation and attaches it to the row view. It is called on
     * every bind, so a recycled row animates again each time it is reused.
     */
    @SuppressLint("ResourceType")
    public void  animate(RecyclerView.ViewHolder holder) {
        Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.animator.anticipateovershoot_interpolator);
        holder.itemView.setAnimation(animAnticipateOvershoot);
    }

    /**
     * Counts every entry, including row 0.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Encodes the bitmap as lossless PNG and returns Base64 text with DEFAULT flags, which wrap
     * lines every 76 characters and end with a newline.
     */
    public String BitMapToString(Bitmap userImage1) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        userImage1.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }
}
