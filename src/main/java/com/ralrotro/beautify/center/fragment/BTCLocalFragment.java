/*
 * Shows two local pages, wallpaper and lock screen, in a ViewPager that is kept in step with a
 * radio-button title bar. onCreateView finds the views, registers both listeners, then checks the
 * wallpaper button and attaches the adapter. Checking a button moves the pager, and selecting a
 * page checks the matching button, so either side can drive the other. The pages live in
 * fragmentList and are created only once, through the child fragment manager.
 */
package com.ralrotro.beautify.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralrotro.beautify.center.IdRes;
import com.ralrotro.beautify.center.LayoutRes;

import java.util.ArrayList;

public class BTCLocalFragment extends BTCBaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * The index equals the pager position and the radio mapping: 0 is wallpaper and 1 is lock
     * screen. The adapter's count is this list's size, so adding a page also needs matching cases
     * in onCheckedChanged and onPageSelected.
     */
    public ArrayList<BTCBaseFragment> fragmentList = new ArrayList<BTCBaseFragment>();
    private RadioGroup radio_group_title;
    private ViewPager mViewPager;
    RadioButton radio_wallpaper, radio_lockscreen, radio_widget;

    private void initView(View rootView) {
        mViewPager = (ViewPager) rootView.findViewById(IdRes.viewPager);
        radio_group_title = (RadioGroup) rootView.findViewById(IdRes.radioGroupTitle);
        radio_wallpaper = (RadioButton) rootView.findViewById(IdRes.radioWallpaper);
        radio_lockscreen = (RadioButton) rootView.findViewById(IdRes.radioLockscreen);
        radio_widget = (RadioButton) rootView.findViewById(IdRes.radioWidget);

        // The widget button stays hidden because only two pages are built, and onCheckedChanged
        // has no case for its id.
        radio_widget.setVisibility(View.GONE);
    }

    private void initEvent() {
        radio_group_title.setOnCheckedChangeListener(this);
        addOnPageChangeListener();
    }

    private void initData() {
        // Starts the title bar on the wallpaper button to match page 0, which is the pager's first
        // page.
        radio_wallpaper.setChecked(true);
        // Built once: a re-created view keeps the pages the child fragment manager holds.
        if (fragmentList.isEmpty()) {
            fragmentList.add(new BTCLocalWallPaperFragment());
            fragmentList.add(new BTCLocalLockScreenFragment());
        }

        setAdapter();
    }

    /**
     * 为ViewPager绑定适配器
     */
    private void setAdapter() {
        // FragmentPagerAdapter finds existing pages by tag in the child fragment manager and only
        // detaches pages that scroll away, so getItem runs at most once per position while that
        // manager keeps them.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is re-created the pager shows the restored page, not getItem's:
                // list that one, since the back key reaches the pages through the list.
                BTCBaseFragment page = (BTCBaseFragment) super.instantiateItem(container, position);
                fragmentList.set(position, page);
                return page;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentLocal, container, false);
        initView(view);
        initEvent();
        initData();
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps a button id to a pager index. Any other id, such as the hidden widget button,
        // leaves the page unchanged.
        if (checkedId == IdRes.radioWallpaper) {
            mViewPager.setCurrentItem(0);
        } else if (checkedId == IdRes.radioLockscreen) {
            mViewPager.setCurrentItem(1);
        }
    }

    private void addOnPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The inverse of onCheckedChanged. Checking the button fires that listener, which
                // asks for the page that is already current, so the pair settles instead of
                // looping.
                if (position == 0) {
                    radio_wallpaper.setChecked(true);
                } else if (position == 1) {
                    radio_lockscreen.setChecked(true);
                } else if (position == 2) {
                    radio_widget.setChecked(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
