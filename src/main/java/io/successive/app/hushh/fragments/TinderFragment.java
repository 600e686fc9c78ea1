/*
 * Shows the signed-in user a swipeable deck of candidate profiles and sends a like or unlike to
 * the server for each swiped card. Loading is two chained requests: the user's saved matching
 * preferences come back first, and then the match list is requested with those values and the
 * device's GPS position. Entries are filtered into matchDataList and handed to SwipeDeckAdapter.
 * The adapter draws each card and cycles through its photos and videos with runnables posted on
 * the fragment's handler, using one shared ExoPlayer. Swipe callbacks first write the swiped
 * card's id, name and image into fields, then start the network call that reads them, and they
 * also stop that card's media.
 */
package io.successive.app.hushh.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daprlabs.cardstack.SwipeDeck;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.squareup.picasso.Picasso;

import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.TinderChildImageAdapter;
import io.successive.app.hushh.dataModel.ImagePathModel;
import io.successive.app.hushh.dataModel.LikedDataModel;
import io.successive.app.hushh.dataModel.ProfileDetail;
import io.successive.app.hushh.dataModel.ReportDataModel;
import io.successive.app.hushh.interfaces.MyClickListener;
import io.successive.app.hushh.main.AddImagesActivity;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.main.MatchedScreenActivity;
import io.successive.app.hushh.pojoModel.LikedResponse;
import io.successive.app.hushh.pojoModel.MatchUserList;
import io.successive.app.hushh.pojoModel.MatchUserModel;
import io.successive.app.hushh.pojoModel.ReportResponse;
import io.successive.app.hushh.pojoModel.getMatchedProfileList;
import io.successive.app.hushh.pojoModel.likeUnlike.LikeUnlikeRequest;
import io.successive.app.hushh.pojoModel.likeUnlike.LikeUnlikeResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.GPSTracker;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields rootView and activity are not declared here; they are inherited and are assigned in
 * onCreateView and onViewCreated.
 */
public class TinderFragment extends BaseFragment {
    /**
     * The bound views stay null until ButterKnife.bind runs in onViewCreated.
     */
    @BindView(R.id.swipe_deck)
    SwipeDeck swipeDeck;
    @BindView(R.id.profile_image)
    ImageView like_ImageView;
    /**
     * This layout is used only as the anchor view for the no-connection snackbar.
     */
    @BindView(R.id.rl_layout)
    RelativeLayout rlFriengProfile;
    @BindView(R.id.camera_image)
    ImageView cameraImage;
    /**
     * The report dialog is built on the first report() call and reused after that.
     */
    private Dialog mDialog;
    /**
     * The fields from here to nothing_specific are filled from the first preferences entry in
     * getMatchedProfile and then passed to getMatchList.
     */
    private String start_age;
    private String end_age;
    private String interest;
    private String distance;
    private String user_lat;
    private String user_lng;
    private String user_id;
    private String relationship;
    private String friends;
    private String fun;
    private String intellegent_conversation;
    private String nothing_specific;
    /**
     * name and profile describe the card that was just swiped, and SendRequest puts them in the
     * bundle for MatchedScreenActivity.
     */
    private String name;
    private String profile;
    /**
     * This is the server id of the card that was swiped last, set in a swipe callback before
     * SendRequest or unlikeMatched reads it; 0 makes both of them show the no_user alert instead
     * of sending.
     */
    private int FriendID;

    /**
     * This is the id of the card now on top, used by report and the profile tap. It is 0 when
     * nothing is on top; for example, with 3 cards, swiping position 2 finds that 3 is not below
     * 3, so it becomes 0.
     */
    public int currentFriendId;
    /**
     * The adapter stays null until a non-empty match list arrives, so onPause checks it first.
     */
    SwipeDeckAdapter adapter;
    /**
     * All media-cycling runnables are posted on this one handler, which lets onPause and the swipe
     * callbacks cancel them.
     */
    Handler handler = new Handler();
    /**
     * This holds the runnable of whichever card getView built most recently; each new card
     * overwrites it.
     */
    public Runnable runnable;
    /**
     * One delay shared by every card's runnable: each tick sets it to 3000 ms for an image or a
     * video-based value, and onResume reposts with whatever value was left last.
     */
    int delay = 3000;
    /**
     * Indexes in this list are the positions that the SwipeDeck callbacks report.
     */
    private List<ProfileDetail> matchDataList;
    /**
     * Maps a card position to its media runnable. Only cards with more than one media item are
     * stored, and a swipe removes the entry so onResume will not restart that card.
     */
    private final Map<Integer, Runnable> cardRunnables = new HashMap<>();
    /**
     * Rebuilt on every getMatchList call from the five preference flags.
     */
    private ArrayList<String> keyarray = new ArrayList<>();
    private String TAG = TinderFragment.class.getSimpleName();

