/*
 * Creates each thumbnail as a plain ImageView sized in code, so no layout is inflated, and binds
 * it from the ImagePathModel at that position. Glide loads either the play drawable or the item's
 * path, showing the placeholder while loading and on error. The click handler looks the item up
 * again by the holder's current position and passes both to the listener.
 */
package io.successive.app.hushh.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.ImagePathModel;
import io.successive.app.hushh.interfaces.MyClickListener;

import java.util.List;

/**
 * Small square thumbnails of one match card's media. An image shows itself; a video (type "2")
 * shows the play icon. A tap hands the position and item to the listener.
 */
public class TinderChildImageAdapter extends RecyclerView.Adapter<TinderChildImageAdapter.ViewHolder> {

    /**
     * Thumbnail side and margin in dp, turned into pixels with the screen density when holders are
     * created.
     */
    private static final int SIZE_DP = 48;
    private static final int MARGIN_DP = 4;

    private final Context context;
    private final List<ImagePathModel> paths;
    private final MyClickListener<ImagePathModel> listener;

    public TinderChildImageAdapter(Context context, List<ImagePathModel> paths, MyClickListener<ImagePathModel> listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // The cast truncates to whole pixels: at density 2.625 the 48 dp side gives 126 px and the
        // 4 dp margin 10.5, so 10 px.
        int size = (int) (SIZE_DP * density);
        int margin = (int) (MARGIN_DP * density);
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImagePathModel item = paths.get(position);
        // The constant comes first, so an item with a null type is loaded as an image instead of
        // throwing.
        if ("2".equals(item.getType())) {
            Glide.with(context).load(R.drawable.play).into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(item.getPath())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                    .into(holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A null listener, or a row that is already being removed, makes the tap do
                // nothing.
                if (pos != RecyclerView.NO_POSITION && listener != null) {
                    listener.onMyClick(pos, paths.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
