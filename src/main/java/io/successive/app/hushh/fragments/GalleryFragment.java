/*
 * Shows the device's external images in a grid once storage access is confirmed. onCreateView asks
 * for permissions. If they are already held, or the SDK is below 23, it builds the adapter at
 * once; otherwise onRequestPermissionsResult builds it after a grant to request 101.
 * setImagesAdapter checks that external storage is mounted and probes the thumbnails provider
 * before creating ImageAdapter. ImageAdapter runs its own query for image file paths and hands
 * each path to Glide as a circle-cropped thumbnail. The allowed flag carries the permission
 * outcome between askForStoragePermission and the callback.
 */
package io.successive.app.hushh.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseFragment;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class GalleryFragment extends BaseFragment {

    @BindView(R.id.rlGallery)
    RelativeLayout rlGallery;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.imageviewLarge)
    ImageView imageviewLarge;

    /**
     * Holds the thumbnails probe cursor. It is closed right after the adapter is created, because
     * ImageAdapter reads image paths through its own query.
     */
    private Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, rootView);
        // When a permission request is still pending, this returns false and only the toast is
        // shown. The grant callback sets allowed and builds the adapter.
        if (askForStoragePermission()) {
            setImagesAdapter();
        } else {
            showToast("Error! No permission for Storage!");
        }
        return rootView;
    }

    /*set adapter for gridview*/
    private void setImagesAdapter() {
        // Only the thumbnail IDs are projected, since the result is used just to check that the
        // provider answers with a non-null cursor.
        final String[] columns = {MediaStore.Images.Thumbnails._ID};
        final String orderBy = MediaStore.Images.Thumbnails._ID;
        String state = Environment.getExternalStorageState();
        // Any storage state other than MEDIA_MOUNTED, such as read-only or removed media, shows a
        // toast and leaves the grid without an adapter.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
            if (cursor != null) {
                // The adapter collects its image paths in its constructor, so the grid content
                // stays fixed until setImagesAdapter runs again.
                gridview.setAdapter(new ImageAdapter(getActivity()));
                cursor.close();
            }
        }
    }

    /**
     * Set to true once permission is known to be held, either directly by askForStoragePermission
     * or by the grant callback. Nothing in this class sets it back to false.
     */
    boolean allowed = false;

    /*Seek permission for storage*/
    public boolean askForStoragePermission() {
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // and allowed becomes true.
        if (Build.VERSION.SDK_INT >= 23) {
            // A request is made only when neither READ nor WRITE external storage is held. If
            // either one is already granted, the method treats storage as allowed.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The request goes through the fragment, so the result reaches this
                    // fragment's onRequestPermissionsResult.
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    // Both branches send the same request for read, camera and write access under
                    // code 101, which onRequestPermissionsResult matches.
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
            } else {
                allowed = true;
            }

        } else {
            allowed = true;
        }
        // Returns false while a request is pending, unless an earlier call or grant already set
        // allowed.
        return allowed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the order
                // of the requested array. An empty result array, as when the request is
                // interrupted, counts as a denial.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    Toast.makeText(getActivity(), "No permission for Storage", Toast.LENGTH_SHORT).show();
                } else {
                    allowed = true;
                    // The grid is built here because onCreateView skipped it while the request was
                    // pending.
                    setImagesAdapter();
                }
            }
        }
    }


/*Gridview adapter class for images*/

    private class ImageAdapter extends BaseAdapter {
        /**
         * Absolute file paths of the external images with duplicates removed, in the provider's
         * default order. The constructor fills it once.
         */
        private ArrayList<String> images;
        private Context context;

        public ImageAdapter(Context localContext) {
            context = localContext;
            images = getAllShownImagesPath(context);
        }

        public int getCount() {
            return images.size();

        }

        /**
         * Returns the position itself, boxed, not the image path.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {

            // A fresh holder is made on each call but is replaced by the tagged one when a row is
            // recycled. picturesView is then looked up again from the row, so the holder points at
            // this row's image view either way.
            ViewHolder holder = new ViewHolder();

            if (view == null) {
                holder.picturesView = new ImageView(context);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                view = inflater.inflate(R.layout.custom_gallery_images, viewgroup, false);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.picturesView = (ImageView) view.findViewById(R.id.imageview);
            holder.picturesView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide loads the file path at position i, circle-cropped, into the row's image view.
            // On a recycled row the new request replaces the one the view had before.
            Glide.with(context)
                    .load(images.get(i))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.picturesView);

            
            holder.picturesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            return view;
        }


        /*getAll images from the phone*/
        private ArrayList<String> getAllShownImagesPath(Context context) {
            Uri uri;
            Cursor cursor;
            int column_index_data, column_index_folder_name;
            ArrayList<String> listOfAllImages = new ArrayList<String>();
            String absolutePathOfImage = null;

            uri = Media.EXTERNAL_CONTENT_URI;
            // BUCKET_DISPLAY_NAME is requested and its index looked up. getColumnIndexOrThrow
            // throws IllegalArgumentException if either column is absent from the cursor.
            String[] projection = {MediaStore.MediaColumns.DATA, Media.BUCKET_DISPLAY_NAME};

            // A null selection and a null sort order return every external image in the provider's
            // default order.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);

            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(column_index_data);
                // contains scans the whole list for each row, so a path that appears twice is kept
                // once, at its first position. For example, rows a, b, a yield [a, b].
                if (!listOfAllImages.contains(absolutePathOfImage)) {
                    listOfAllImages.add(absolutePathOfImage);
                }
            }
            cursor.close();
            return listOfAllImages;
        }

        /**
         * Caches the row's image view through the row's tag.
         */
        class ViewHolder {

            private ImageView picturesView;

        }
    }
}
