/*
 * Supplies the two tabs of the login pager: position 0 is the verification-code login fragment and
 * position 1 is the password login fragment. Each tab header is a TextView inflated from a layout
 * and labelled from tabTitles.
 */
package duia.duiaapp.login.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;

public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter
{


    private Context context;
    /**
     * The array length sets the page count, and its order must match the positions in
     * getFragmentForPage.
     */
    private String tabTitles[] = new String[]{"验证码登录", "密码登录"};

    public TabPagerAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.context = mContext;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is created on each call; any position other than 0 or 1 returns null.
        if (position == 0) {
            return new LoginMsgFragment();
        } else if (1 == position) {
            return new LoginPWFragment();
        }
        return null;
    }

    /**
     * You can create a custom tabview
     */
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A convertView is reused when one is passed. The layout's root must be a TextView,
        // because it is cast to one below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        return convertView;
    }
}
