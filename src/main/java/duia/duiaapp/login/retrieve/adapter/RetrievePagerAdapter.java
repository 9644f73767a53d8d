/*
 * Supplies the password-recovery pager: phone entry, code verification and new password, with a
 * new fragment built each time a page is requested. The constructor's count sets how many pages
 * are shown, and every tab reuses one inflated label layout.
 */
package duia.duiaapp.login.retrieve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

public class RetrievePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private int pageCount;
    private Context context;

    public RetrievePagerAdapter(FragmentManager fm, Context context, int pageCount) {
        super(fm);
        String[] tabTitle = new String[]{"手机号", "验证码", "密码"};
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Only positions 0, 1 and 2 map to a fragment; any other position returns null, so a count
        // above 3 leaves the later pages without one.
        if (0 == position) {
            return new RetrievePhoneFragment();

        } else if (1 == position) {
            return new RetrieveVcodeFragment();

        } else if (2 == position) {
            return new RetrieveSetPWFragment();
        }

        return null;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Inflates only when no view is being recycled; the cast below relies on that layout's
        // root being a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        // Text is reset on every bind, so a recycled tab never keeps an earlier label.
        textView.setText("");
        return convertView;
    }
}