    public static TinderFragment newInstance() {
        return new TinderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.tinder_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setEventCallback because swipeDeck is null until this call.
        ButterKnife.bind(this, rootView);
        activity = getActivity();

        // Each callback's position is an index into matchDataList, so the deck's order must match
        // that list.
        swipeDeck.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
                showToast("Dislike");
                // The wait dialog is shown only while the host is not finishing; the request
                // started below hides it again.
                if (!getActivity().isFinishing()) {
                    AlertDialogs.showWaitDialog(getActivity());
                }

                // These fields must be set before unlikeMatched runs, because it reads FriendID
                // rather than taking a parameter. parseInt throws if an id is not numeric.
                FriendID = Integer.parseInt(matchDataList.get(position).getId());
                profile = HushConstants.IMAGE_URL + matchDataList.get(position).getProfile();
                name = matchDataList.get(position).getName();
                // The next card in the list becomes the top card, so report and the profile tap
                // now refer to it.
                currentFriendId = position + 1 < matchDataList.size() ? Integer.parseInt(matchDataList.get(position + 1).getId()) : 0;

                // Stops the shared player, so a video from the swiped card does not keep playing
                // under the next card.
                adapter.releasePlayer();
                // Removing the entry from the map stops this card's media cycle now and keeps
                // onResume from reposting it.
                handler.removeCallbacks(cardRunnables.remove(position));
                // A left swipe goes to the unlike endpoint.
                unlikeMatched();
            }

            @Override
            public void cardSwipedRight(int position) {
                showToast("Like");
                if (!getActivity().isFinishing()) {
                    AlertDialogs.showWaitDialog(getActivity());
                }
                // The same capture as in cardSwipedLeft is needed here, because SendRequest and
                // its response read FriendID, profile and name from these fields.
                FriendID = Integer.parseInt(matchDataList.get(position).getId());
                profile = HushConstants.IMAGE_URL + matchDataList.get(position).getProfile();
                name = matchDataList.get(position).getName();
                currentFriendId = position + 1 < matchDataList.size() ? Integer.parseInt(matchDataList.get(position + 1).getId()) : 0;
                adapter.releasePlayer();
                handler.removeCallbacks(cardRunnables.remove(position));
                // A right swipe posts a like; if the server reports a mutual like, the matched
                // screen opens.
                SendRequest();
            }

