/*
 * Supplies the fragments and tab views for an indicator view pager. The pager asks getCount for
 * the number of pages, getFragmentForPage for each page's fragment and getViewForTab for each tab.
 * Each tab view is inflated from a layout, or reused when the pager passes one back.
 */
package duia.duiaapp.login.auth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthSetPWFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthVcodeFragment;

public class AuthPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private int pageCount;

    public AuthPagerAdapter(FragmentManager fragmentManager, Context context, int pageCount) {
        super(fragmentManager);
        // not applied to the tabs, which show empty text
        String[] tabTitles = new String[]{"手机号", "验证码", "密码"};
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        // Comes straight from the constructor, while only positions 0 to 2 have fragments below.
        return pageCount;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // Each call builds a new instance: position 0 is AuthPhoneFragment, 1 is
        // AuthVcodeFragment, 2 is AuthSetPWFragment, and any other position returns null.
        if (position == 0) {
            fragment = new AuthPhoneFragment();
        } else if (1 == position) {
            fragment = new AuthVcodeFragment();
        } else if (2 == position) {
            fragment = new AuthSetPWFragment();
        }
        return fragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as it is, and only a null one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        // The cast assumes the root of view_login_tabtop is a TextView.
        TextView textView = (TextView) convertView;
        textView.setText("");
        return textView;

    }
}
