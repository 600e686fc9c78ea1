package io.successive.app.hush.libs.utils.pagerSlider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that can be told to move on by one page.
 */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Smoothly shows the next page; on the last page it stays put. */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int next = getCurrentItem() + 1;
        if (adapter != null && next < adapter.getCount()) {
            setCurrentItem(next, true);
        }
    }
}