            @Override
            public void cardsDepleted() {
                // Only a toast is shown here; no new request is made when the deck runs out.
                Toast.makeText(activity, "No more match available.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void cardActionDown() {

            }

            @Override
            public void cardActionUp() {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The dialog opened here is closed on every branch of getMatchedProfile or getMatchList
        // that ends the load. By this point onViewCreated has run, so swipeDeck is bound when the
        // adapter is set.
        AlertDialogs.showWaitDialog(getActivity());
        getMatchedProfile();

    }

    @OnClick(R.id.report)
    void report() {
        // Window feature, layout, animation style and transparent background are set once, before
        // the dialog is first shown.
        if (mDialog == null) {
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_info_report);
            // The params object is the window's own attributes object, so setting windowAnimations
            // on it changes the dialog's animation.
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.windowAnimations = R.style.alert_dialog_delete;
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Setting the listener on each call replaces the earlier one, so a confirm tap sends
        // exactly one report.
        Button continueButton = (Button) mDialog.findViewById(R.id.sure_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog is dismissed before the wait dialog opens; sendReport then
                // reports currentFriendId, the card on top.
                mDialog.dismiss();
                AlertDialogs.showWaitDialog(getActivity());
                sendReport();

            }
        });
        mDialog.show();
    }

    @OnClick(R.id.profile_image)
    void profileImageClick() {
        // A value of 0 means no card is on top, so the tap does nothing.
        if (currentFriendId != 0) {
            // The id is handed over through a static field on FriendProfileActivity, so it must be
            // written before startActivity.
            FriendProfileActivity.FriendID = currentFriendId;
            startActivity(new Intent(getActivity(), FriendProfileActivity.class));
        }
    }

    @OnClick(R.id.camera_image)
    void onCameraImageClick() {
        startActivity(new Intent(getActivity(), AddImagesActivity.class));
        // The hosting activity is closed after AddImagesActivity is launched.
        getActivity().finish();
    }

    @OnClick(R.id.tick)
    void tick() {
        // This method sends nothing itself; the like request is made in the cardSwipedRight
        // callback.
        swipeDeck.swipeTopCardRight(0);
    }

    @OnClick(R.id.cross)
    void cross() {
        // The unlike request is likewise made in cardSwipedLeft, not here.
        swipeDeck.swipeTopCardLeft(0);
    }

    /**
     * This is the first step of loading: it fetches the user's matching preferences and passes
     * them to getMatchList.
     */
    private void getMatchedProfile() {
        // The token is read through getActivity() before the activity null check below.
        String authToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (activity == null) return;
        // With no connection, the wait dialog is hidden and no message is shown.
        if (InternetConnection.checkConnection(activity)) {
            RetroClient.getApiServices().
                    getMatchedProfile(CommonUtils.USER_ID(activity),authToken).enqueue(new Callback<getMatchedProfileList>() {
                @Override
                public void onResponse(Call<getMatchedProfileList> call, Response<getMatchedProfileList> response) {
                    if (response.body() != null) {
                        // Only status 1 moves on to the match request; any other status asks the
                        // user to update their matching profile.
                        if (response.body().getStatus() == 1) {
                            // Only the first entry of the message list is read.
                            distance = response.body().getMessage().get(0).getDistance();
                            start_age = response.body().getMessage().get(0).getStartAge();
                            end_age = response.body().getMessage().get(0).getEndAge();
                            interest = response.body().getMessage().get(0).getInterest();
                            user_id = CommonUtils.USER_ID(activity) + "";
                            // The position comes from a GPSTracker at the moment the response
                            // arrives, and it is sent as text.
                            GPSTracker tracker = new GPSTracker(activity);
                            user_lat = tracker.getLatitude() + "";
                            user_lng = tracker.getLongitude() + "";
                            // Flags are turned into text by concatenation, so they are never null,
                            // and getMatchList compares them with "1".
                            relationship = response.body().getMessage().get(0).getRelationship() + "";
                            friends = response.body().getMessage().get(0).getFriends() + "";
                            fun = response.body().getMessage().get(0).getFun() + "";
                            intellegent_conversation = response.body().getMessage().get(0).getIntellegentConversation() + "";
                            nothing_specific = response.body().getMessage().get(0).getNothingSpecific() + "";
                            // Chains into the second request; the wait dialog stays open until
                            // that request finishes.
                            getMatchList(user_id,
                                    distance,
                                    start_age,
                                    end_age,
                                    interest,
                                    user_lat,
                                    user_lng,
                                    relationship,
                                    friends,
                                    fun,
                                    intellegent_conversation,
                                    nothing_specific);
                        } else {
                            AlertDialogs.hideWaitDialog(getActivity());
                            AlertDialogs.showErrorAlert(
                                    activity,
                                    "Please update your matching profile");
                        }
                    } else {
                        // A response without a body only closes the wait dialog.
                        AlertDialogs.hideWaitDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<getMatchedProfileList> call, Throwable t) {
                    // A failed request shows the same prompt as a status other than 1.
                    Log.d(TAG, "onFailure: request failed");
                    AlertDialogs.showErrorAlert(
                            activity,
                            "Please update your matching profile");
                    AlertDialogs.hideWaitDialog(getActivity());
                }
            });
        } else {
            AlertDialogs.hideWaitDialog(getActivity());
        }
    }

    /**
     * Builds a comma-separated list of interest keys from the flags and posts it, with the other
     * preferences, to the match-list endpoint.
     */
    private void getMatchList(String user_id,
                              String distance,
                              String start_age,
                              String end_age,
                              String interest,
                              String user_lat,
                              String userLng,
                              String relationship,
                              String friends,
                              String fun,
                              String intellegent_conversation,
                              String nothing_specific) {
        // A fresh list on each call keeps repeated loads from adding keys twice.
        keyarray = new ArrayList<>();
        // Keys are added in a fixed order: friends, fun, nothing_specific, relationship,
        // intellegent_conversation. Only a flag whose text is exactly "1" is included.
        if (friends.equals("1")) {
            keyarray.add("friends");
        }

        if (fun.equals("1")) {
            keyarray.add("fun");
        }

        if (nothing_specific.equals("1")) {
            keyarray.add("nothing_specific");
        }

        if (relationship.equals("1")) {
            keyarray.add("relationship");
        }

        if (intellegent_conversation.equals("1")) {
            keyarray.add("intellegent_conversation");
        }

        // Arrays.toString gives "[friends, fun]", and stripping the brackets leaves "friends,
        // fun", joined by a comma and a space.
        String s1 = Arrays.toString(keyarray.toArray()).replace("[", "").replace("]", "");

        String authToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (activity == null) return;
        // Nothing after the key list is built runs without a connection.
        if (InternetConnection.checkConnection(activity)) {
            MatchUserModel matchUserModel = new MatchUserModel(user_id, distance, start_age, end_age, interest, user_lat, userLng, s1);
            RetroClient.getApiServices().matchUserList(matchUserModel,authToken).enqueue(new Callback<MatchUserList>() {
                @Override
                public void onResponse(Call<MatchUserList> call, Response<MatchUserList> response) {
                    if (response.body() != null)
                        Log.d("MatchResponse", response.body().toString());
                    // The wait dialog is closed as soon as any response arrives, before the body
                    // is parsed.
                    AlertDialogs.hideWaitDialog(getActivity());
                    if (response.body() != null ) {
                        // A body whose status is not 1 leaves the deck as it was, and no message
                        // is shown.
                        if (response.body().getStatus() == 1) {
                            // A new list replaces the old one; getCount and the swipe callbacks
                            // read this field.
                            matchDataList = new ArrayList<>();
                            // When the fragment is no longer attached, no cards are built and the
                            // "No Matched user found" alert is shown.
                            if (getActivity() != null && !response.body().getMessage().isEmpty()) {
                                for (int i = 0; i < response.body().getMessage().size(); i++) {
                                    MatchUserList.Message banListMembers = response.body().getMessage().get(i);
                                    // An entry is kept only when all four of these status fields
                                    // are null.
                                    if (banListMembers.getUnlikeprofile() == null
                                            && banListMembers.getMatchLikeStatus() == null
                                            && banListMembers.getBlockstatus() == null
                                            && banListMembers.getRequeststatus() == null) {
                                        // The image and type values are concatenated with "", so a
                                        // null becomes the text "null", which getView checks for.
                                        // The argument order must match the ProfileDetail
                                        // constructor.
                                        ProfileDetail profileDetail = new ProfileDetail("" + response.body().getMessage().get(i).getId(),
                                                response.body().getMessage().get(i).getUserName(),
                                                response.body().getMessage().get(i).getProfileImage(),
                                                "" + response.body().getMessage().get(i).getImage(),
                                                "" + response.body().getMessage().get(i).getImageOne(),
                                                "" + response.body().getMessage().get(i).getImageTwo(),
                                                "" + response.body().getMessage().get(i).getImageThree(),
                                                "" + response.body().getMessage().get(i).getDistance(),
                                                "" + response.body().getMessage().get(i).getAge(),
                                                "" + response.body().getMessage().get(i).getType(),
                                                "" + response.body().getMessage().get(i).getType1(),
                                                "" + response.body().getMessage().get(i).getType2(),
                                                "" + response.body().getMessage().get(i).getType3(),
                                                response.body().getMessage().get(i).getMatchLikeStatus());
                                        matchDataList.add(profileDetail);
                                    }
                                }
                                // When every entry was filtered out, the alert is shown instead of
                                // an empty deck.
                                if (matchDataList.isEmpty()){
                                    AlertDialogs.showErrorAlert(activity, "No Matched user found");
                                    AlertDialogs.hideWaitDialog(getActivity());
                                }else {
                                    // The adapter gets the same list object as matchDataList, so
                                    // getCount and getItem agree.
                                    adapter = new SwipeDeckAdapter(getActivity(), matchDataList);
                                    swipeDeck.setAdapter(adapter);
                                }

                            } else {
                                AlertDialogs.showErrorAlert(activity, "No Matched user found");
                                AlertDialogs.hideWaitDialog(getActivity());
                            }
                        }
                    } else {
                        AlertDialogs.showErrorAlert(activity, "No Matched user found");
                        AlertDialogs.hideWaitDialog(getActivity());
                    }
                }

                @Override
                public void onFailure(Call<MatchUserList> call, Throwable t) {
                    AlertDialogs.hideWaitDialog(getActivity());
                    AlertDialogs.showErrorAlert(activity, "No Matched user found");
                }
            });
        }
    }

    /**
     * An inner class, so it reads and writes the fragment's currentFriendId, handler, delay,
     * runnable and cardRunnables. It also listens to the events of the player it creates.
     */
    public class SwipeDeckAdapter extends BaseAdapter implements Player.EventListener  {

        /**
         * Rebuilt for every card in getView; each card's runnable keeps its own reference to the
         * list that was current when the card was built.
         */
        ArrayList<ImagePathModel> paths;
        List<ProfileDetail> data;
        /**
         * One player for all cards: starting a video on any card, or hiding the player, releases
         * the one before.
         */
        SimpleExoPlayer player;
        int pathIndex = 0;
        public LayoutInflater inflater;
        private String name;
        private String distance;

        private Context context;
        /**
         * Starts true; releasePlayer copies the old player's playWhenReady here, so the next video
         * starts playing or paused the same way.
         */
        private boolean shouldAutoPlay;

        public SwipeDeckAdapter(Context context, List<ProfileDetail> data) {
            this.data = data;
            this.context = context;
            // The inflater comes from getActivity(), not from the context argument.
            this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            shouldAutoPlay = true;
        }

        @Override
        public int getCount() {
            // The count comes from the fragment's matchDataList, which is the same list as data
            // when the adapter is built in getMatchList.
            return matchDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        /**
         * The holder is not stored as a view tag; getView makes a new one and looks the views up
         * every time.
         */
        public class ViewHolder {
            TextView name_TextView;
            TextView distance_TextView;
            ImageView imgLike;
            ImageView imageView;
            PlayerView playerView;
            RecyclerView recyclerView;

        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = new ViewHolder();
            View view = convertView;
            // A recycled view is reused when offered; otherwise list_detail is inflated.
            if(view == null)
                view = inflater.inflate(R.layout.list_detail, parent, false);

            viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
            viewHolder.imgLike = (ImageView) view.findViewById(R.id.imgLike);
            viewHolder.name_TextView = (TextView) view.findViewById(R.id.name_text);
            viewHolder.distance_TextView = (TextView) view.findViewById(R.id.distance_text);
            viewHolder.playerView = (PlayerView) view.findViewById(R.id.video_view);
            viewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.child_image_rv);

            // A null entry returns the view without setting any content.
            if (data.get(position) != null) {
                paths = new ArrayList<>();
                // The first card is the one on top; after a swipe the callbacks move this to the
                // next card. It stays 0 until some card has been rendered.
                if (position == 0) currentFriendId = Integer.parseInt(data.get(position).getId());
                Log.e("pos", position + " " + data.get(position).getName() + " " + data.get(position).getId());
                // Each of the four slots is added, in order, only if it is non-null, non-empty and
                // not the text "null". The URL prefix here is IMAGE_URL_MATCH, while the swipe
                // callbacks use IMAGE_URL for the profile image.
                if (data.get(position).getImage1() != null && !data.get(position).getImage1().isEmpty() && !data.get(position).getImage1().equals("null"))
                    paths.add(new ImagePathModel(data.get(position).getId(),HushConstants.IMAGE_URL_MATCH + data.get(position).getImage1(), data.get(position).getName(), data.get(position).getType1()));
                if (data.get(position).getImage2() != null && !data.get(position).getImage2().isEmpty() && !data.get(position).getImage2().equals("null"))
                    paths.add(new ImagePathModel(data.get(position).getId(), HushConstants.IMAGE_URL_MATCH + data.get(position).getImage2(), data.get(position).getName(), data.get(position).getType2()));
                if (data.get(position).getImage3() != null && !data.get(position).getImage3().isEmpty() && !data.get(position).getImage3().equals("null"))
                    paths.add(new ImagePathModel(data.get(position).getId(), HushConstants.IMAGE_URL_MATCH + data.get(position).getImage3(), data.get(position).getName(), data.get(position).getType3()));
                if (data.get(position).getImage4() != null && !data.get(position).getImage4().isEmpty() && !data.get(position).getImage4().equals("null"))
                    paths.add(new ImagePathModel(data.get(position).getId(), HushConstants.IMAGE_URL_MATCH + data.get(position).getImage4(), data.get(position).getName(), data.get(position).getType4()));

                // Logs how many media items the card ended up with.
                Log.e("path", paths.size() + "");

                // The header reads as name, a comma, then age, for example "Asha, 27".
                name = data.get(position).getName() + ", " + data.get(position).getAge();
                viewHolder.name_TextView.setText(name);

                // The distance is shown with three decimals in the default locale, so "2.34567"
                // becomes "2.346 km". parseDouble throws if the text is not a number.
                distance = String.format("%.3f", Double.parseDouble(data.get(position).getDistance())) + " km";
                viewHolder.distance_TextView.setText(distance);

                if (paths != null && !paths.isEmpty()) {
                    // The thumbnail list is filled only when the card has at least one media item.
                    initlizeInnerImageRecycler(context, viewHolder, paths);
                    // The first item is shown at once; the run() call below shows it again and
                    // moves the index on to 1.
                    playImageOrVideo(paths.get(0).getType(), viewHolder, paths.get(0) .getPath());
                    // Cycles through the card's media, waiting longer while a video plays
                    runnable = new Runnable() {
                        // Each card keeps its own media list and position, read when the card is built.
                        final ArrayList<ImagePathModel> paths = SwipeDeckAdapter.this.paths;
                        // This counter belongs to the runnable, so each card advances through its
                        // own items.
                        int pathIndex = 0;

                        @Override
                        public void run() {
                            // One extra tick resets the index without showing anything. With three
                            // images: item 0 at 0 s, item 1 at 3 s, item 2 at 6 s, reset at 9 s,
                            // item 0 again at 12 s.
                            if (pathIndex < paths.size()) {
                                // Type "2" is treated as video, the same as in playImageOrVideo.
                                if (paths.get(pathIndex).getType().equals("2")) {
                                    initializePlayer(viewHolder, paths.get(pathIndex).getPath());
                                    // The wait before the next tick is the player's reported
                                    // duration plus 8000 ms. It is written into the shared delay
                                    // field, so it also applies to other cards' reposts and to
                                    // onResume.
                                    delay = (int) player.getDuration() + 8000;
                                    showVideoPlayer(viewHolder, true);
                                }
                                else {
                                    // An image stays on screen for 3000 ms.
                                    delay = 3000;
                                    // Hiding the player view also releases the shared player.
                                    showVideoPlayer(viewHolder, false);
                                    setBgImage(viewHolder.imageView, paths.get(pathIndex).getPath());
                                }
                                pathIndex++;
                            }
                            else
                                pathIndex = 0;
                            // A card with a single item runs once and is never rescheduled.
                            if (paths.size() > 1)
                                handler.postDelayed(this, delay);
                        }
                    };
                    // Running it here shows the first item and, for cards with several items,
                    // schedules the next tick.
                    runnable.run();
                    // Stored under the card's position so the swipe callbacks and onPause can stop
                    // it.
                    if (paths.size() > 1)
                        cardRunnables.put(position, runnable);
                } else
                    viewHolder.recyclerView.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Lists the card's items as vertical thumbnails; tapping one shows that item on this card.
         */
        private void initlizeInnerImageRecycler(Context context, ViewHolder viewHolder, List<ImagePathModel> paths) {
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            viewHolder.recyclerView.setAdapter(new TinderChildImageAdapter(context, paths, new MyClickListener<ImagePathModel>() {
                @Override
                public void onMyClick(int index,ImagePathModel models) {
                    // The tapped item appears at once, but the card's running cycle replaces it at
                    // its next tick.
                    playImageOrVideo(models.getType(), viewHolder, models.getPath());
                }
            }));
        }

        /**
         * Chooses between the player view and the image view from the item's type text.
         */
        private void playImageOrVideo(String type, ViewHolder viewHolder, String path) {
            if (type.equals("2")) {
                initializePlayer(viewHolder, path);
                showVideoPlayer(viewHolder, true);
            } else {
                showVideoPlayer(viewHolder, false);
                setBgImage(viewHolder.imageView, path);
            }
        }

        private void setBgImage(ImageView imageView, String path) {
            // The placeholder is shown while loading and also when the load fails.
            Picasso.with(context).load(path).
                    placeholder(R.drawable.placeholder).
                    error(R.drawable.placeholder).
                    into(imageView);
        }

        /**
         * INVISIBLE keeps the view's space in the layout, so toggling does not move the card's
         * contents.
         */
        private void showVideoPlayer(ViewHolder viewHolder, boolean show) {
            viewHolder.playerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            if (!show)
                releasePlayer();
            // The image view always takes the opposite visibility from the player view.
            viewHolder.imageView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Builds a new player for one video URL and attaches it to this card's PlayerView.
         */
        private void initializePlayer(ViewHolder viewHolder, String path) {
            viewHolder.playerView.requestFocus();
            // Any player still playing, possibly on another card, is released before the new one
            // is made.
            releasePlayer();

            player = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(getActivity()),
                    new DefaultTrackSelector(), new DefaultLoadControl());

            viewHolder.playerView.setPlayer(player);
            // Registering the adapter as listener lets onPlayerStateChanged release the player
            // when the video ends.
            player.addListener(this);

            // Autoplay follows the last released player's state, which is true at first.
            player.setPlayWhenReady(shouldAutoPlay);
            // Playback starts from the beginning of window 0.
            player.seekTo(0, 0);

            Uri uri = Uri.parse(path);
            // The string passed here is the user agent sent with the HTTP media requests.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer-codelab");
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
            // prepare is called with resetPosition true and resetState false.
            player.prepare(mediaSource, true, false);
        }

        /**
         * This callback and the other empty ones below exist only to satisfy Player.EventListener.
         */
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only the end of playback is handled: the player is released, and the card keeps its
            // video view until its next tick.
            switch (playbackState) {
                case Player.STATE_ENDED:
                    releasePlayer();
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        /**
         * Does nothing when no player exists, so calling it again is harmless.
         */
        private void releasePlayer() {
            if (player != null) {
                // Saves play-or-pause before releasing, so the next video starts the same way.
                shouldAutoPlay = player.getPlayWhenReady();
                player.release();
                player = null;
            }
        }
    }

    /**
     * Send FriendID to Server
     */
    private void LikeUnlikeApi(String likeStatus) {
        String authToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (FriendID != 0) {
            RetroInterface apiServices = RetroClient.getApiServices();

            LikeUnlikeRequest likeUnlikeRequest = new LikeUnlikeRequest();
            likeUnlikeRequest.setUserId(CommonUtils.USER_ID(activity));
            likeUnlikeRequest.setUsername(CommonUtils.USER_NAME(activity));
            likeUnlikeRequest.setOtherUserId(FriendID);
            likeUnlikeRequest.setStatus(likeStatus);
            apiServices.Like(likeUnlikeRequest, authToken)
                    .enqueue(new Callback<LikeUnlikeResponse>() {
                        @Override
                        public void onResponse(Call<LikeUnlikeResponse> call, Response<LikeUnlikeResponse> response) {
                            AlertDialogs.hideWaitDialog(getActivity());
                        }

                        @Override
                        public void onFailure(Call<LikeUnlikeResponse> call, Throwable t) {
                            AlertDialogs.hideWaitDialog(getActivity());
                            AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.error_network));
                        }
                    });


        } else {
            AlertDialogs.hideWaitDialog(getActivity());
            AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.no_user));
        }
    }

    /**
     * Posts a like for FriendID with the current date; it is called only from cardSwipedRight,
     * after that callback has set FriendID, profile and name.
     */
    private void SendRequest() {
        String authToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        // With FriendID at 0, only the no_user alert is shown.
        if (FriendID != 0) {
            if (InternetConnection.checkConnection(activity)) {
                RetroInterface apiServices = RetroClient.getApiServices();

                LikedDataModel likedDataModel = new LikedDataModel();
                likedDataModel.setUser_id(CommonUtils.USER_ID(activity));
                likedDataModel.setUsername(CommonUtils.USER_NAME(activity));
                likedDataModel.setOtheruser_id(FriendID);
                likedDataModel.setDatetime(CommonUtils.getCurrentDate());
                apiServices.LikeMatched(likedDataModel,authToken).enqueue(new Callback<LikedResponse>() {
                    @Override
                    public void onResponse(Call<LikedResponse> call, Response<LikedResponse> response) {
                        AlertDialogs.hideWaitDialog(getActivity());
                        // Only a body with likekey equal to 1 opens the matched screen; other
                        // replies just close the wait dialog.
                        if (response.body() != null && response.body().getLikekey() == 1) {
                            // The bundle reads profile, name and FriendID from the fields when the
                            // response arrives, not when the request was sent.
                            Bundle bundle = new Bundle();
                            bundle.putString("image", profile);
                            bundle.putString("name", name);
                            bundle.putInt("id", FriendID);
                            startNewIntent(new Intent(activity, MatchedScreenActivity.class).putExtras(bundle));
                        }
                    }

                    @Override
                    public void onFailure(Call<LikedResponse> call, Throwable t) {
                        // On failure, the wait dialog is closed without a message.
                        AlertDialogs.hideWaitDialog(getActivity());
                    }
                });


            } else {
                AlertDialogs.hideWaitDialog(getActivity());
                // With no connection, the wait dialog is closed and an offline snackbar is shown
                // on rlFriengProfile.
                InternetConnection.showSnack(activity, false, rlFriengProfile);
            }


        } else {
            AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.no_user));
        }
    }


    /**
     * Report currentFriendId to Server
     */
    private void sendReport() {
        String authToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        // Reports the card on top rather than the one last swiped; 0, for example after the last
        // card is swiped, gives the no_user alert.
        if (currentFriendId != 0) {
            if (InternetConnection.checkConnection(activity)) {
                RetroInterface apiServices = RetroClient.getApiServices();

                ReportDataModel reportDataModel = new ReportDataModel();
                reportDataModel.setUser_id(CommonUtils.USER_ID(activity));
                reportDataModel.setOtheruser_id(currentFriendId);
                reportDataModel.setFull_name(CommonUtils.USER_NAME(activity));

                apiServices.sendReport(reportDataModel,authToken).enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        AlertDialogs.hideWaitDialog(getActivity());
                        if (response.body() != null) {
                            if (response.body().getStatus() == 1) {
                                // Only status 1 shows the success message; any other status closes
                                // the dialog silently.
                                showSuccessAlert(getResources().getString(R.string.text_success_report));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable t) {
                        AlertDialogs.hideWaitDialog(getActivity());
                        // A failed request shows the network error through the inherited
                        // showError.
                        showError(getResources().getString(R.string.error_network));
                    }
                });

            } else {
                AlertDialogs.hideWaitDialog(getActivity());
                InternetConnection.showSnack(activity, false, rlFriengProfile);
            }
        } else {
            AlertDialogs.hideWaitDialog(getActivity());
            AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.no_user));
        }
    }

    /**
     * Posts an unlike for FriendID; it is called only from cardSwipedLeft.
     */
    private void unlikeMatched() {
        String authToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (FriendID != 0) {
            if (InternetConnection.checkConnection(activity)) {
                RetroInterface apiServices = RetroClient.getApiServices();

                // The request reuses the report model and sets only the two user ids, without a
                // full name.
                ReportDataModel reportDataModel = new ReportDataModel();
                reportDataModel.setUser_id(CommonUtils.USER_ID(activity));
                reportDataModel.setOtheruser_id(FriendID);


                apiServices.unlikeMatched(reportDataModel,authToken).enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        // The reply is not read; it only closes the wait dialog.
                        AlertDialogs.hideWaitDialog(getActivity());

                    }

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable t) {
                        AlertDialogs.hideWaitDialog(getActivity());
                        AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.error_network));
                    }
                });

            } else {
                AlertDialogs.hideWaitDialog(getActivity());
                InternetConnection.showSnack(activity, false, rlFriengProfile);
            }
        } else {
            AlertDialogs.showErrorAlert(activity, getResources().getString(R.string.no_user));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the current video and every card's media timer.
        if (adapter != null)
            adapter.releasePlayer();
        // The latest runnable is also in cardRunnables when its card has several items; removing a
        // runnable that is not queued does nothing.
        if (runnable != null)
            handler.removeCallbacks(runnable);
        for (Runnable cardRunnable : cardRunnables.values())
            handler.removeCallbacks(cardRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reposts each surviving card's cycle after the shared delay. Each runnable keeps its own
        // index, so it continues from where it stopped, and a released video is not restarted
        // until that card's cycle reaches a video again.
        for (Runnable cardRunnable : cardRunnables.values())
            handler.postDelayed(cardRunnable, delay);
    }

}
