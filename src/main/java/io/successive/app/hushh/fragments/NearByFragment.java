/*
 * Shows a list of nearby users, filtered by distance and age range, and fetches it again whenever
 * a slider is released. On creation and after each slider release, hasLocation checks the location
 * permission and the tracker, then stores the coordinates in HushConstants. NearBy then posts
 * those coordinates, the current km and age bounds and INTEREST through Retrofit. The response is
 * reduced to online, unblocked users, each tagged with a request-state code, and handed to a new
 * adapter. The three filter fields and INTEREST are the state every request reads, and
 * startAnim/stopAnim swap the list for a spinner around each call.
 */
package io.successive.app.hushh.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnRangeSeekbarChangeListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnRangeSeekbarFinalValueListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnSeekbarChangeListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnSeekbarFinalValueListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalRangeSeekbar;
import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalSeekbar;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.NearBYCustomAdapter;
import io.successive.app.hushh.dataModel.NearByData;
import io.successive.app.hushh.pojoModel.nearBy.NearByMessage;
import io.successive.app.hushh.pojoModel.nearBy.NearByRequest;
import io.successive.app.hushh.pojoModel.nearBy.NearByResponse;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class NearByFragment extends BaseFragment {

    /**
     * Interest filter sent with every request. Because it is static, a value set elsewhere
     * outlives this instance, and init replaces it with HushConstants.INTEREST_BOTH only while it
     * is still null.
     */
    public static String INTEREST;

    @BindView(R.id.lnNearbyList)
    LinearLayout lnNearbyList;

    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;

    //Recycler View
    @BindView(R.id.nearbyrecycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.yearsSeekBar)
    CrystalRangeSeekbar rangeSeekbar;

    @BindView(R.id.kiloSeekbar)
    CrystalSeekbar KiloSeekbar;

    @BindView(R.id.minKiloTV)
    TextView tvMinKilo;

    @BindView(R.id.minYearTV)
    TextView tvMinYears;

    @BindView(R.id.maxYearsTV)
    TextView tvMaxYears;

    /**
     * Current filter values read by every NearBy call. The final-value listeners overwrite them,
     * so after a slider release every later request uses the new values instead of these defaults,
     * including the one made after a permission grant.
     */
    int initialKM = 1;
    int initialMinYr = 16;
    int initialMaxYr = 50;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(R.layout.fragment_nearby, container, false);

        // Binding must come before init(), which dereferences the bound seekbars and text views.
        ButterKnife.bind(this, rootView);

        init();
        // If permission is not yet held, askForLocPermission starts the system request and returns
        // false. The alert then shows, and the first fetch happens in onRequestPermissionsResult
        // once the user grants it.
        if (getActivity() != null) {
            if (hasLocation()) {
                NearBy(initialKM, initialMinYr, initialMaxYr);
            } else {
                AlertDialogs.showErrorAlert(getActivity(), getResources().getString(R.string.error_enable_gps));
            }
        }

        return rootView;
    }

    /**
     * Registers the slider listeners, then sets each slider's bounds and start positions to the
     * defaults and writes matching labels, for example "1 Km", "16 Yrs" and "50 Yrs".
     */
    private void init() {
        if (INTEREST == null) {
            INTEREST = HushConstants.INTEREST_BOTH;
        }
        getRangeListeners();

        KiloSeekbar.setMinValue(initialKM);
        rangeSeekbar.setMinValue(initialMinYr);
        rangeSeekbar.setMaxValue(initialMaxYr);
        rangeSeekbar.setMinStartValue(initialMinYr);
        rangeSeekbar.setMaxStartValue(initialMaxYr);

        tvMinKilo.setText(initialKM + " Km");
        tvMinYears.setText(initialMinYr + " Yrs");
        tvMaxYears.setText(initialMaxYr + " Yrs");

    }

    /**
     * Each slider gets two listeners. The change listeners only refresh labels while dragging. The
     * final-value listeners store the released value and issue one request, so a drag makes a
     * single network call rather than one per step.
     */
    private void getRangeListeners() {

        KiloSeekbar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                tvMinKilo.setText(value + " Km");
            }
        });

        KiloSeekbar.setOnSeekbarFinalValueListener(new OnSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue) {
                tvMinKilo.setText(minValue + " Km");
                // The value is stored as an int via its string form. For example, releasing at 5
                // sends distance "5" together with the current age bounds.
                initialKM = Integer.parseInt(String.valueOf(minValue));

                // A callback can arrive after the fragment is detached, when getActivity() is null
                // and the location checks would have no context.
                if (getActivity() != null) {
                    if (hasLocation()) {
                        NearBy(initialKM, initialMinYr, initialMaxYr);
                    } else {
                        AlertDialogs.showErrorAlert(getActivity(), getResources().getString(R.string.error_enable_gps));

                    }
                }
            }

        });

        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                tvMinYears.setText(minValue + " Yrs");
                tvMaxYears.setText(maxValue + " Yrs");
            }
        });

        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                // Both bounds are replaced together. For example, releasing the range at 20 to 35
                // makes the next request carry startAge "20" and endAge "35" with the current
                // distance.
                initialMinYr = Integer.parseInt(String.valueOf(minValue));
                initialMaxYr = Integer.parseInt(String.valueOf(maxValue));

                if (getActivity() != null) {
                    if (hasLocation()) {
                        NearBy(initialKM, initialMinYr, initialMaxYr);
                    } else {
                        AlertDialogs.showErrorAlert(getActivity(), getResources().getString(R.string.error_enable_gps));

                    }
                }
            }
        });


    }

    /**
     * Returns true only when the permission check passes and the tracker reports tracking enabled.
     * On success it overwrites the shared HushConstants coordinates that NearBy reads; on any
     * false result the coordinates stay as they were.
     */
    private boolean hasLocation() {

        if (askForLocPermission()) {
            GPSTracker tracker = new GPSTracker(getActivity());
            if (tracker.getIsGPSTrackingEnabled()) {
                HushConstants.Latitude = String.valueOf(tracker.latitude);
                HushConstants.Longitude = String.valueOf(tracker.longitude);

                return true;
            }
        }
        return false;
    }

    /**
     * Builds the request from the arguments (distance in km and the age bounds), the shared
     * coordinates, INTEREST and the stored user id, and sends the saved token with it. The call is
     * enqueued asynchronously; without connectivity only a toast appears and the current list is
     * left untouched.
     */
    private void NearBy(int i, int minYr, int maxYr) {


        String token = SharedpreferenceUtility.getInstance(getActivity()).getString("token");

        if (InternetConnection.checkConnection(getActivity())) {
            // Hides the list and shows the spinner until onResponse or onFailure calls stopAnim.
            startAnim();
            // Create the Retrofit instance
            RetroInterface retroInterface = RetroClient.getApiServices();
            // Create the call on Retrofit using the
            // defined endpoint
            NearByRequest nearByRequest = new NearByRequest();
            nearByRequest.setUserId(CommonUtils.USER_ID(getActivity()));
            // Numbers go into the request as strings, so 1 becomes "1".
            nearByRequest.setDistance(String.valueOf(i));
            nearByRequest.setStartAge(String.valueOf(minYr));
            nearByRequest.setEndAge(String.valueOf(maxYr));
            nearByRequest.setUserLat(HushConstants.Latitude);
            nearByRequest.setUserLong(HushConstants.Longitude);
            nearByRequest.setInterest(INTEREST);

            Call<NearByResponse> nearByResponseCall = retroInterface.getNearBy(nearByRequest, token);

            // Enqueue the asynchronous request and handle the callback
            nearByResponseCall.enqueue(new Callback<NearByResponse>() {
                @Override
                public void onResponse(Call<NearByResponse> call, Response<NearByResponse> response) {
                    // The spinner is cleared for every HTTP response, error codes included, before
                    // any parsing.
                    stopAnim();

                    if (response.isSuccessful()) {
                        // Only a body status of 1 rebuilds the list. Any other status, an
                        // unsuccessful HTTP code or a null message list leaves the previous
                        // adapter in place.
                        if (response.body().getStatus() == 1) {
                            List<NearByData> nearByData = new ArrayList<>();
                            if (response.body().getMessage() != null) {
                                // Entries are read in response order, and the surviving ones keep
                                // that order in the list.
                                for (int i = 0; i < response.body().getMessage().size(); i++) {

                                    // Concatenating with "" turns a null field into the text
                                    // "null", so missing values can be compared as strings below.
                                    // A user whose online status is exactly "0" is skipped.
                                    String strOnlineStatus = String.valueOf("" + response.body().getMessage().get(i).getOnlinestatus());

                                    if (!strOnlineStatus.equals("0")) {
                                        String strReqStatus = String.valueOf("" + response.body().getMessage().get(i).getRequeststatus());
                                        Integer intBlockStatus = response.body().getMessage().get(i).getBlockstatus();

                                        String strBlockStatus = String.valueOf("" + intBlockStatus);
                                        String userOne = String.valueOf("" + response.body().getMessage().get(i).getUserOne());
                                        int status;
                                        if (getActivity() != null) {

                                            // A missing block status (text "null") or one equal to
                                            // STATUS_UNBLOCK keeps the user, and any other value
                                            // drops them. The null test comes first, so equals is
                                            // never called on a null Integer.
                                            if (strBlockStatus.equalsIgnoreCase("null") || intBlockStatus.equals(HushConstants.STATUS_UNBLOCK)) {

                                                // map the request status and its sender to a list item state
                                                switch (strReqStatus) {
                                                    // Codes handed to the adapter are as follows. A
                                                    // request status of "1" gives 3. A status of "0"
                                                    // gives 1 when userOne is the current user and 2
                                                    // when userOne is this listed user. Everything else
                                                    // gives 0, including a "0" status with a null or
                                                    // unrelated userOne.
                                                    case "1":
                                                        status = 3;
                                                        break;
                                                    case "0":
                                                        if (!userOne.equals("null")) {

                                                            if (userOne.equals(String.valueOf(CommonUtils.USER_ID(getActivity())))) {
                                                                status = 1;
                                                            } else if (userOne.equals(String.valueOf(response.body().getMessage().get(i).getId()))) {
                                                                status = 2;
                                                            } else
                                                                status = 0;

                                                        } else
                                                            status = 0;

                                                        break;

                                                    default:
                                                        status = 0;
                                                        break;

                                                }

                                                // Each kept user becomes one item holding the name,
                                                // id, about text, image, distance and age from the
                                                // response, plus the computed state code.
                                                nearByData.add(new NearByData(response.body().getMessage().get(i).getUserName(),
                                                        response.body().getMessage().get(i).getId(),
                                                        response.body().getMessage().get(i).getAbout(),
                                                        response.body().getMessage().get(i).getProfileImage(),
                                                        response.body().getMessage().get(i).getDistance(),
                                                        response.body().getMessage().get(i).getAge(),
                                                        status));
                                            }
                                        }
                                    }

                                }
                                if (getActivity() != null) {
                                    // Each successful response installs a new layout manager,
                                    // animator and adapter, replacing the whole list instead of
                                    // updating it.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    recyclerView.setItemAnimator(new FadeInAnimator());
                                    recyclerView.setAdapter(CommonUtils.setAnimAdapter(new NearBYCustomAdapter(getActivity(), nearByData)));
                                }
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Call<NearByResponse> call, Throwable t) {
                    if (getActivity() != null) {

                        // A failure only clears the spinner. No message is shown, and the list
                        // keeps its earlier contents.
                        stopAnim();
                    }

                }
            });
        } else
            showToast("Sorry! Not connected to internet");
    }


    public void startAnim() {
        lnNearbyList.setVisibility(View.GONE);
        avloadingIndicatorView.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses startAnim, making the list visible again whether or not new data was loaded.
     */
    public void stopAnim() {
        avloadingIndicatorView.setVisibility(View.GONE);
        lnNearbyList.setVisibility(View.VISIBLE);
    }

    /**
     * Set to true on a grant or when the permission is already held. Nothing in this class sets it
     * back to false, and askForLocPermission returns it unchanged when it starts a request.
     */
    boolean allowed = false;

    /*
           * Asking for Location Permission
           */

    public boolean askForLocPermission() {
        // Before Android 6.0 (API 23) permissions are granted at install, so only newer versions
        // check at runtime.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Both branches ask for fine and coarse location with request code 101, which
                // onRequestPermissionsResult matches. The request call returns immediately, so
                // this method returns allowed while the dialog is still showing.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            101);

                } else {

                    requestPermissions(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            101);

                }
            } else {
                allowed = true;
            }
        } else {
            allowed = true;
        }
        return allowed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 101 is handled. The decision uses the first result, fine location, and a grant
        // fetches with the current filters and whatever coordinates HushConstants last held.
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    allowed = true;
                    NearBy(initialKM, initialMinYr, initialMaxYr);

                } else {

                    // A denial or a cancelled request shows the permission_location string as a
                    // toast and fetches nothing.
                    showToast(getActivity().getResources().getString(R.string.permission_location));

                }
                return;
            }
        }
    }



}
