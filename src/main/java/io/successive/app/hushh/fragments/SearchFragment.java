/*
 * Runs a user search as the user types and shows the results in a list. Each text change in
 * usernameEditText calls SearchName, which cancels the request still held in searchCall and sends
 * a new one with the stored token and user id. On success it maps each returned user to a
 * SearchData carrying a request status code, then sets a fresh adapter. startAnim and stopAnim
 * swap the list for the loading indicator during a request. HideKeypad watches layout changes to
 * tell whether the soft keyboard is open, and toggles two views from an activity_user_home layout
 * inflated in onCreateView.
 */
package io.successive.app.hushh.fragments;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.SearchListAdapter;
import io.successive.app.hushh.dataModel.SearchData;
import io.successive.app.hushh.pojoModel.searchByName.SearchMessage;
import io.successive.app.hushh.pojoModel.searchByName.SearchRequest;
import io.successive.app.hushh.pojoModel.searchByName.SearchResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class SearchFragment extends BaseFragment {

    @BindView(R.id.usernameEdittext)
    EditText usernameEditText;
    @BindView(R.id.rlSearchMain)
    RelativeLayout rlSearchMain;
    @BindView(R.id.recyclerviewSearch)
    RecyclerView recyclerView;
    @BindView(R.id.lnSearchList)
    LinearLayout lnSearchList;
    LinearLayout lin_layout;
    View viewTab;
    View view;
    /**
     * The last call sent, kept so the next search can cancel it first.
     */
    Call<SearchResponse> searchCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Keeps the soft keyboard hidden when the window first shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Inflated without a parent; lin_layout and viewTab are looked up in it for HideKeypad.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_user_home, null, false);

        lin_layout = (LinearLayout) view.findViewById(R.id.lin_layout);
        viewTab = view.findViewById(R.id.viewTab);

        // Binding comes before HideKeypad and init, which use rlSearchMain and usernameEditText.
        ButterKnife.bind(this, rootView);
        HideKeypad();
        init();
        return rootView;
    }

    private void init() {
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new request, including one that clears the text. The
                // previous call is cancelled, so only the latest request sets the list.
                SearchName(s.toString());
            }
        });
    }

    /**
     * Hides the list and shows the loading indicator, which is looked up by id on each call.
     */
    public void startAnim() {
        recyclerView.setVisibility(View.GONE);
        rootView.findViewById(R.id.avloadingIndicatorView).setVisibility(View.VISIBLE);
    }

    public void stopAnim() {
        rootView.findViewById(R.id.avloadingIndicatorView).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on each global layout of rlSearchMain. The keypad height is the root view height minus
     * the bottom of the visible window frame, and a height above 15% of the root height counts as
     * an open keyboard. Example: with a root of 2000 px and a frame bottom of 1200 px, the height
     * is 800, which is over 300, so both views hide; with a frame bottom of 1900 the height is
     * 100, so they show.
     */
    private void HideKeypad() {
        rlSearchMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlSearchMain.getWindowVisibleDisplayFrame(r);
                int screenHeight = rlSearchMain.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    viewTab.setVisibility(View.GONE);
                    lin_layout.setVisibility(View.GONE);
                } else {
                    viewTab.setVisibility(View.VISIBLE);
                    lin_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * With no connection, this shows a snackbar and returns without cancelling the earlier call or
     * showing the indicator.
     */
    private void SearchName(String name) {
        SharedpreferenceUtility sp = SharedpreferenceUtility.getInstance(getActivity());
        String token = sp.getString("token");
        if (!InternetConnection.checkConnection(getActivity())) {
            if (getActivity() != null) {
                InternetConnection.showSnack(getActivity(), false, rlSearchMain);
            }
            return;
        }
        startAnim();
        RetroInterface serviceinterface = RetroClient.getApiServices();
        SearchRequest search = new SearchRequest();
        search.setUserId(CommonUtils.USER_ID(getActivity()));
        search.setName(name);
        // A cancelled call reaches onFailure with isCanceled true, so it neither hides the
        // indicator nor replaces the list.
        if (searchCall != null) {
            searchCall.cancel();
        }
        Call<SearchResponse> call = serviceinterface.getSearchResult(search, token);
        searchCall = call;
        call.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // The indicator hides for any response, including an unsuccessful one.
                stopAnim();
                // Only a successful HTTP response with status 1 and a non-null message list
                // replaces the adapter; anything else keeps the previous list.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        List<SearchData> mNotificationData = new ArrayList<>();
                        List<SearchMessage> messages = response.body().getMessage();

                        if (messages != null) {
                            for (int i = 0; i < response.body().getMessage().size(); i++) {
                                Integer Status = response.body().getMessage().get(i).getBlockstatus();
                                // Appending "" turns a null Integer into the string "null", so
                                // null can be compared as text. The request status and the
                                // requesting user are handled the same way.
                                String blockStatus = String.valueOf(Status + "");
                                int status = 0;
                                String requestStatus = String.valueOf(response.body().getMessage().get(i).getRequeststatus() + "");
                                String reqUser = String.valueOf(response.body().getMessage().get(i).getUserOne() + "");
                                if (blockStatus.equalsIgnoreCase("null") || Status.equals("1")) {
                                    // Request status null gives code 0, and "1" gives 3. For "0",
                                    // the code is 1 when the requesting user is the signed-in
                                    // user, 2 when it is the listed user, and 0 when no requesting
                                    // user is set. Example: status 0 with userOne equal to the
                                    // signed-in id 42 gives 1. Any other request status, or "0"
                                    // with an id matching neither, keeps 0.
                                    switch (requestStatus) {
                                        case "null":
                                            status = 0;
                                            break;
                                        case "0":
                                            if (reqUser.equals("null")){
                                                status = 0;
                                            }
                                            else if (reqUser.equals(String.valueOf(CommonUtils.USER_ID(getActivity())))){
                                                status = 1;
                                            }
                                            else if (reqUser.equals(String.valueOf(response.body().getMessage().get(i).getId()))){
                                                status = 2;
                                            }
                                            break;
                                        case "1":
                                            status = 3;
                                            break;
                                    }
                                    SearchData searchData =new SearchData(response.body().getMessage().get(i).getUserName(), response.body().getMessage().get(i).getId(), response.body().getMessage().get(i).getAbout(), response.body().getMessage().get(i).getProfileImage(), response.body().getMessage().get(i).getDob(), response.body().getMessage().get(i).getAge(), response.body().getMessage().get(i).getLikestatus(), Status, response.body().getMessage().get(i).getRequeststatus(), status);
                                    mNotificationData.add(searchData);
                                }
                            }
                            stopAnim();
                            // A new layout manager, animator and adapter are set on every result,
                            // so the whole list is replaced each time.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setItemAnimator(new FadeInAnimator());
                            recyclerView.setAdapter(CommonUtils.setAnimAdapter(new SearchListAdapter(getActivity(), mNotificationData)));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // On failure other than a cancel, the indicator hides and the previous list shows again.
                if (!call.isCanceled()) {
                    stopAnim();
                }
            }
        });
    }
}
