package io.successive.app.hushh.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import io.successive.app.hushh.main.EditMatchedActivity;
import io.successive.app.hushh.utils.ImageUtil;

/**
 * Camera of AddMatchProfileActivity for one media slot of the matching profile. A photo, turned
 * upright, goes to EditMatchedActivity with add, num and Matched_id; a held shutter records a
 * video for PhotoVideoRedirectActivity as a "match" upload.
 */
public class AddMatchedFragment extends ChatCameraFragment {

    public static Fragment newInstance(boolean add, int num, String matchedId) {
        AddMatchedFragment fragment = new AddMatchedFragment();
        fragment.setArguments(arguments("match", add, matchedId, num));
        return fragment;
    }

    @Override
    void openPhotoEditor(Bitmap photo) {
        capturedImage = ImageUtil.rotateBitmap(photo, device.orientation());
        handOver(new Intent(getActivity(), EditMatchedActivity.class).putExtras(extras())
                .putExtra("Matched_id", extras().getString("id")));
    }
}
