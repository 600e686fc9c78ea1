/*
 * Passes every adapter call to the wrapped adapter and adds only a scale animation when a row is
 * bound. With first-only on, mLastPosition holds the highest position animated so far, so a row
 * grows only if its position is above all earlier ones. For example, scrolling down animates rows
 * 5 and 6, but scrolling back to row 3 does not. Turning first-only off animates every bind.
 */
package io.successive.app.hush.libs.utils.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Wraps an adapter and scales each bound row up from the given factor. The wrapped adapter's
 * change notifications reach the RecyclerView directly.
 */
public class ScaleInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Starting scale for both axes; 0.5 makes a row grow from half size to full.
     */
    private final float mFrom;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    private boolean isFirstOnly = true;
    // rows at or below this position have already been animated
    private int mLastPosition = -1;

    /**
     * The raw adapter is taken as an adapter of plain ViewHolders, so any adapter type can be
     * wrapped.
     */
    @SuppressWarnings("unchecked")
    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter, float from) {
        mAdapter = adapter;
        mFrom = from;
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The wrapped adapter binds first, so the row's content is in place before it starts
        // growing.
        mAdapter.onBindViewHolder(holder, position);
        View view = holder.itemView;
        if (!isFirstOnly || position > mLastPosition) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f));
            set.setDuration(mDuration).setInterpolator(mInterpolator);
            set.start();
            mLastPosition = position;
        } else {
            // Set explicitly so the row shows at full size without depending on the state of the
            // reused view.
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        mAdapter.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on both adapters lets the RecyclerView hear notify calls made on either this
        // wrapper or the wrapped adapter.
        super.registerAdapterDataObserver(observer);
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mAdapter.unregisterAdapterDataObserver(observer);
    }
}
