/*
 * Overrides only animateAdd. The new row's view starts fully transparent and fades to opaque over
 * the add duration, and the start and finish are reported to the base animator so RecyclerView's
 * bookkeeping for the item stays in step.
 */
package io.successive.app.hush.libs.utils.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator that fades added items in; removals, moves and changes run as in
 * DefaultItemAnimator.
 */
public class FadeInAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0f);
        holder.itemView.animate().alpha(1f).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Without this, a cancelled fade would leave the row partly transparent.
                        holder.itemView.setAlpha(1f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.itemView.animate().setListener(null);
                        dispatchAddFinished(holder);
                    }
                }).start();
        // False tells RecyclerView that no runPendingAnimations call is needed, because the fade
        // has already started here.
        return false;
    }
}
