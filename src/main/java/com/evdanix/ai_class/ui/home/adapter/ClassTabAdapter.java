/*
 * Supplies a tabbed pager with four fixed tabs. Each page is a new ClassListDataNewFragment that
 * receives its tab position as the "intent_int_index" argument. Each tab label is inflated from
 * ai_class_list_tab and given a width that depends on its position. The tabTitles array sets both
 * the page count and the tab text, so adding a title adds a page.
 */
package com.evdanix.ai_class.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassListDataNewFragment;
import com.evdanix.tool_core.utils.CommonUtils;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class ClassTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] tabTitles;
    private Context context;

    public ClassTabAdapter(FragmentManager fm, Context c) {
        super(fm);
        context = c;
        // Order matters: the index of each title, 0 to 3, is the position handed to the fragment
        // and to the width switch below.
        tabTitles = new String[]{"全部", "系统班", "专题课", "加课"};
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }


    @Override
    public Fragment getFragmentForPage(int position) {

        // A new fragment is built on every call, and the position is the only thing that
        // distinguishes one page from another.
        ClassListDataNewFragment classListDataNewFragment = new ClassListDataNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_int_index", position);
        classListDataNewFragment.setArguments(bundle);
        return classListDataNewFragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        convertView = LayoutInflater.from(context).inflate(R.layout.ai_class_list_tab, container, false);

        // Positions 0 and 3 get 46dp and positions 1 and 2 get 64dp; any other position would keep
        // the width set in the layout.
        switch (position){
            case 0:
                convertView.getLayoutParams().width = CommonUtils.dp2px(46.0F);
                break;
            case 1:
            case 2:
                convertView.getLayoutParams().width = CommonUtils.dp2px(64.0F);
                break;
            case 3:
                convertView.getLayoutParams().width = CommonUtils.dp2px(46.0F);
                break;
        }

        // The cast assumes the root of ai_class_list_tab is a TextView; any other root view throws
        // ClassCastException here.
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        return convertView;
    }
}
