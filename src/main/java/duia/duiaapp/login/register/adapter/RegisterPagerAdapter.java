/*
 * Supplies the four pages of the phone registration pager, and their tab views, to an
 * IndicatorViewPager. getCount takes the page count from the titles array. getFragmentForPage
 * builds a new fragment for each position in step order: phone, verification code, password,
 * nickname. getViewForTab inflates a tab view or reuses one it is given.
 */
package duia.duiaapp.login.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetNickFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeFragment;

public class RegisterPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter
{

    /**
     * Only the length of this array is read, which fixes getCount at 4, so positions 0 to 3 are
     * the only ones getFragmentForPage is asked for.
     */
    private String[] titles = {"输入手机号", "输入验证码", "设置密码", "设置昵称"};
    private Context context;

    public RegisterPagerAdapter(FragmentManager fm, Context context)
    {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position)
    {
        // A position outside 0..3 matches no branch and returns null.
        Fragment fragment = null;
        if (position == 0)
        {
            fragment = new RegisterPhoneFragment();
        } else if (1 == position)
        {
            fragment = new RegisterVcodeFragment();
        } else if (2 == position)
        {
            fragment = new RegisterSetPWFragment();
        } else if (3 == position)
        {
            fragment = new RegisterSetNickFragment();
        }
        return fragment;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        // The cast relies on the root of view_login_tabtop being a TextView. The text is cleared
        // rather than taken from titles, so the tabs show no label.
        TextView textView = (TextView) convertView;
        textView.setText("");
        return convertView;
    }
}
