/*
 * Hosts three child pages, request, username search and nearby, in a NonSwipeableViewPager with
 * three indicator views. onCreateView builds the page list first and then initUI attaches it to
 * the pager, so addFragments must run before initUI. Tab clicks and page selections both go
 * through setSelectedItems, which shows one indicator view, and the clicks then move the pager.
 * The pager is also published through a static field so other classes can reach it.
 */
package io.successive.app.hushh.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eftimoff.viewpagertransformers.ForegroundToBackgroundTransformer;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.NonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

public class InviteRequestFragment extends BaseFragment {
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;

    @BindView(R.id.rlInvite)
    RelativeLayout rlInvite;

    /**
     * Page fragments in display order: 0 is request, 1 is search, 2 is nearby. The positions used
     * by setSelectedItems and the click handlers must match this order.
     */
    private ArrayList<Fragment> fragment;

    /**
     * Static, so it holds the pager of the most recently created view until that view is destroyed,
     * and other classes can reach it.
     */
    public static NonSwipeableViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the static pager only if it still belongs to this view, so a newer instance that
        // has already replaced it keeps its reference.
        if (rootView != null && pager == rootView.findViewById(R.id.view_pager)) {
            pager = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite, container, false);
        ButterKnife.bind(this, rootView);
        addFragments();
        initUI();
        return rootView;
    }

    private void initUI() {
        pager = (NonSwipeableViewPager) rootView.findViewById(R.id.view_pager);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        // FragmentPagerAdapter asks getItem only for positions whose fragment the manager does not
        // already hold.
        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragment));
        pager.setPageTransformer(true, new ForegroundToBackgroundTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 2 leave the indicators unchanged.
                switch (position) {
                    case 0:
                        setSelectedItems(0);
                        break;
                    case 1:
                        setSelectedItems(1);
                        break;
                    case 2:
                        setSelectedItems(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /*Set selected item on viewpager*/
    private void setSelectedItems(int pos) {
        // Shows the indicator for pos and hides the other two. For pos 1, view2 becomes visible
        // and view1 and view3 are gone; any other pos changes nothing.
        switch (pos) {
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                break;
            case 1:
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                break;
            case 2:
                view3.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.rlRequest)
    void Request() {
        // Keeps the soft keyboard hidden for this page. The username tab is the only tab that does
        // not set this mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setSelectedItems(0);
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.rlUsername)
    void Search() {
        setSelectedItems(1);
        // When the page actually changes, onPageSelected then sets the same indicator again.
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.rlNearBy)
    void NearBy() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setSelectedItems(2);
        pager.setCurrentItem(2);
    }

    public void addFragments() {
        fragment = new ArrayList<>();
        fragment.add(new RequestFragment());
        fragment.add(new SearchFragment());
        fragment.add(new NearByFragment());
    }

    /*viewpager adapter*/
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragment;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragment = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets the list size as its title, so with three pages each title is "3".
            return "" + fragment.size();
        }

        @Override
        public int getCount() {
            return this.fragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragment.get(position);
        }
    }


}
