/*
 * Supplies the pages and tab views of the bind flow's indicator pager: phone entry, code entry and
 * nickname. The caller's pageCount sets how many pages exist, and each position maps to a new
 * fragment. Tabs are reused text views left blank.
 */
package duia.duiaapp.login.bind.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeFragment;

public class BindPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private int pageCount;
    private Context context;

    public BindPagerAdapter(FragmentManager fm, Context context, int pageCount) {
        super(fm);
        String[] titles = {"绑定手机号", "验证码", "昵称"};//下方存在三个fragment内容
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A fresh fragment is made per call; any position other than 0, 1 or 2 gets null.
        if (position == 0) {
            return new BindPhoneFragment();
        } else if (1 == position) {
            return new BindVcodeFragment();
        } else if (2 == position) {
            return new BindSetNickFragment();
        }
        return null;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflated only when no recycled view is given; the layout's root must be a TextView
            // for the cast below.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        // tabs carry no title text
        textView.setText("");

        return textView;
    }
}
