/*
 * Connects NearByFragment's view fields to views in its inflated layout and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each id in the source view
 * and casts it to the field's type, failing if a view is absent. unbind clears the same eight
 * fields and drops the target, so a second call throws.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalRangeSeekbar;
import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalSeekbar;
import io.successive.app.hushh.R;

/**
 * NearByFragment_ViewBinding Class.
 *
 *
 * This class  used as ViewBinding Class.
 */
public class NearByFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between binding and unbind; null afterwards marks the bindings as cleared.
     */
    private NearByFragment target;

    @UiThread
    public NearByFragment_ViewBinding(NearByFragment target, View source) {
        this.target = target;

        // Each lookup passes a description of its field, which appears in the error when the id is
        // missing or the view has another type.
        target.lnNearbyList = Utils.findRequiredViewAsType(source, R.id.lnNearbyList, "field 'lnNearbyList'", LinearLayout.class);
        target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nearbyrecycler_view, "field 'recyclerView'", RecyclerView.class);
        target.rangeSeekbar = Utils.findRequiredViewAsType(source, R.id.yearsSeekBar, "field 'rangeSeekbar'", CrystalRangeSeekbar.class);
        target.KiloSeekbar = Utils.findRequiredViewAsType(source, R.id.kiloSeekbar, "field 'KiloSeekbar'", CrystalSeekbar.class);
        target.tvMinKilo = Utils.findRequiredViewAsType(source, R.id.minKiloTV, "field 'tvMinKilo'", TextView.class);
        target.tvMinYears = Utils.findRequiredViewAsType(source, R.id.minYearTV, "field 'tvMinYears'", TextView.class);
        target.tvMaxYears = Utils.findRequiredViewAsType(source, R.id.maxYearsTV, "field 'tvMaxYears'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearByFragment target = this.target;
        // A repeated unbind is rejected rather than ignored, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding the old view hierarchy, and any later
        // use of these fields sees null.
        target.lnNearbyList = null;
        target.avloadingIndicatorView = null;
        target.recyclerView = null;
        target.rangeSeekbar = null;
        target.KiloSeekbar = null;
        target.tvMinKilo = null;
        target.tvMinYears = null;
        target.tvMaxYears = null;
    }
}
