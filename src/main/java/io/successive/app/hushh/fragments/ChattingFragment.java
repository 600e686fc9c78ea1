/*
 * Runs the chat screen for one friend, whose id, name and picture it reads from static fields of
 * ChatPagerActivity. It wires listeners onto the application's shared Socket.IO socket in onCreate
 * and removes them and disconnects in onDestroy. Live text, images, typing and delete events
 * arrive through those listeners, and the user's text and snaps leave by emitting socket events.
 * History comes from one Retrofit getChat endpoint, read three ways: getChat builds the text list,
 * getChatImages builds the received and sent snap lists behind the snap icons, and getChatIds
 * gathers ids for deletion. The delete flows call the delete API and then emit "delete
 * notification" so the friend's screen reacts.
 */
package io.successive.app.hushh.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.io.com.sweetalerts.SweetAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.wang.avi.AVLoadingIndicatorView;

import gun0912.tedbottompicker.TedBottomPicker;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.HushMessageAdapter;
import io.successive.app.hushh.dataModel.ChatSnapData;
import io.successive.app.hushh.dataModel.MessageData;
import io.successive.app.hushh.main.ChatEditImageActivity;
import io.successive.app.hushh.main.ChatPagerActivity;
import io.successive.app.hushh.main.FriendProfileActivity;
import io.successive.app.hushh.main.PlaySnapsActivity;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockRequest;
import io.successive.app.hushh.pojoModel.blockUnblock.BlockResponse;
import io.successive.app.hushh.pojoModel.deleteChat.DeleteChatRequest;
import io.successive.app.hushh.pojoModel.getChat.GetChatResponse;
import io.successive.app.hushh.pojoModel.settings.ChatSettingsSetRequest;
import io.successive.app.hushh.pojoModel.settings.ChatSettingsSetResponse;
import io.successive.app.hushh.recycler.ClickListener;
import io.successive.app.hushh.recycler.RecyclerTouchListner;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushChatApplication;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.ImageUtil;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class ChattingFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = ChattingFragment.class.getSimpleName();

    /**
     * List of text messages. Its adapter is replaced whole in getChat, CancelDelete and
     * DeleteSelectedChat, and the view is hidden while StartStoryAnim shows the loader.
     */
    @BindView(R.id.recyclerviewMessages)
    RecyclerView mMessagesView;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.play)
    ImageView play;

    @BindView(R.id.playPic)
    ImageView playPic;

    @BindView(R.id.titleChatTV)
    TextView titleChatTV;

    @BindView(R.id.message_input)
    EditText mInputMessageView;

    @BindView(R.id.chatProfilePic)
    ImageView chatProfilePic;

    @BindView(R.id.rlChatActivity)
    RelativeLayout rlChatActivity;

    /**
     * Typing bar with the input and send button; long press hides it for delete mode, and
     * CancelDelete or a finished selected delete shows it again.
     */
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottomtyping;

    /**
     * Delete-mode toolbar, shown only between a long press and either CancelDelete or a successful
     * DeleteSelectedChat.
     */
    @BindView(R.id.rlDelete)
    RelativeLayout rlDelete;

    /**
     * Snap panel that Play expands or collapses and that set() and a long press hide.
     */
    @BindView(R.id.rlImages)
    RelativeLayout rlImages;

    /**
     * Loader over the message list; StartStoryAnim shows it and StopStoryAnim hides it when a
     * getChat or getChatImages request answers.
     */
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorViewChat;

    /**
     * Null until getChat succeeds or addMessage creates it for a first live message;
     * scrollToBottom and the delete paths call into it, so they rely on one of those having run.
     */
    private HushMessageAdapter mAdapter;

    /**
     * String form of the signed-in user's id, set by setData. getChatImages, getChatIds and
     * attemptSend parse it back with Integer.parseInt, so they must run after setData.
     */
    private String mUserId;
    /**
     * Null until setData runs; the text watcher and attemptSend return early while it is null, so
     * no socket traffic goes out before the view is set up.
     */
    private String mUsername;
    /**
     * Milliseconds of quiet after the last keystroke before onTypingTimeout emits "stop typing".
     * Keys typed at 0 ms and 400 ms push the stop to 1000 ms, because each keystroke reposts the
     * timer.
     */
    private static final int TYPING_TIMER_LENGTH = 600;
    /**
     * Static, so other classes can reach the socket; onCreate overwrites it with the application's
     * socket each time this fragment is created.
     */
    @SuppressLint("StaticFieldLeak")
    public static Socket mSocket = null;
    /**
     * Passed into every new HushMessageAdapter, so changing it only shows once the adapter is
     * rebuilt; a long press sets it and cancel or delete clears it.
     */
    boolean isDeleteMode = false;
    /**
     * Socket id saved by onConnect on each connection, including reconnects.
     */
    public static String mSocketId = "";
    /**
     * Static list of selected positions in mMessages, not chat ids: DeleteSelected tests it
     * against each list index, and DeleteSelectedChat removes adapter rows by it. CancelDelete and
     * onDestroy empty it.
     */
    public static ArrayList<Integer> mChatIdsSeleted = new ArrayList<>();
    /**
     * Filled by getChatIds from a fresh history fetch: text ids go to mChatIds, snap ids to
     * mSnapIds; showDeleteDialog joins mChatIds into the request string.
     */
    ArrayList<Integer> mChatIds, mSnapIds;
    /**
     * Spinner inside the profile dialog, looked up again by each ProfileDialog call; BlockUser's
     * callbacks toggle it against rlBlock.
     */
    AVLoadingIndicatorView avloadingIndicatorView;

    /**
     * Send button, disabled and dimmed while the input is empty.
     */
    @BindView(R.id.sendImageView)
    ImageView sendImageView;

    // camera Swip view stuff
    @BindView(R.id.textSent)
    TextView sent_TextView;
    /**
     * Sent-snap icon; getChatImages sets it to the unseen or seen drawable depending on whether
     * sentlist has entries.
     */
    @BindView(R.id.sent_Image)
    ImageView sent_ImageView;
    /**
     * Number of received snaps, written as text by addImages and getChatImages.
     */
    @BindView(R.id.count_text)
    TextView count_TextView;
    /**
     * Circle-cropped preview of the newest received snap, or a filter or password icon chosen in
     * getChatImages.
     */
    @BindView(R.id.receive_Image)
    ImageView receive_ImageView;
    /**
     * Typing indicator expanded by onTyping and collapsed by onStopTyping and by events addressed
     * to someone else.
     */
    @BindView(R.id.typingLoading)
    AVLoadingIndicatorView typingLoading;

    //camera swipe resources
    List<ChatSnapData> list = new ArrayList<>();
    Matrix matrix;
    /**
     * Snaps this user sent, rebuilt by getChatImages; Play opens the panel when either this or
     * list is non-empty.
     */
    List<ChatSnapData> sentlist = new ArrayList<>();
    /**
     * Row index of this conversation in MessageFragment.adapter; DeleteChat removes that row after
     * a whole conversation is deleted.
     */
    public static int POS;
    /**
     * Shown in place of rlMiddle while the soft keyboard is judged open by the layout listener
     * from HideKeypad.
     */
    @BindView(R.id.viewHead)
    View viewHead;
    @BindView(R.id.rlMiddle)
    RelativeLayout rlMiddle;
    /**
     * Shared by DeleteDialog and ProfileDialog; each overwrites it, and onClick dismisses
     * whichever was built last.
     */
    Dialog dialog;
    @BindView(R.id.rlSafeMode)
    RelativeLayout rlSafeMode;
    /**
     * Block button of the profile dialog; BlockUser changes its text once the request succeeds.
     */
    Button blockedBTN;
    /**
     * Block row of the profile dialog; hidden while the block request runs and shown again when it
     * answers.
     */
    RelativeLayout rlBlock;
    /**
     * Backing list of the message adapter. getChat swaps in a new list and a new adapter together,
     * while addMessage appends to the current list, so the adapter and this field point at the
     * same list after either.
     */
    private List<MessageData> mMessages = new ArrayList<>();
    /**
     * True from the first keystroke of a burst until the timeout or a send; it makes the watcher
     * emit "typing" once per burst instead of on every key.
     */
    private boolean mTyping = false;
    /**
     * Set on the first connect and cleared on disconnect, so onConnect can tell a first connection
     * from a reconnect.
     */
    private Boolean isConnected = false;
    /**
     * Created with the fragment, so it posts onTypingTimeout to the thread that built the
     * fragment.
     */
    private Handler mTypingHandler = new Handler();
    /**
     * Safe-mode setting read in setData; "0" hides the rlSafeMode banner and any other value shows
     * it.
     */
    public String SAFE_MODE = "";
    /**
     * Signed-in user id as an int, read in onViewCreated; getChat and getChatImages compare each
     * message's sender with it to tell own messages from the friend's.
     */
    public int USERID;

    /**
     * Registers every socket listener before calling connect, so events right after connecting
     * find a handler. The listener fields are instance initializers, so they already hold their
     * objects here even though they are declared below; onDestroy must pass the same objects to
     * off.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The socket belongs to the application, so every ChattingFragment shares one socket and
        // one connection.
        mSocket = ((HushChatApplication) getActivity().getApplication()).getSocket();
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.on(Socket.EVENT_RECONNECT_ERROR, onConnectError);
        mSocket.on(Socket.EVENT_CONNECTING, onConnecting);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.on(Socket.EVENT_RECONNECT_FAILED, onConnectError);
        mSocket.on(Socket.EVENT_RECONNECT, onConnecting);
        // Generic message events go to onConnecting, which only logs.
        mSocket.on(Socket.EVENT_MESSAGE, onConnecting);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        // The custom server events follow; each name must match what the server emits, and the
        // handlers read fields from a JSONObject in args[0].
        mSocket.on("connection", onConnection);
        mSocket.on("getid", onSocketGetId);
        mSocket.on("Get Chat", onGetChatting);
        mSocket.on("image message", onImageConect);
        mSocket.on("new message", onNewMessage);
        mSocket.on("video message", onNewVideo);
        mSocket.on("typing", onTyping);
        mSocket.on("stop typing", onStopTyping);
        mSocket.on("delete notification", onChatDelete);
        // Calling connect with listeners in place triggers onConnect, which emits "getid".
        mSocket.connect();

        Log.d(TAG, "onCreate: ");
    }

    /**
     * Log-only handler, shared by connecting, reconnect and generic message events; like the other
     * listeners it hops to the UI thread because socket callbacks arrive on a background thread.
     */
    private Emitter.Listener onConnecting = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "message: connecting: ");
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_chat, container, false);
        ButterKnife.bind(this, rootView);

        matrix = new Matrix();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Log.d("friendID", String.valueOf(ChatPagerActivity.FriendID));
        return rootView;
    }

    /**
     * Wires the view after binding. setData must come before the text watcher can act, because the
     * watcher and attemptSend read mUsername and mUserId; the history load starts here and long
     * press adds delete mode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        activity = getActivity();
        USERID = CommonUtils.USER_ID(getActivity());

        // Installs the layout listener that swaps rlMiddle and viewHead as the keyboard opens and
        // closes.
        HideKeypad();
        setData();
        // Starts the send button disabled with its background at alpha 128 of 255, half opacity,
        // when there is no text to send.
        if (TextUtils.isEmpty(mInputMessageView.getText().toString().trim())) {
            sendImageView.setEnabled(false);
            sendImageView.getBackground().setAlpha(128);
        }
        onTouchEvent();

        mMessagesView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // An adapter left from an earlier view of this fragment is reattached, so the list shows
        // before the new getChat answers.
        if (mAdapter != null) {
            mMessagesView.setAdapter(CommonUtils.setAnimAdapter(mAdapter));
        }

        mInputMessageView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The send action id or IME_NULL, which an Enter key from a hardware keyboard
                // produces, sends the text; other actions go to the default handling.
                if (id == R.id.send || id == EditorInfo.IME_NULL) {
                    attemptSend();
                    return true;
                }
                return false;
            }
        });

        mInputMessageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field dims and disables the send button; any text restores the
                // circle_send background and enables it.
                if (s.toString().isEmpty()) {
                    sendImageView.setEnabled(false);
                    sendImageView.getBackground().setAlpha(128);

                } else {
                    sendImageView.setEnabled(true);
                    sendImageView.setBackground(getResources().getDrawable(R.drawable.circle_send));
                }
                // Typing events need a user name and a live connection; without them the watcher
                // only updates the button.
                if (null == mUsername) return;
                if (!mSocket.connected()) return;

                // Only the first keystroke of a burst emits "typing", with the user, friend and
                // user name.
                if (!mTyping) {
                    mTyping = true;
                    JSONObject data = new JSONObject();
                    try {
                        data.put("username", mUsername);
                        data.put("friendid", ChatPagerActivity.FriendID);
                        data.put("userid", mUserId);
                    } catch (JSONException e) {
                        return;
                    }

                    mSocket.emit("typing", data);
                }

                // Each keystroke cancels the pending timeout and posts a new one, so "stop typing"
                // follows 600 ms after the last key.
                mTypingHandler.removeCallbacks(onTypingTimeout);
                mTypingHandler.postDelayed(onTypingTimeout, TYPING_TIMER_LENGTH);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // First load: shows the loader and fetches text history; offline it shows the snack bar
        // and leaves the list empty.
        if (InternetConnection.checkConnection(getActivity())) {
            StartStoryAnim();
            getChat();
        } else {
            InternetConnection.showSnack(activity, false, rlChatActivity);
        }

        // for deleting chat on long click
        mMessagesView.addOnItemTouchListener(new RecyclerTouchListner(getActivity(), mMessagesView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            // A long press enters delete mode: the delete bar replaces the typing bar and the back
            // and snap views hide. The history is then fetched again, because getChat builds a new
            // adapter that picks up isDeleteMode only when constructed.
            @Override
            public void onLongClick(View view, int position) {
                isDeleteMode = true;
                if (isDeleteMode) {
                    rlDelete.setVisibility(View.VISIBLE);
                    rlBottomtyping.setVisibility(View.GONE);
                    imgBack.setVisibility(View.GONE);
                    rlImages.setVisibility(View.GONE);
                } else {
                    rlDelete.setVisibility(View.GONE);
                    rlImages.setVisibility(View.GONE);
                    rlBottomtyping.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.VISIBLE);
                }
                // The wait dialog shown here is dismissed by getChat on a status-1 answer or on
                // failure.
                if (InternetConnection.checkConnection(getActivity())) {
                    AlertDialogs.showWaitDialog(getActivity());
                    getChat();
                } else {
                    InternetConnection.showSnack(getActivity(), false, rlChatActivity);
                }
            }
        }));
    }

    /**
     * Copies the received snaps into PlaySnapsActivity's static arrays, one slot per snap for
     * image, name, type and duration, then opens the player. snapList is set to the same list
     * object as list, not a copy, so changes to one show in the other.
     */
    @OnClick(R.id.set)
    void set() {
        Bitmap picture = ((BitmapDrawable) getResources().getDrawable(R.drawable.library)).getBitmap();
        rlImages.setVisibility(View.GONE);
        picture = ChatEditImageActivity.rotateImage(picture, 90f);
        // The player reads these statics when it starts, so they must all be filled before
        // startNewIntent.
        PlaySnapsActivity.PROGRESS_COUNT = 1;
        // The arrays are sized from list before the filter below runs.
        PlaySnapsActivity.snapsResources = new String[list.size()];
        PlaySnapsActivity.names = new String[list.size()];
        PlaySnapsActivity.msgType = new String[list.size()];
        PlaySnapsActivity.snapDurations = new long[list.size()];
        PlaySnapsActivity.snapList = new ArrayList<>();
        PlaySnapsActivity.snapList = list;
        for (ChatSnapData mChatSnapData : PlaySnapsActivity.snapList) {
            if (mChatSnapData.UserId == CommonUtils.USER_ID(activity)) {
                PlaySnapsActivity.snapList.remove(PlaySnapsActivity.snapList.indexOf(mChatSnapData.UserId));
            }
        }

        // Slot i of each array describes snap i of snapList, so the player can index them in step.
        for (int i = 0; i < PlaySnapsActivity.snapList.size(); i++) {
            PlaySnapsActivity.snapsResources[i] = PlaySnapsActivity.snapList.get(i).SnapImage;
            PlaySnapsActivity.names[i] = PlaySnapsActivity.snapList.get(i).name;
            PlaySnapsActivity.msgType[i]=PlaySnapsActivity.snapList.get(i).messagetype;


            Long duration;
            // Duration is stored in seconds and turned into milliseconds: "7" gives 7000 ms, an
            // empty string gives the 5000 ms default, and a non-numeric value throws
            // NumberFormatException.
            if (!PlaySnapsActivity.snapList.get(i).mDuration.isEmpty())
                duration = Long.parseLong(PlaySnapsActivity.snapList.get(i).mDuration) * 1000;
            else
                duration = 5000L;
            PlaySnapsActivity.snapDurations[i] = duration;
        }

        startNewIntent(new Intent(getActivity(), PlaySnapsActivity.class));


    }

    /**
     * Loads the signed-in user's name and id from CommonUtils, shows the friend's picture and name
     * from ChatPagerActivity's statics, and sets the safe-mode banner.
     */
    private void setData() {
        mUsername = CommonUtils.USER_NAME(getActivity());
        mUserId = String.valueOf(CommonUtils.USER_ID(getActivity()));
        playPic.setBackgroundResource(R.drawable.play_noo);
        // A picture value equal to HushConstants.IMAGE_URL itself shows the bundled default
        // picture; anything else is loaded as a remote image and circle-cropped.
        if (ChatPagerActivity.image.equalsIgnoreCase(HushConstants.IMAGE_URL)) {
            Glide.with(getActivity()).load(R.drawable.defaultpic).into(chatProfilePic);
        } else {
            Glide.with(getActivity()).load(ChatPagerActivity.image).apply(RequestOptions.circleCropTransform()).into(chatProfilePic);
        }
        titleChatTV.setText(getResources().getString(R.string.text_chat_with) + " " + ChatPagerActivity.name + "");

        SAFE_MODE = CommonUtils.USER_SAFE_MODE(getActivity());
        //check safe mode on/off
        if (SAFE_MODE.equals("0")) {
            rlSafeMode.setVisibility(View.GONE);
        } else {
            rlSafeMode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any result other than RESULT_OK from an activity started for a result closes the host
     * activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            getActivity().finish();
        }

    }

    /**
     * Undoes onCreate: clears the static selection so the next chat starts with none, detaches
     * each listener with the same object it was registered with, and disconnects the shared
     * socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        mChatIdsSeleted.clear();
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_RECONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
        mSocket.off(Socket.EVENT_CONNECTING, onConnecting);
        mSocket.off(Socket.EVENT_RECONNECT_FAILED, onConnectError);
        mSocket.off(Socket.EVENT_RECONNECT, onConnecting);
        mSocket.off(Socket.EVENT_MESSAGE, onConnecting);
        mSocket.off("connection", onConnection);
        mSocket.off("getid", onSocketGetId);
        mSocket.off("Get Chat", onGetChatting);
        mSocket.off("new message", onNewMessage);
        mSocket.off("video message", onNewVideo);
        mSocket.off("image message", onImageConect);
        mSocket.off("typing", onTyping);
        mSocket.off("stop typing", onStopTyping);
        mSocket.off("delete notification", onChatDelete);
        mSocket.disconnect();
    }

    /**
     * Appends one message and shows it. With an adapter in place it reports an insert at the new
     * last index, so the fifth message is inserted at 4; without one, see the note below. It then
     * scrolls to the end in both cases.
     */
    private void addMessage(String username, String message, String image, String mTimeStamp, Integer mUserID, Integer mChatid,
                            Integer mFriendId, Integer messageType, String filterPassword, String imageFilter) {
        mMessages.add(new MessageData(messageType, image, message, username, mTimeStamp, mUserID, mChatid, mFriendId, filterPassword, imageFilter));
        if (mAdapter != null) {
            mAdapter.notifyItemInserted(mMessages.size() - 1);
        } else {
            // The first message of a chat with no history creates the adapter and attaches it.
            mAdapter = new HushMessageAdapter(getActivity(), mMessages, isDeleteMode);
            mMessagesView.setAdapter(CommonUtils.setAnimAdapter(mAdapter));
        }
        scrollToBottom();
    }

    /**
     * Adds one received snap from a socket event and refreshes the received icon. The list is
     * never empty right after the add, so the count and the newest snap's circle-cropped image are
     * shown.
     */
    private void addImages(String message, String image, Integer mChatID, Integer mUserId, Integer mFriendId, String date, String duration, String mFilterPassword, String mSwipeFilter, int swipe, String messageType) {
        list.add(new ChatSnapData(mChatID, mUserId, mFriendId, message, image, date, duration, mFilterPassword, mSwipeFilter, swipe, messageType));

        if (list.size() > 0) {
            receive_ImageView.setVisibility(View.VISIBLE);
            count_TextView.setText("" + list.size());
            Glide.with(getActivity()).load(list.get(list.size() - 1).SnapImage).apply(RequestOptions.circleCropTransform()).into(receive_ImageView);
        } else {
            receive_ImageView.setVisibility(View.GONE);
            count_TextView.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the last row, index itemCount minus 1; callers make sure mAdapter is set first.
     */
    private void scrollToBottom() {
        mMessagesView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * On each connection, first or reconnect, emits "getid" with the new socket id and stores it
     * in mSocketId; the two branches differ only in flipping isConnected and in the log text.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isConnected) {
                        mSocket.emit("getid", mSocket.id());
                        Log.e("socket id", mSocket.id() + "f");
                        mSocketId = mSocket.id();
                        isConnected = true;

                    } else {
                        mSocket.emit("getid", mSocket.id());
                        mSocketId = mSocket.id();
                        Log.e("socket id", mSocket.id() + "  ----f");
                    }
                    Log.d(TAG, "run: onConnected: " + String.valueOf(isConnected));

                }
            });
        }
    };
    /**
     * Clears isConnected so the next onConnect runs the first-connection branch.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isConnected = false;
                    Log.d(TAG, String.valueOf(onDisconnect));
                }
            });

        }
    };

    /**
     * Logs the first argument of connection, reconnect and timeout errors; no retry or user
     * message follows.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onconnecterror" + String.valueOf(args[0]));
                }
            });
        }
    };

    /**
     * Handler for the server's "connection" event; it posts an empty task and changes no state.
     */
    private Emitter.Listener onConnection = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };
    /**
     * Reacts to the server's "getid" by asking the socket's Manager for the socket of the
     * namespace named by the current id and connecting it.
     */
    private Emitter.Listener onSocketGetId = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, args + "fdf");
                    mSocket.io().socket(mSocket.id()).connect();
                }
            });
        }
    };

    /**
     * Logs every argument of a "Get Chat" event; the list is not changed by it.
     */
    private Emitter.Listener onGetChatting = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < args.length; i++) {

                        Log.e("arrggggg", args[i] + "");

                    }

                }
            });
        }
    };

    /**
     * Live text messages: reads the payload, and any missing key throws JSONException and drops
     * the event; a non-numeric "userid" throws NumberFormatException from Integer.parseInt.
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject data = (JSONObject) args[0];
                    String username;
                    String message;
                    String strDate, mImage = "";
                    Integer mUserId, mFriendiD;
                    Integer mrecievedBy;
                    try {
                        username = data.getString("username");
                        message = data.getString("message");
                        strDate = data.getString("datetime");
                        mUserId = Integer.parseInt(data.getString("userid"));
                        mFriendiD = data.getInt("friendid");
                        mrecievedBy = data.getInt("recieved_by");
                    } catch (JSONException e) {
                        return;
                    }
                    // Text from the socket is shown only when recieved_by is this user and it comes
                    // from the open chat's friend. It is added as type 2 with chat id 0, since the
                    // payload carries no chat id.
                    if (mrecievedBy == CommonUtils.USER_ID(getActivity()) && mUserId == ChatPagerActivity.FriendID) {
                        addMessage(username, mImage, message, strDate, mUserId, 0, mFriendiD, 2, "", "");
                    }
                }
            });
        }
    };


    /**
     * Live video snaps addressed to this user. Unlike text there is no check that the friend of
     * this screen sent it. The snap is added as received, with the server file name prefixed by
     * IMAGE_URL_CHAT, and then text history is fetched again with the loader.
     */
    private Emitter.Listener onNewVideo = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject data = (JSONObject) args[0];
                    String username;
                    String image;
                    String mDate;
                    String mFilterPasWord, mSwipeFilter;
                    Integer mfriendId, mChatID;
                    Integer mUserId;
                    Integer mrecievedBy;
                    try {
                        mrecievedBy = data.getInt("recieved_by");
                        if (mrecievedBy == CommonUtils.USER_ID(getActivity())) {
                            username = data.getString("username");
                            mUserId = Integer.parseInt(data.getString("userid"));
                            mfriendId = data.getInt("friendid");
                            mDate = data.getString("datetime");
                            mFilterPasWord = data.getString("filter_password");
                            mSwipeFilter = data.getString("image_filter");
                            image = HushConstants.IMAGE_URL_CHAT + data.getString("message");
                            mChatID = data.getInt("Chatid");
                            // Read but not used afterwards; a payload without "thumb" still throws
                            // and drops the event.
                            String mThumb = data.getString("thumb");
                            String duration = data.getString("duration");
                            Log.e("imageeee", data + "");
                            addImages(data.getString("message"), image, mChatID, mUserId, mfriendId, mDate, duration, mFilterPasWord, mSwipeFilter, 2, "video");
                            if (InternetConnection.checkConnection(getActivity())) {
                                StartStoryAnim();
                                getChat();
                            } else {
                                InternetConnection.showSnack(activity, false, rlChatActivity);
                            }
                        }
                    } catch (JSONException e) {

                        return;
                    }

                }
            });
        }
    };

    /**
     * Live image snaps, handled like video except for the "image" type; the sender is not checked
     * against this screen's friend.
     */
    private Emitter.Listener onImageConect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject data = (JSONObject) args[0];
                    String username;
                    String image;
                    String mDate;
                    String mFilterPasWord, mSwipeFilter;
                    Integer mfriendId, mChatID;
                    Integer mUserId;
                    Integer mrecievedBy;
                    try {
                        mrecievedBy = data.getInt("recieved_by");
                        if (mrecievedBy == CommonUtils.USER_ID(getActivity())) {
                            username = data.getString("username");
                            mUserId = Integer.parseInt(data.getString("userid"));
                            mfriendId = data.getInt("friendid");
                            mDate = data.getString("datetime");
                            mFilterPasWord = data.getString("filter_password");
                            mSwipeFilter = data.getString("image_filter");
                            // Full image address: IMAGE_URL_CHAT followed by the file name the
                            // server sent in "message".
                            image = HushConstants.IMAGE_URL_CHAT + data.getString("message");
                            mChatID = data.getInt("Chatid");
                            // A key that is missing throws JSONException and drops the whole event.
                            String duration = data.getString("duration");
                            Log.e("imageeee", data + "");

                            addImages(data.getString("message"), image, mChatID, mUserId, mfriendId, mDate, duration, mFilterPasWord, mSwipeFilter, 2, "image");
                            if (InternetConnection.checkConnection(getActivity())) {
                                StartStoryAnim();
                                getChat();
                            } else {
                                InternetConnection.showSnack(activity, false, rlChatActivity);
                            }
                        }
                    } catch (JSONException e) {

                        return;
                    }

                }
            });
        }
    };

    /**
     * Shows the typing indicator when the event is for this user and from the open chat's friend.
     * An event for some other recipient collapses it, and one for this user from another friend
     * leaves it as it is.
     */
    private Emitter.Listener onTyping = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject data = (JSONObject) args[0];
                    Log.e("typingggggggg", "run: ." + data);
                    Integer mrecievedBy;
                    Integer FrienID;
                    try {
                        mrecievedBy = data.getInt("recieved_by");
                        FrienID = Integer.valueOf(data.getString("userid"));
                    } catch (JSONException e) {

                        return;
                    }

                    if (mrecievedBy == CommonUtils.USER_ID(getActivity())) {
                        if (FrienID == ChatPagerActivity.FriendID) {
                            CommonUtils.expand(typingLoading);
                        }
                    } else {
                        CommonUtils.collapse(typingLoading);
                    }
                }
            });
        }
    };

    /**
     * Reacts to the friend's deletions. DELETE_ALL tells the user the conversation is gone and
     * closes the screen when they confirm; DELETE_MSG clears the local text list; any other key
     * refetches the snap lists.
     */
    private Emitter.Listener onChatDelete = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    Log.e("deleteeeeeee", ": ." + data);
                    String mDeleteKey;
                    Integer mrecievedBy;
                    Integer FrienID;
                    try {
                        mDeleteKey = data.getString("deletekey");
                        mrecievedBy = data.getInt("recieved_by");
                        FrienID = Integer.valueOf(data.getString("userid"));
                    } catch (JSONException e) {

                        return;
                    }

                    if (mrecievedBy == CommonUtils.USER_ID(getActivity())) {
                        if (FrienID == ChatPagerActivity.FriendID) {
                            if (mDeleteKey.equals(HushConstants.DELETE_ALL)) {

                                Log.e("conversation delete", "success");
                                new SweetAlertDialog(getActivity())
                                        .setTitleText(getResources().getString(R.string.dialog_title_alert))
                                        .setContentText(ChatPagerActivity.name + " " + getResources().getString(R.string.alert_no_moreconversation))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                Back();
                                            }
                                        })
                                        .show();
                            } else if (mDeleteKey.equals(HushConstants.DELETE_MSG)) {
                                // Clearing the list the adapter holds and then notifying it
                                // empties the screen without a fetch.
                                mMessages.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (InternetConnection.checkConnection(getActivity())) {
                                    getChatImages();
                                }
                            }
                        }
                    } else {
                        CommonUtils.collapse(typingLoading);
                    }

                }
            });
        }
    };

    /**
     * Hides the typing indicator only for an event from the open chat's friend to this user.
     * "username" is read only as part of the parse, so a payload without it is dropped.
     */
    private Emitter.Listener onStopTyping = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    Integer mrecievedBy;
                    Integer FrienID;
                    try {
                        mrecievedBy = data.getInt("recieved_by");
                        FrienID = Integer.valueOf(data.getString("userid"));
                        username = data.getString("username");
                    } catch (JSONException e) {

                        return;
                    }

                    if (mrecievedBy == CommonUtils.USER_ID(getActivity())) {
                        if (FrienID == ChatPagerActivity.FriendID) {
                            Log.e("recive by", "run: ." + mrecievedBy);
                            Log.e("User by", "run: ." + FrienID);
                            CommonUtils.collapse(typingLoading);
                        }
                    }
                }
            });
        }
    };

    /**
     * Runs 600 ms after the last keystroke. If attemptSend already cleared mTyping it emits
     * nothing; otherwise it clears the flag and emits "stop typing" with the same keys as
     * "typing".
     */
    private Runnable onTypingTimeout = new Runnable() {
        @Override
        public void run() {
            if (!mTyping) return;

            mTyping = false;
            JSONObject data = new JSONObject();
            try {
                data.put("username", mUsername);
                data.put("userid", mUserId);
                data.put("friendid", ChatPagerActivity.FriendID);
            } catch (JSONException e) {
                return;
            }
            mSocket.emit("stop typing", data);
        }
    };

    /**
     * Fetches the whole conversation and rebuilds the text list from entries of type "msg" only;
     * snaps in the same answer are left to getChatImages. Own messages become type 1 with the text
     * in the third argument, the friend's become type 2 with the text in the second. A new adapter
     * replaces the old one.
     */
    private void getChat() {
        final String AuthToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (getActivity() != null) {
            if (InternetConnection.checkConnection(getActivity())) {
                Call<GetChatResponse> call1 = RetroClient.getApiServices().getChat(CommonUtils.USER_ID(getActivity()), ChatPagerActivity.FriendID, AuthToken);
                call1.enqueue(new Callback<GetChatResponse>() {
                    @Override
                    public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {
                        Log.d("chatResponse", String.valueOf(response));
                        // The loader stops on any response, successful or not, before the checks
                        // below.
                        StopStoryAnim();
                        // A chat left before the answer came has no activity for the list.
                        if (response.isSuccessful() && getActivity() != null) {
                            int status = response.body().getStatus();
                            if (status == 1) {
                                // A new list object, so the old adapter keeps its list until the
                                // new adapter is set below.
                                mMessages = new ArrayList<>();
                                for (int i = 0; i < response.body().getMessage().size(); i++) {
                                    String mMessageType = response.body().getMessage().get(i).getMessagetype();
                                    if (getActivity() != null) {
                                        if (mMessageType.equals("msg")) {
                                            if (response.body().getMessage().get(i).getUserid() == USERID) {
                                                mMessages.add(new MessageData(1, "", response.body().getMessage().get(i).getMessage(), response.body().getMessage().get(i).getUsername(), CommonUtils.getDate(response.body().getMessage().get(i).getDatetime()),
                                                        response.body().getMessage().get(i).getChatid(), response.body().getMessage().get(i).getUserid(), response.body().getMessage().get(i).getFriendid(), response.body().getMessage().get(i).getFilterPassword(), response.body().getMessage().get(i).getImageFilter()));
                                            } else {
                                                mMessages.add(new MessageData(2, response.body().getMessage().get(i).getMessage(), "", response.body().getMessage().get(i).getUsername(), CommonUtils.getDate(response.body().getMessage().get(i).getDatetime()),
                                                        response.body().getMessage().get(i).getChatid(), response.body().getMessage().get(i).getUserid(), response.body().getMessage().get(i).getFriendid(), response.body().getMessage().get(i).getFilterPassword(), response.body().getMessage().get(i).getImageFilter()));

                                            }
                                        }
                                    }
                                }
                                // Rows of the rebuilt list fade in.
                                mMessagesView.setItemAnimator(new FadeInAnimator());

                                mAdapter = new HushMessageAdapter(getActivity(), mMessages, isDeleteMode);
                                mMessagesView.setAdapter(CommonUtils.setAnimAdapter(mAdapter));
                                scrollToBottom();
                                // Closes the wait dialog a long press may have opened; other
                                // callers have none, hence the null check.
                                if (AlertDialogs.waitDialog != null)
                                    AlertDialogs.waitDialog.dismiss();
                            }
                        }
                    }

                    // A transport failure stops the loader and closes any wait dialog; the list
                    // shown before stays.
                    @Override
                    public void onFailure(Call<GetChatResponse> call, Throwable t) {
                        StopStoryAnim();
                        if (AlertDialogs.waitDialog != null) {
                            AlertDialogs.waitDialog.dismiss();
                        }
                    }
                });
            } else {
                InternetConnection.showSnack(getActivity(), false, rlChatActivity);
            }
        }
    }

    /**
     * Refetches the conversation and keeps only snap entries, those whose type is not "msg". Each
     * is sorted by sender into list for received (swipe 2) or sentlist for own (swipe 1), and the
     * received icon, count and sent icon are then set from them.
     */
    private void getChatImages() {
        final String AuthToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        Call<GetChatResponse> call1 = RetroClient.getApiServices().getChat(Integer.parseInt(mUserId), ChatPagerActivity.FriendID, AuthToken);
        call1.enqueue(new Callback<GetChatResponse>() {
            @Override
            public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {
                StopStoryAnim();
                // A chat left before the answer came has no activity for the icons.
                if (response.isSuccessful() && getActivity() != null) {
                    int status = response.body().getStatus();
                    if (status == 1) {
                        // Both lists are replaced, not cleared, so a list handed to the player
                        // earlier keeps its items.
                        list = new ArrayList<>();
                        sentlist = new ArrayList<>();
                        for (int i = 0; i < response.body().getMessage().size(); i++) {
                            String mMessageType = response.body().getMessage().get(i).getMessagetype();
                            if (getActivity() != null) {
                                int swipe;
                                // Swipe 1 marks a snap sent by this user, swipe 2 one sent by the
                                // friend.
                                if (response.body().getMessage().get(i).getUserid() == USERID) {
                                    swipe = 1;
                                } else {
                                    swipe = 2;
                                }
                                Log.e("USERID ", response.body().getMessage().get(i).getUserid() + "SSS" + swipe);
                                if (!mMessageType.equals("msg")) {

                                    if (swipe == 2) {
                                        // The bare file name goes in as the message and the full
                                        // address, IMAGE_URL_CHAT plus that name, as the image.
                                        list.add(new ChatSnapData(response.body().getMessage().get(i).getChatid(),
                                                response.body().getMessage().get(i).getUserid(), response.body().getMessage().get(i).getFriendid(),
                                                response.body().getMessage().get(i).getImage(), HushConstants.IMAGE_URL_CHAT + response.body().getMessage().get(i).getImage(),
                                                CommonUtils.getDate(response.body().getMessage().get(i).getDatetime()),
                                                response.body().getMessage().get(i).getDuration(), response.body().getMessage().get(i).getFilterPassword(),
                                                response.body().getMessage().get(i).getImageFilter(), swipe, response.body().getMessage().get(i).getMessagetype()));


                                    }
                                    if (swipe == 1) {
                                        sentlist.add(new ChatSnapData(response.body().getMessage().get(i).getChatid(),
                                                response.body().getMessage().get(i).getUserid(), response.body().getMessage().get(i).getFriendid(),
                                                response.body().getMessage().get(i).getImage(), HushConstants.IMAGE_URL_CHAT + response.body().getMessage().get(i).getImage(),
                                                CommonUtils.getDate(response.body().getMessage().get(i).getDatetime()),
                                                response.body().getMessage().get(i).getDuration(), response.body().getMessage().get(i).getFilterPassword(),
                                                response.body().getMessage().get(i).getImageFilter(), swipe, response.body().getMessage().get(i).getMessagetype()));
                                    }

                                }
                            }
                        }
                        if (list.size() > 0) {
                            receive_ImageView.setVisibility(View.VISIBLE);
                            count_TextView.setText("" + list.size());
                            // The newest received snap picks the icon: filter "1" shows the hush
                            // filter icon; otherwise a non-blank password such as "abc" shows the
                            // password icon; otherwise the snap image itself is shown.
                            if (list.get(list.size() - 1).mSwipeFilter.equals("1")) {
                                Glide.with(getActivity()).load(R.drawable.hush_filter).apply(RequestOptions.circleCropTransform()).into(receive_ImageView);
                            } else if (list.get(list.size() - 1).mFilterPassword.trim().length() > 0) {
                                Glide.with(getActivity()).load(R.drawable.pass_icon).apply(RequestOptions.circleCropTransform()).into(receive_ImageView);
                            } else {
                                Glide.with(getActivity()).load(list.get(list.size() - 1).SnapImage).apply(RequestOptions.circleCropTransform()).into(receive_ImageView);
                            }
                        } else {
                            receive_ImageView.setVisibility(View.GONE);
                            count_TextView.setVisibility(View.GONE);
                        }
                        // Any sent snap shows the unseen icon with "SENT" and hides the play view;
                        // none shows the seen icon with "OPEN".
                        if (sentlist.size() > 0) {
                            sent_ImageView.setImageDrawable(getResources().getDrawable(R.drawable.unsee));
                            sent_TextView.setText("SENT");
                            play.setVisibility(View.GONE);
                        } else {
                            sent_ImageView.setImageDrawable(getResources().getDrawable(R.drawable.see_icon));
                            sent_TextView.setText("OPEN");
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<GetChatResponse> call, Throwable t) {
                StopStoryAnim();
            }
        });

    }

    /**
     * Builds the delete choice dialog; its cancel, delete-conversation and delete-all buttons go
     * to onClick on this fragment.
     */
    @OnClick(R.id.delete)
    public void DeleteDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.cancelButton).setOnClickListener(this);
        dialog.findViewById(R.id.deleteConversationButton).setOnClickListener(this);
        dialog.findViewById(R.id.deleteAllMsgButton).setOnClickListener(this);
        dialog.show();
    }

    /**
     * Leaves delete mode: empties the selection and builds a new adapter with isDeleteMode false,
     * because the adapter reads the flag only when constructed; then restores the typing bar and
     * back button.
     */
    @OnClick(R.id.cancelDelete)
    public void CancelDelete() {
        isDeleteMode = false;
        mChatIdsSeleted.clear();
        mAdapter = new HushMessageAdapter(getActivity(), mMessages, isDeleteMode);
        mMessagesView.setAdapter(CommonUtils.setAnimAdapter(mAdapter));
        scrollToBottom();
        rlDelete.setVisibility(View.GONE);
        rlBottomtyping.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the selected positions into chat ids and asks for confirmation; with nothing selected
     * it returns after clearing the flag. With messages holding ids 11, 12 and 13 and positions 0
     * and 2 selected, chatIds becomes 11 and 13.
     */
    @OnClick(R.id.deleteSelected)
    public void DeleteSelected() {
        isDeleteMode = false;
        if (mChatIdsSeleted.size() == 0)
            return;
        final ArrayList<Integer> chatIds = new ArrayList<>();
        for (int i = 0; i < mMessages.size(); i++) {
            if (mChatIdsSeleted.contains(i)) {
                chatIds.add(mMessages.get(i).mChatId);
            }
        }
        Log.e("chatidss", chatIds.toString());
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.dialog_delete_alert))
                .setContentText(getActivity().getString(R.string.alert_selectedmsg_delete))
                .setCancelText(getResources().getString(R.string.dialog_delete_cancel))
                .setConfirmText(getResources().getString(R.string.dialog_delete_yes))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                        sDialog.setCanceledOnTouchOutside(false);
                        sDialog.setTitleText(getResources().getString(R.string.dialog_deleting));
                        sDialog.setContentText("");
                        // List.toString with the brackets removed makes the comma list the API
                        // takes: 11 and 13 become "11, 13".
                        String chatToDelete = chatIds.toString().replace("[", "").replace("]", "");
                        DeleteSelectedChat(chatToDelete, sDialog);
                    }
                })
                .show();
    }

    //camera swipview
    @OnClick(R.id.cameraButton)
    public void CameraOpen() {
        // The picker opens only after camera and storage permissions are granted. A picked image
        // is read from its path into Base64 and sent by sendSnap only after the user confirms;
        // denial shows a toast.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                final TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(getActivity())
                        .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                            @Override
                            public void onImageSelected(Uri uri) {
                                // here is selected image uri
                                final String encodedImage = ImageUtil.convertIntoBase64(getActivity(), uri.getPath());
                                Log.d("Chatting fragment", "onImageSelected: " + encodedImage);
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("Send Snap")
                                        .setContentText("Are you sure to send snap?")
                                        .setCancelText("No")
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .setConfirmText("Yes")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                sendSnap(encodedImage);
                                            }
                                        })
                                        .show();
                            }
                        })
                        .create();
                tedBottomPicker.show(getFragmentManager());
            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {
                showToast("Permission Denied");
            }
        };

        TedPermission.with(getActivity())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .check();
    }

    /**
     * Emits a picked image as an "image message" with empty duration, filter and password and a
     * US-locale timestamp. It returns silently when the socket is not connected, and any exception
     * is swallowed.
     */
    private void sendSnap(String encodedImage) {
        try {
            if (InternetConnection.checkConnection(getActivity())) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT, Locale.US);
                String strDate = sdf.format(c.getTime());
                JSONObject data = new JSONObject();
                try {
                    data.put("username", CommonUtils.USER_NAME(activity));
                    data.put("userid", String.valueOf(CommonUtils.USER_ID(activity)));
                    data.put("friendid", ChatPagerActivity.FriendID);
                    data.put("duration", "");
                    data.put("message", encodedImage);
                    data.put("datetime", strDate);
                    data.put("image_filter", "");
                    data.put("filter_password", "");
                } catch (JSONException e) {
                    return;

                }

                Log.e("dataIUImage", data.toString());
                if (!mSocket.connected()) return;
                // The "chatReceive" broadcast reaches mReceiver while the screen is resumed, which
                // refetches the snap lists 3000 ms later, after this emit.
                activity.sendBroadcast(new Intent("chatReceive"));
                mSocket.emit("image message", data);
            } else {
                showError(getResources().getString(R.string.error_network));
            }
        } catch (Exception e) {

        }
    }

    /**
     * The send button uses the same path as the keyboard's send action.
     */
    @OnClick(R.id.sendImageView)
    public void SendButton() {
        attemptSend();
    }

    /**
     * Toggles the snap panel when there is any received or sent snap, spinning the play icon as it
     * does; with neither it shows an error alert.
     */
    @OnClick(R.id.btnPlay)
    public void Play() {

        Log.e("list", list + " ///// " + sentlist);

        if (list.size() != 0 || sentlist.size() != 0) {
            Animation startAnimation = AnimationUtils.loadAnimation(getActivity(), R.animator.rotate_play_animation);
            startAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // rotateState alternates at each start: from 0 the icon is turned 90 degrees
                    // at once and held there with fillAfter, and from 1 it resets to 0.
                    if (rotateState == 0) {
                        RotateAnimation rotate = new RotateAnimation(0, 90f, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
                        rotate.setDuration(0);
                        rotate.setFillAfter(true);
                        playPic.startAnimation(rotate);
                        rotateState = 1;
                    } else {
                        rotateState = 0;
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (rotateState != 0) {
                        rotateState = 1;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            playPic.startAnimation(startAnimation);
            if (rlImages.getVisibility() == View.VISIBLE) {
                CommonUtils.collapse(rlImages);
            } else {
                CommonUtils.expand(rlImages);
            }
        } else {
            AlertDialogs.showErrorAlert(getActivity(), "No snaps in chat library");
        }
    }

    /**
     * 0 means the play icon has not been turned by the last toggle, 1 means it has.
     */
    int rotateState = 0;
    /**
     * Set by onClick to DELETE_MSG or DELETE_ALL before getChatIds runs; getChatIds and
     * showDeleteDialog read it afterwards.
     */
    String mDeleteType = "";
    /**
     * Registered in onResume and unregistered in onPause, so "chatReceive" is handled only while
     * the screen is in front. It waits 3000 ms and, if the fragment is still attached, reloads the
     * snap lists with the loader.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        if (InternetConnection.checkConnection(getActivity())) {
                            StartStoryAnim();
                            getChatImages();
                        } else {
                            InternetConnection.showSnack(activity, false, rlChatActivity);
                        }
                    }
                }
            }, 3000);


        }
    };

    /**
     * Builds the profile dialog and points blockedBTN, rlBlock and avloadingIndicatorView at its
     * views, which BlockUser later uses; all its buttons go to onClick.
     */
    @OnClick(R.id.rlProfile)
    public void ProfileDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile);
        dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        blockedBTN = dialog.findViewById(R.id.blockedButton);
        rlBlock = dialog.findViewById(R.id.rlBlock);
        avloadingIndicatorView = dialog.findViewById(R.id.avloadingIndicatorView);
        dialog.findViewById(R.id.profilecancelButton).setOnClickListener(this);
        dialog.findViewById(R.id.viewProfileButton).setOnClickListener(this);
        dialog.findViewById(R.id.rlViewProfile).setOnClickListener(this);
        rlBlock.setOnClickListener(this);
        blockedBTN.setOnClickListener(this);
        dialog.show();


    }

    /**
     * Also called from onChatDelete when the friend deleted the whole conversation.
     */
    @OnClick(R.id.imgBack)
    void Back() {
        getActivity().onBackPressed();
    }

    /**
     * Sends safe mode "0" and time key "0" for this user; when the server answers status 1 it
     * shows a success alert and hides the banner, and a failure shows the network error.
     */
    @OnClick(R.id.rlSafeMode)
    void Deactivate() {
        final String AuthToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");

        // show progress dialog
        AlertDialogs.showSettingsDialog(getActivity());

        RetroInterface apiServices = RetroClient.getApiServices();
        ChatSettingsSetRequest model = new ChatSettingsSetRequest();
        model.setUserId(CommonUtils.USER_ID(getActivity()));
        model.setSafeModeStatus("0");
        model.setTimeKey("0");
        apiServices.ChatSettings(model, AuthToken).enqueue(new Callback<ChatSettingsSetResponse>() {
            @Override
            public void onResponse(Call<ChatSettingsSetResponse> call, Response<ChatSettingsSetResponse> response) {
                // The progress dialog closes on any answer.
                AlertDialogs.settingsDialog.dismiss();
                if (response.isSuccessful()) {

                    if (response.body().getStatus() == 1) {
                        showSuccessAlert(getResources().getString(R.string.success_settings));
                        rlSafeMode.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatSettingsSetResponse> call, Throwable t) {
                AlertDialogs.settingsDialog.dismiss();
                showError(getResources().getString(R.string.error_network));
            }
        });

    }

    /**
     * Routes the dialog buttons. The two profile ids do the same thing, as do the two block ids;
     * the delete buttons set mDeleteType first, because getChatIds and showDeleteDialog read it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewProfileButton:
                dialog.dismiss();
                // FriendProfileActivity reads the friend id from this static when it starts, so it
                // is set before the intent.
                FriendProfileActivity.FriendID = ChatPagerActivity.FriendID;
                Intent i = new Intent(getActivity(), FriendProfileActivity.class);
                startActivity(i, translateBundle);
                break;
            case R.id.deleteAllMsgButton:
                dialog.dismiss();
                // Text-only delete; getChatIds fetches the ids and then asks for confirmation.
                mDeleteType = HushConstants.DELETE_MSG;
                AlertDialogs.showWaitDialog(getActivity());
                getChatIds(getResources().getString(R.string.alert_allmsgs_delete));
                break;
            case R.id.cancelButton:
                dialog.dismiss();
                break;
            case R.id.deleteConversationButton:
                dialog.dismiss();
                AlertDialogs.showWaitDialog(getActivity());
                // Whole-conversation delete; getChatIds adds snap ids to the text ids for this
                // type.
                mDeleteType = HushConstants.DELETE_ALL;
                getChatIds(getResources().getString(R.string.alert_conversation_delete));
                break;
            case R.id.profilecancelButton:
                dialog.dismiss();
                break;
            // Blocking starts only when online; the block row is swapped for the spinner until
            // BlockUser answers.
            case R.id.rlBlock:
                if (InternetConnection.checkConnection(activity)) {
                    avloadingIndicatorView.setVisibility(View.VISIBLE);
                    rlBlock.setVisibility(View.GONE);
                    BlockUser();
                }
                break;
            case R.id.blockedButton:
                if (InternetConnection.checkConnection(activity)) {
                    avloadingIndicatorView.setVisibility(View.VISIBLE);
                    rlBlock.setVisibility(View.GONE);
                    BlockUser();
                }
                break;
            case R.id.rlViewProfile:
                dialog.dismiss();
                FriendProfileActivity.FriendID = ChatPagerActivity.FriendID;
                startActivity(new Intent(getActivity(), FriendProfileActivity.class), translateBundle);
                break;
        }
    }

    /**
     * Sends a block request for the open friend. A successful HTTP response restores the row,
     * marks the button as blocked and closes the host activity, showing a toast when the status is
     * 1; a failure restores the row and shows an error toast.
     */
    private void BlockUser() {
        final String AuthToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        final RetroInterface apiServices = RetroClient.getApiServices();
        BlockRequest model = new BlockRequest();
        model.setUserId(CommonUtils.USER_ID(getActivity()));
        model.setOtherUserId(ChatPagerActivity.FriendID);
        model.setStatus(HushConstants.STATUS_BLOCK);

        apiServices.BlockUnblock(model, AuthToken).enqueue(new Callback<BlockResponse>() {
            @Override
            public void onResponse(Call<BlockResponse> call, Response<BlockResponse> response) {
                if (response.isSuccessful()) {
                    avloadingIndicatorView.setVisibility(View.GONE);
                    rlBlock.setVisibility(View.VISIBLE);
                    blockedBTN.setText(getResources().getString(R.string.text_blocked));
                    getActivity().finish();
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.elert_userblocked), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BlockResponse> call, Throwable t) {
                avloadingIndicatorView.setVisibility(View.GONE);
                rlBlock.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), getResources().getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Watches layout changes of the root view to tell when the soft keyboard is open. Keyboard
     * height is the root height minus the bottom of the visible frame; with a 2000 px root and a
     * visible bottom of 1200, 800 is above 300, 15 percent, so rlMiddle hides and viewHead shows.
     */
    private void HideKeypad() {
        rlChatActivity.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        rlChatActivity.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rlChatActivity.getRootView().getHeight();
                        double keypadHeight = screenHeight - r.bottom;
                        if (keypadHeight > screenHeight * 0.15) {
                            rlMiddle.setVisibility(View.GONE);
                            viewHead.setVisibility(View.VISIBLE);
                        } else {
                            rlMiddle.setVisibility(View.VISIBLE);
                            viewHead.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Fetches the conversation again to collect ids for a delete. Text ids go to mChatIds and snap
     * ids to mSnapIds; DELETE_ALL appends the snap ids. Texts 5 and 6 with snap 9 give "5, 6" for
     * DELETE_MSG and "5, 6, 9" for DELETE_ALL.
     */
    public void getChatIds(final String mMsg) {

        String AuthToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        if (InternetConnection.checkConnection(activity)) {
            mChatIds = new ArrayList<>();
            mSnapIds = new ArrayList<>();
            Call<GetChatResponse> call = RetroClient.getApiServices().getChat(Integer.parseInt(mUserId), ChatPagerActivity.FriendID, AuthToken);
            call.enqueue(new Callback<GetChatResponse>() {
                @Override
                public void onResponse(Call<GetChatResponse> call, Response<GetChatResponse> response) {
                    if (response.isSuccessful()) {
                        int status = response.body().getStatus();
                        if (status == 1) {
                            Log.e("satatis", "" + status);
                            for (int i = 0; i < response.body().getMessage().size(); i++) {
                                if (response.body().getMessage().get(i).getMessagetype().equals("msg")) {
                                    mChatIds.add(response.body().getMessage().get(i).getChatid());
                                } else {
                                    mSnapIds.add(response.body().getMessage().get(i).getChatid());
                                }

                            }
                            AlertDialogs.waitDialog.dismiss();
                            // With no text ids a 0 is added, so the joined string is never empty:
                            // a snap-only chat under DELETE_ALL gives "0, 9".
                            if (mChatIds.size() == 0)
                                mChatIds.add(0);

                            if (mDeleteType.equals(HushConstants.DELETE_ALL)) {
                                for (int i = 0; i < mSnapIds.size(); i++) {
                                    mChatIds.add(mSnapIds.get(i));
                                }
                                Log.e("mChatIds", "" + mChatIds.toString());
                                showDeleteDialog(mMsg);
                            } else {
                                showDeleteDialog(mMsg);
                            }

                        } else {
                            // A status other than 1 means no chat to delete; the wait dialog
                            // closes and the user is told so.
                            Log.e("satat else", "" + status);
                            AlertDialogs.waitDialog.dismiss();
                            AlertDialogs.showAlert(getActivity(), getResources().getString(R.string.alert_no_chat));
                        }

                    }
                }

                // On a transport failure the dialog still opens, with whatever ids were collected
                // plus 0.
                @Override
                public void onFailure(Call<GetChatResponse> call, Throwable t) {
                    AlertDialogs.waitDialog.dismiss();
                    mChatIds.add(0);
                    showDeleteDialog(mMsg);
                }
            });
        } else {
            InternetConnection.showSnack(activity, false, rlChatActivity);
        }
    }


    /**
     * Asks the user to confirm; on confirm the same dialog becomes a progress dialog that cannot
     * be dismissed by touching outside, and DeleteChat receives the joined mChatIds with the
     * current mDeleteType.
     */
    private void showDeleteDialog(String mMessage) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.dialog_delete_alert))
                .setContentText(mMessage)
                .setCancelText(getResources().getString(R.string.dialog_delete_cancel))
                .setConfirmText(getResources().getString(R.string.dialog_delete_yes))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                        sDialog.setCanceledOnTouchOutside(false);
                        sDialog.setTitleText(getResources().getString(R.string.dialog_deleting));
                        sDialog.setContentText("");
                        String chatToDelete = mChatIds.toString().replace("[", "").replace("]", "");
                        DeleteChat(chatToDelete, mDeleteType, sDialog);
                    }
                })
                .show();
    }

    /**
     * Sends the delete request with the joined ids, user, name, friend and delete key. On success
     * it emits "delete notification" so the friend's onChatDelete reacts. DELETE_ALL removes this
     * chat's row at POS from MessageFragment's list and closes the screen; other types clear the
     * local text list.
     */
    public void DeleteChat(final String chatsids, final String mDeleteType, final SweetAlertDialog sDialog) {
        String AuthToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");

        RetroInterface apiService = RetroClient.getApiServices();
        DeleteChatRequest model = new DeleteChatRequest();
        model.setChatid(chatsids);
        model.setUserid(String.valueOf(CommonUtils.USER_ID(getActivity())));
        model.setName(String.valueOf(CommonUtils.USER_NAME(getActivity())));
        model.setFriendId(String.valueOf(ChatPagerActivity.FriendID));
        model.setDeleteKey(mDeleteType);
        apiService.deleteChat(model, AuthToken).enqueue(new Callback<Void>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("username", mUsername);
                        data.put("userid", mUserId);
                        data.put("friendid", ChatPagerActivity.FriendID);
                        data.put("deletekey", mDeleteType);
                    } catch (JSONException e) {
                        return;
                    }
                    mSocket.emit("delete notification", data);
                    sDialog.dismiss();
                    if (mDeleteType.equals(HushConstants.DELETE_ALL)) {
                        Log.e("conversation delete", "success");
                        MessageFragment.adapter.remove(POS);
                        getActivity().finish();
                    } else {
                        mMessages.clear();
                        mAdapter.notifyDataSetChanged();
                    }


                } else {
                    Log.e("conversation delete", "else");
                    // An HTTP error, like a transport failure, turns the progress dialog into an
                    // error dialog and makes it cancellable.
                    sDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    sDialog.setTitleText(getResources().getString(R.string.dialog_delete_fail));
                    sDialog.setContentText(getResources().getString(R.string.error_delete));
                    sDialog.setConfirmText(getResources().getString(R.string.dialog_delete_tryagain));
                    sDialog.setCancelable(true);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("conversation delete", "fails");
                sDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sDialog.setTitleText(getResources().getString(R.string.dialog_delete_fail));
                sDialog.setContentText(getResources().getString(R.string.error_delete));
                sDialog.setConfirmText(getResources().getString(R.string.dialog_delete_tryagain));
                sDialog.setCancelable(true);
            }
        });
    }

    /**
     * Deletes only the selected messages, always with DELETE_MSG. On success it notifies the
     * friend, removes the selected rows, leaves delete mode and builds a new adapter with the flag
     * off; failures turn the progress dialog into a cancellable error.
     */
    public void DeleteSelectedChat(final String chatsids, final SweetAlertDialog sDialog) {
        String AuthToken = SharedpreferenceUtility.getInstance(getActivity()).getString("token");

        RetroInterface apiService = RetroClient.getApiServices();
        DeleteChatRequest model = new DeleteChatRequest();
        model.setChatid(chatsids);
        model.setUserid(String.valueOf(CommonUtils.USER_ID(getActivity())));
        model.setName(String.valueOf(CommonUtils.USER_NAME(getActivity())));
        model.setFriendId(String.valueOf(ChatPagerActivity.FriendID));
        model.setDeleteKey(HushConstants.DELETE_MSG);
        apiService.deleteChat(model, AuthToken).enqueue(new Callback<Void>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("username", mUsername);
                        data.put("userid", mUserId);
                        data.put("friendid", ChatPagerActivity.FriendID);
                        data.put("deletekey", HushConstants.DELETE_MSG);
                    } catch (JSONException e) {
                        return;
                    }
                    mSocket.emit("delete notification", data);
                    sDialog.dismiss();
                    isDeleteMode = false;
                    // Last position first, so each removal leaves the positions still to go in place.
                    java.util.Collections.sort(mChatIdsSeleted, java.util.Collections.<Integer>reverseOrder());
                    // With positions 1 and 3 selected, removing 1 first would shift the message at
                    // 3 down to 2; removing 3 first leaves position 1 unchanged.
                    for (int i = 0; i < mChatIdsSeleted.size(); i++) {
                        mAdapter.remove(mChatIdsSeleted.get(i));
                    }
                    mChatIdsSeleted.clear();
                    rlDelete.setVisibility(View.GONE);
                    rlBottomtyping.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.VISIBLE);
                    // The new adapter is built with isDeleteMode false, so the rows lose their
                    // selection look.
                    mAdapter = new HushMessageAdapter(getActivity(), mMessages, isDeleteMode);
                    mMessagesView.setAdapter(CommonUtils.setAnimAdapter(mAdapter));
                    scrollToBottom();
                } else {
                    Log.e("conversation delete", "else");
                    sDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    sDialog.setTitleText(getResources().getString(R.string.dialog_delete_fail));
                    sDialog.setContentText(getResources().getString(R.string.error_delete));
                    sDialog.setConfirmText(getResources().getString(R.string.dialog_delete_tryagain));
                    sDialog.setCancelable(true);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("conversation delete", "fails");
                sDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sDialog.setTitleText(getResources().getString(R.string.dialog_delete_fail));
                sDialog.setContentText(getResources().getString(R.string.error_delete));
                sDialog.setConfirmText(getResources().getString(R.string.dialog_delete_tryagain));
                sDialog.setCancelable(true);
            }
        });
    }

    /**
     * Hides the loader and shows the list; both history callbacks call it, so a load that fails
     * still ends with the list visible.
     */
    private void StopStoryAnim() {
        avloadingIndicatorViewChat.setVisibility(View.GONE);
        mMessagesView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loader in place of the list until StopStoryAnim runs.
     */
    private void StartStoryAnim() {
        avloadingIndicatorViewChat.setVisibility(View.VISIBLE);
        mMessagesView.setVisibility(View.GONE);
    }

    /**
     * Sends the typed text. It returns silently, leaving the text in the field, before setData or
     * while disconnected; empty text only refocuses the field. Otherwise it clears the field,
     * shows the message at once as type 1 with chat id 0, and emits "new message".
     */
    private void attemptSend() {

        Calendar c = Calendar.getInstance();
        // Uses the default locale, unlike sendSnap, which formats with Locale.US.
        SimpleDateFormat sdf = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);
        String strDate = sdf.format(c.getTime());

        if (null == mUsername) return;
        if (!mSocket.connected()) return;
        // Clearing the flag makes the pending typing timeout emit nothing, so no "stop typing"
        // follows a send.
        mTyping = false;
        String message = mInputMessageView.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            mInputMessageView.requestFocus();
            return;
        }
        mInputMessageView.setText("");
        addMessage(mUsername, message, "", strDate, Integer.parseInt(mUserId), 0, ChatPagerActivity.FriendID, 1, "", "");
        JSONObject data = new JSONObject();
        try {
            data.put("username", mUsername);
            data.put("userid", mUserId);
            data.put("friendid", ChatPagerActivity.FriendID);
            data.put("message", message);
            data.put("datetime", strDate);
            data.put("image_filter", "");
            data.put("filter_password", "");
            Log.e("data", data + "");
        } catch (JSONException e) {
            return;
        }
        mSocket.emit("new message", data);
    }

    /**
     * Hides the soft keyboard for the view holding focus. With no focused view, getCurrentFocus
     * returns null and the NullPointerException is caught, so the call does nothing; it always
     * returns true.
     */
    public boolean onTouchEvent() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

        } catch (NullPointerException e) {

        }
        return true;
    }

    /**
     * Starts listening for "chatReceive", records APP_WORKING_IN_BACKGROUND as true with an
     * asynchronous apply, and refreshes the snap lists whenever the screen comes back to the
     * front.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(mReceiver, new IntentFilter("chatReceive"));
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        editor.apply();
        if (InternetConnection.checkConnection(getActivity())) {
            getChatImages();
        } else {
            InternetConnection.showSnack(getActivity(), false, rlChatActivity);
        }
    }

    /**
     * Writes the flag false with a synchronous commit, then unregisters the receiver. onPause must
     * follow a matching onResume, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    @Override
    public void onPause() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        editor.commit();
        getActivity().unregisterReceiver(mReceiver);
        super.onPause();
    }
}
