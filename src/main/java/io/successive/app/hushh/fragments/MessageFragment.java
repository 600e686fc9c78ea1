/*
 * Shows a conversation list and a horizontal stories strip, both fetched from the server with
 * Retrofit each time the screen resumes. onCreateView binds the views and wires the listeners in
 * init. onResume then calls GetStories and getFriendList and registers a receiver for
 * "acceptReceive" broadcasts, which fetches the friend list again; onPause unregisters it. The
 * friend list is filtered, sorted newest first and kept in allfriendData, which the search box
 * filters by name prefix through the static adapter. Tapping the first story item checks four
 * runtime permissions and opens the camera, either at once or after onRequestPermissionsResult
 * finds every one granted.
 */
package io.successive.app.hushh.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.ConversationCustomAdapter;
import io.successive.app.hushh.adapters.StoriesCustomAdapter;
import io.successive.app.hushh.dataModel.FriendsData;
import io.successive.app.hushh.dataModel.StoriesData;
import io.successive.app.hushh.main.RequestListActivity;
import io.successive.app.hushh.main.WhatsappCameraActivity;
import io.successive.app.hushh.pojoModel.friendList.FriendListResponse;
import io.successive.app.hushh.pojoModel.storiesPostGet.GetStoriesResponse;
import io.successive.app.hushh.recycler.RecyclerItemClickListener;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class MessageFragment extends BaseFragment {
    @BindView(R.id.rlChat)
    RelativeLayout rlChat;
    @BindView(R.id.rlStories)
    RelativeLayout rlStories;
    @BindView(R.id.recycler_viewStories)
    RecyclerView recyclerView;
    @BindView(R.id.avloadingMyStories)
    AVLoadingIndicatorView avloadingMyStories;
    @BindView(R.id.conversationRecycler_view)
    RecyclerView recyclerViewConversation;
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    @BindView(R.id.search_box)
    EditText searchBoxEditText;
    @BindView(R.id.searchImg)
    ImageView searchImg;
    @BindView(R.id.request_count)
    TextView requestCount_TextView;
    /**
     * Rebuilt on every successful stories response, with the "New" placeholder at index 0; the
     * item click listener treats that index as the camera entry.
     */
    List<StoriesData> storiesList;
    /**
     * The unfiltered, sorted friend list that search results are taken from and restored to. It is
     * empty until the first friend list response and is reset to an empty list at the start of
     * each fetch, so the search handlers do nothing while a fetch is in flight.
     */
    List<FriendsData> allfriendData = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares it. It is created in the friend list
     * response and used by the search handlers to swap the list on screen.
     */
    public static ConversationCustomAdapter adapter;
    /**
     * Request code sent by checkPermission and matched in onRequestPermissionsResult, which opens
     * the camera once every permission is granted.
     */
    public static final int PERMISSION_ALL = 1;
    /**
     * Set to true only when a result for request code 101 grants its first permission.
     */
    boolean allowed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding must come before init, because init uses the bound views.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    /**
     * The view binding class attaches this method to clicks on the chatImg view.
     */
    @OnClick({R.id.chatImg})
    void chat() {
        startActivity(new Intent(getActivity(), RequestListActivity.class));
    }

    /*___________________________bind Components____________________________*/
    private void init() {
        // Only the conversation list gets its layout manager here; the stories list gets a
        // horizontal one each time stories arrive.
        recyclerViewConversation.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewConversation.setItemAnimator(new FadeInAnimator());
        // Listens for touches on the stories list; only position 0, the "New" placeholder added in
        // GetStories, does anything.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The first story item opens the camera for a new status
                if (position == 0) {
                    // If any of the four permissions is missing, checkPermission requests them and
                    // returns false, and the camera is then opened from onRequestPermissionsResult
                    // instead.
                    if (checkPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent cameraIntent = new Intent(getActivity(), WhatsappCameraActivity.class).putExtra("type", "status");
                        startActivity(cameraIntent);
                    }
                }
            }
        }));
        // Only logs the scroll deltas; it changes no state.
        recyclerViewConversation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("dx", dx + " DX");
                Log.e("dy", dy + " DY");

            }
        });
        searchBoxEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does nothing before the fragment is attached or before any friends have loaded,
                // since there is nothing to filter yet.
                if (getActivity() == null || allfriendData.size() == 0) {
                    return;
                }
                if (!s.toString().trim().isEmpty()) {
                    // The icon switches to a cancel image while a non-blank query is present.
                    searchImg.setImageDrawable(getResources().getDrawable(R.drawable.cacel));
                    // Every change filters the list again with the whole trimmed query.
                    searchConversation(s.toString().trim());
                } else {
                    searchImg.setImageDrawable(getResources().getDrawable(R.drawable.search));
                    // An empty or blank query hands the full list back to the adapter.
                    adapter.setPreviousList(allfriendData);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchBoxEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME action with id searchChat or a hardware Enter (IME_NULL); any
                // other action returns false, so the system handles it.
                if (actionId == R.id.searchChat || actionId == EditorInfo.IME_NULL) {
                    if (allfriendData.size() == 0) {
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchBoxEditText.getWindowToken(), 0);
                    // The empty check uses the untrimmed text, so an all-space query reaches
                    // searchConversation as an empty string. Since "Anna".startsWith("") is true,
                    // every friend is kept.
                    if (!searchBoxEditText.getText().toString().isEmpty()) {
                        searchConversation(searchBoxEditText.getText().toString().trim());
                    } else {
                        searchImg.setImageDrawable(getResources().getDrawable(R.drawable.search));
                        adapter.setPreviousList(allfriendData);
                    }
                    return true;
                }
                return false;
            }
        });
    }
    /*___________________________API Callings____________________________*/

    private void getFriendList() {
        // The stored token and the user id are sent with the request.
        final String token = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        // When offline, no request is made and a snackbar is shown on rlChat instead.
        if (InternetConnection.checkConnection(getActivity())) {
            // The conversation list is hidden behind the spinner until the response arrives.
            StartAnim();
            Call<FriendListResponse> call = RetroClient.getApiServices().getFriendList(CommonUtils.USER_ID(getActivity()), token);
            // Cleared before the call completes, so the search handlers stay inactive until the
            // new list is in place.
            allfriendData = new ArrayList<>();
            try {
                // On Android, Retrofit delivers these callbacks on the main thread, so they can
                // touch the views directly.
                call.enqueue(new Callback<FriendListResponse>() {
                    @Override
                    public void onResponse(Call<FriendListResponse> call, Response<FriendListResponse> response) {
                        Log.d("frndlistResponse", String.valueOf(response));
                        // Three checks in turn: HTTP success, status 1, then a non-null message
                        // list. If any fails, the current list and adapter are left as they are,
                        // but the spinner still stops below.
                        if (response.isSuccessful()) {
                            if ((response.body().getStatus() == 1)) {
                                if (response.body().getMessage() != null) {
                                    // The pending-request badge shows the count when it is above
                                    // zero and is hidden otherwise.
                                    if (response.body().getRequestcount() > 0) {
                                        requestCount_TextView.setVisibility(View.VISIBLE);
                                        requestCount_TextView.setText(response.body().getRequestcount() + "");
                                    } else {
                                        requestCount_TextView.setVisibility(View.GONE);
                                    }
                                    List<FriendsData> friendData = new ArrayList<>();
                                    for (int i = 0; i < response.body().getMessage().size(); i++) {
                                        Integer blocked = response.body().getMessage().get(i).getBlockstatus();
                                        String blcked = String.valueOf(blocked + "");
                                        String CustomNotify = response.body().getMessage().get(i).getCustomNotificationStatus();
                                        String msg_type = response.body().getMessage().get(i).getMessagetype();
                                        String last_msg_time = response.body().getMessage().get(i).getLastmsgtime();
                                        String last_msg = response.body().getMessage().get(i).getLastmsgtime();
                                        String requestTime = response.body().getMessage().get(i).getRequesttime();

                                        // The sort date comes from the last message time, or from
                                        // the request time when that is null. A parse failure
                                        // leaves the date null, and the sort then puts the entry
                                        // last.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);
                                        Date date = null;
                                        try {
                                            if (last_msg != null) {
                                                date = dateFormat.parse(last_msg);
                                            } else if (requestTime != null) {
                                                date = dateFormat.parse(requestTime);
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Skips the entry if the fragment detached mid-loop,
                                        // because the resource lookups below need an activity.
                                        if (getActivity() == null) {
                                            continue;
                                        }
                                        // The calculated age string is stored in FriendsData next
                                        // to the raw dob.
                                        String dob=CommonUtils.getAgeCalculated(response.body().getMessage().get(i).getDob());

                                        // Only entries with no block status or with the unblock
                                        // status are listed; a null status turns into the string
                                        // "null" at blcked.
                                        if (blcked.equalsIgnoreCase("null") || blocked.equals(HushConstants.STATUS_UNBLOCK)) {
                                            // Preview text is the last message for type msg, a
                                            // photo label for image, a video label for any other
                                            // type, and a no-conversation label when the type is
                                            // null.
                                            String messageType = msg_type != null ? (msg_type.equals("msg") ? response.body().getMessage().get(i).getLastmsg() : msg_type.equals("image") ? getResources().getString(R.string.text_photo) : getResources().getString(R.string.text_video)) : getResources().getString(R.string.text_no_conversation_yet);
                                            // A missing notification setting defaults to on.
                                            CustomNotify = CustomNotify != null ? CustomNotify : HushConstants.CUSTOM_NOTIFY_ON;
                                            // A null time shows as blank; any other time is turned
                                            // into a relative duration by CommonUtils.
                                            last_msg_time = last_msg_time == null ? "" : CommonUtils.getDaysDuration(getActivity(), last_msg_time);
                                            friendData.add(new FriendsData(response.body().getMessage().get(i).getId(), response.body().getMessage().get(i).getUserName(), response.body().getMessage().get(i).getEmail(), response.body().getMessage().get(i).getDob(),
                                                    response.body().getMessage().get(i).getGender(), response.body().getMessage().get(i).getCity(), response.body().getMessage().get(i).getCountry(), response.body().getMessage().get(i).getProfileImage(),
                                                    dob, response.body().getMessage().get(i).getAbout(), messageType, CustomNotify, last_msg_time, date));
                                        }
                                    }
                                    //Sorted the list according to the Last Msg received/send time
                                    Collections.sort(friendData, new Comparator<FriendsData>() {
                                        @Override
                                        public int compare(FriendsData o1, FriendsData o2) {
                                            // Sorts ascending by lastMsgDate. Undated entries sort
                                            // before dated ones, so they end up last after the
                                            // reverse below.
                                            if (o1.lastMsgDate == null || o2.lastMsgDate == null) {
                                                return o1.lastMsgDate == null ? (o2.lastMsgDate == null ? 0 : -1) : 1;
                                            }
                                            return o1.lastMsgDate.compareTo(o2.lastMsgDate);
                                        }
                                    });
                                    // Reverses to newest first with undated entries last. Entries
                                    // dated t1 < t2 plus one undated entry sort to undated, t1,
                                    // t2, and the reverse gives t2, t1, undated.
                                    Collections.reverse(friendData);
                                    // A new adapter is built over the full list on each response,
                                    // so any earlier search filter is no longer applied to what is
                                    // shown, even though the query text stays in the box.
                                    allfriendData = friendData;
                                    if (getActivity() != null) {
                                        adapter = new ConversationCustomAdapter(getActivity(), allfriendData);
                                        recyclerViewConversation.setAdapter(CommonUtils.setAnimAdapter(adapter));
                                    }
                                }
                            }
                        }
                        StopAnim();
                    }

                    @Override
                    public void onFailure(Call<FriendListResponse> call, Throwable t) {
                        // The spinner is stopped only while the fragment is attached; the friend
                        // list request is not retried.
                        if (getActivity() != null) {
                            StopAnim();
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else {
            InternetConnection.showSnack(getActivity(), false, rlChat);
        }
    }

    /* _________________________ Anim for My Stories and Conversation ____________________*/
    public void StartAnim() {
        avloadingIndicatorView.setVisibility(View.VISIBLE);
        recyclerViewConversation.setVisibility(View.GONE);
    }

    public void StopAnim() {
        avloadingIndicatorView.setVisibility(View.GONE);
        recyclerViewConversation.setVisibility(View.VISIBLE);
    }

    /*Search Friends for conversation using name */
    void searchConversation(String query) {
        List<FriendsData> temp = new ArrayList();
        for (FriendsData d : allfriendData) {
            if (d.FriendName.startsWith(query)) {
                temp.add(d);
            } else {
                Log.e("no", d.FriendName + "");
            }
        }
        //update recyclerview
        adapter.updateList(temp);
    }

    /**
     * The same show-one, hide-the-other toggle as StartAnim, used for the stories strip.
     */
    public void StartStoryAnim() {
        avloadingMyStories.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void StopStoryAnim() {
        avloadingMyStories.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /*______________________API for Getting Stories data______________________*/
    private void GetStories() {
        final String token = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (InternetConnection.checkConnection(getActivity())) {
            StartStoryAnim();
            final Call<GetStoriesResponse> call = RetroClient.getApiServices().getStories(CommonUtils.USER_ID(getActivity()), token);
            call.enqueue(new Callback<GetStoriesResponse>() {
                @Override
                public void onResponse(Call<GetStoriesResponse> call, Response<GetStoriesResponse> response) {
                    // Stops the spinner before the success check, so it also stops for HTTP error
                    // responses.
                    StopStoryAnim();
                    if (response.isSuccessful()) {
                        storiesList = new ArrayList<>();
                        if ((response.body().getStatus() == 1)) {
                            // The "New" placeholder goes first in both branches, so position 0 is
                            // always the camera entry.
                            storiesList.add(new StoriesData(0,0, "New", "", "", "", "",""));
                            for (int i = 0; i < response.body().getMessage().size(); i++) {
                                Integer userid = response.body().getMessage().get(i).getUserid();
                                String name = response.body().getMessage().get(i).getName();
                                // The current user's own story is labelled with the text_me string
                                // instead of their name.
                                if (getActivity() != null && userid == CommonUtils.USER_ID(getActivity())) {
                                    name = getResources().getString(R.string.text_me);
                                }
                                // Each image path is prefixed with IMAGE_URL_STORIES to form its
                                // full URL.
                                storiesList.add(new StoriesData(response.body().getMessage().get(i).getStoryid(), response.body().getMessage().get(i).getUserid(), name,
                                        HushConstants.IMAGE_URL_STORIES + response.body().getMessage().get(i).getImage(), response.body().getMessage().get(i).getDatetime(), response.body().getMessage().get(i).getDuration(), response.body().getMessage().get(i).getType(),response.body().getMessage().get(i).getImageFilter()));
                            }
                        } else {
                            storiesList.add(new StoriesData(0,0,"New", "", "", "", "",""));
                        }
                        // Checked after the list is built, because the adapter and layout manager
                        // need an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // The horizontal layout manager and the animator are set again on every
                        // successful response.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setItemAnimator(new FadeInAnimator());
                        StoriesCustomAdapter storiesAdapter = new StoriesCustomAdapter(getActivity(), storiesList, R.drawable.cambrown);
                        recyclerView.setAdapter(CommonUtils.setAnimAdapter(storiesAdapter));
                    }
                }

                @Override
                public void onFailure(Call<GetStoriesResponse> call, Throwable t) {
                    // While the fragment is attached, a failure clears the spinner and calls
                    // GetStories again at once, which shows the spinner again.
                    if (getActivity() != null) {
                        StopStoryAnim();
                        GetStories();
                    }
                }
            });
        } else {
            InternetConnection.showSnack(getActivity(), false, rlChat);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The inherited mPreferences flag APP_WORKING_IN_BACKGROUND is set true while this screen
        // is resumed and false in onPause.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        editor.apply();
        // Both lists reload on every resume, not just the first.
        GetStories();
        getFriendList();
        // Registered here and unregistered in onPause, so broadcasts arrive only while the screen
        // is resumed. The two calls must stay paired, because unregisterReceiver throws for a
        // receiver that is not registered.
        getActivity().registerReceiver(mReceiver, new IntentFilter("acceptReceive"));

    }


    /**
     * Any "acceptReceive" broadcast reloads the friend list, which refreshes the request badge and
     * the conversations.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getFriendList();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        editor.apply();
        getActivity().unregisterReceiver(mReceiver);

    }

    /*____________Check Runtime permissions_________________*/
    public boolean checkPermission(String... permissions) {
        if (permissions != null) {
            List<String> permissionsNeeded = new ArrayList<String>();

            for (final String p : permissions) {
                int result = ActivityCompat.checkSelfPermission(getActivity(), p);
                if (!(result == PackageManager.PERMISSION_GRANTED)) {
                    permissionsNeeded.add(p);
                }
            }
            if (!permissionsNeeded.isEmpty()) {
                requestPermissions(permissions, PERMISSION_ALL);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("messageFragemnt", "onRequestPermissionsResult: ");
        // Only request codes PERMISSION_ALL and 101 are handled; in this class checkPermission
        // issues only PERMISSION_ALL.
        switch (requestCode) {
            case PERMISSION_ALL:
                boolean allGranted = grantResults.length > 0;
                // A single denial blocks the camera. An empty result array, as from a cancelled
                // request, counts as a denial.
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    // Opens the same status camera as the direct path in the story click listener.
                    Intent intent = new Intent(getActivity(), WhatsappCameraActivity.class).putExtra("type", "status");
                    startActivity(intent);
                } else {
                    showToast("No permission for camera");
                }
                break;
            case 101:
                // For code 101, only the first result is checked.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                } else {
                    showToast("No permission for Storage");

                }
                break;
            default:
                break;
        }


    }
}
