/*
 * Drives a red-packet dialog through four display states chosen by pageType. Type 1 shows the
 * unopened packet, 2 the amount received with share options, 3 the packet-gone notice, and 4 the
 * activity-ended notice with a buy-next-ticket button. Callers set money, shareIntegral, pageType
 * and a RedPackageDialogListener before showing, and onActivityCreated binds the views and renders
 * the stored type through showViewType. Tapping the open icon plays a FlipAnimation and reports
 * onOpenClick when it ends; the share, look-other and buy buttons go to the listener.
 * showRvOtherPeople swaps the buttons for a list of rob records, and the close icon backs out of
 * that list before it dismisses.
 */
package com.evdanix.integral.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.RobRecordInfoVo;
import com.evdanix.integral.ui.adapter.RobRecordsAdapter;
import com.evdanix.integral.ui.view.UserBalanceActivity;
import com.evdanix.integral.widget.FlipAnimation;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

import java.util.List;

public class RedPackageDialog extends BaseDialogHelper implements ClickListener {
    /**
     * Defaults to 1, the unopened view, when setPageType is not called before the view is created.
     */
    private int pageType = 1;
    private RelativeLayout rl_root_view;
    private ImageView iv_close, iv_open;
    private LinearLayout ll_money_layout, ll_money_layout2;
    private TextView tv_money;
    private TextView tv_wallet_text;
    private TextView tv_not_get;
    private LinearLayout ll_look_other;
    private TextView tv_share_h;
    private TextView tv_share_text;
    private RecyclerView rv_other_people;
    private RobRecordsAdapter recordsAdapter;
    /**
     * Read only when showViewType builds the share hint, so a change made after a type is shown
     * needs another showViewType call to appear.
     */
    private int shareIntegral;
    private String money;
    private RedPackageDialogListener listener;

    public static RedPackageDialog getInstance() {
        RedPackageDialog dialog = new RedPackageDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Clears every toggled child so that each showViewType branch only has to switch on its own
     * views. The root background is left alone because each of the four branches sets it.
     */
    private void hidenAllView() {
        iv_close.setVisibility(View.GONE);
        iv_open.setVisibility(View.GONE);
        ll_money_layout.setVisibility(View.GONE);
        ll_money_layout2.setVisibility(View.GONE);
        tv_not_get.setVisibility(View.GONE);
        ll_look_other.setVisibility(View.GONE);
        tv_share_h.setVisibility(View.GONE);
        tv_share_text.setVisibility(View.GONE);
        rv_other_people.setVisibility(View.GONE);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.intg_dialog_red_package, container, false);
    }

    /**
     * 把红包的钱为零的处理，如果是整数就有了。如果是小数就有小数
     */
    public String doubleTrans(String number) {
        // Null or empty input counts as 0; other non-numeric text makes parseDouble throw
        // NumberFormatException. Whole values drop their fraction: "5.00" parses to 5.0,
        // Math.round gives 5, the difference is 0, so "5" is returned. "2.5" leaves a non-zero
        // difference and returns "2.5".
        double num = TextUtils.isEmpty(number) ? 0D : Double.parseDouble(number);
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        rl_root_view = (RelativeLayout) v.findViewById(R.id.rl_root_view);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        BindingClickHelper.bindThrottledClick(iv_close, this);
        iv_open = (ImageView) v.findViewById(R.id.iv_open);
        BindingClickHelper.bindThrottledClick(iv_open, this);
        ll_money_layout = (LinearLayout) v.findViewById(R.id.ll_money_layout);
        ll_money_layout2 = (LinearLayout) v.findViewById(R.id.ll_money_layout2);
        tv_money = (TextView) v.findViewById(R.id.tv_money);
        tv_wallet_text = (TextView) v.findViewById(R.id.tv_wallet_text);
        BindingClickHelper.bindThrottledClick(tv_wallet_text, this);
        tv_not_get = (TextView) v.findViewById(R.id.tv_not_get);
        ll_look_other = (LinearLayout) v.findViewById(R.id.ll_look_other);
        BindingClickHelper.bindThrottledClick(ll_look_other, this);
        tv_share_h = (TextView) v.findViewById(R.id.tv_share_h);
        BindingClickHelper.bindThrottledClick(tv_share_h, this);
        tv_share_text = (TextView) v.findViewById(R.id.tv_share_text);
        rv_other_people = (RecyclerView) v.findViewById(R.id.rv_other_people);
        rv_other_people.setLayoutManager(new LinearLayoutManager(getContext()));
        recordsAdapter = new RobRecordsAdapter();
        rv_other_people.setAdapter(recordsAdapter);
        // The view fields are assigned only in this method, so showViewType and showRvOtherPeople
        // can run only after it. This first call renders whatever type was set beforehand.
        showViewType(pageType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Here close restores the button row instead of dismissing. The share hint stays
            // hidden for type 4 because that state never shows it.
            if (rv_other_people.getVisibility() == View.VISIBLE) {//如果正在显示其他领取红包的人
                ll_look_other.setVisibility(View.VISIBLE);
                tv_share_h.setVisibility(View.VISIBLE);
                tv_share_text.setVisibility(4 == pageType ? View.GONE : View.VISIBLE);
                rv_other_people.setVisibility(View.GONE);
            } else {//否则关闭dialog
                dismiss();
            }
        } else if (v.getId() == R.id.iv_open) {//点击拆开红包
            // The listener's onOpenClick arrives only after the animation ends, not on the tap
            // itself.
            startAnimation(iv_open);//开启翻转动画
        } else if (v.getId() == R.id.tv_wallet_text) {//跳转钱包
            getContext().startActivity(new Intent(getContext(), UserBalanceActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (v.getId() == R.id.tv_share_h) {
            // The same button has two roles. In type 4 its label reads buy-next-ticket and it
            // calls onBuyNextTicketClick. In every other type it shares, passing the current type
            // and the raw money string.
            if (4 == pageType) {//活动已结束，购买下次入场券
                if(listener!=null)
                    listener.onBuyNextTicketClick();
            } else {//分享得积分
                if(listener!=null)
                    listener.onShareClick(pageType,money);
            }
        } else if (v.getId() == R.id.ll_look_other) {
            if(listener!=null)
                listener.onLookOtherClick();
        }
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setRedPackageDialogListener(RedPackageDialogListener listener) {
        this.listener = listener;
    }

    public void setShareIntegral(int shareIntegral) {
        this.shareIntegral = shareIntegral;
    }

    /**
     * Fills the list with the given records and hides the button row; iv_close then undoes this
     * instead of dismissing. It needs the views that onActivityCreated binds.
     */
    public void showRvOtherPeople(List<RobRecordInfoVo> robData) {
        rv_other_people.setVisibility(View.VISIBLE);
        recordsAdapter.setNewData(robData);
        ll_look_other.setVisibility(View.GONE);
        tv_share_h.setVisibility(View.GONE);
        tv_share_text.setVisibility(View.GONE);
    }

    /**
     * 根据页面类型切换显示内容
     */
    public void showViewType(int pageType) {
        // Hides everything first, then stores the type so that later clicks and the close handler
        // act on it. A value outside 1 to 4 leaves every toggled view hidden.
        hidenAllView();
        this.pageType = pageType;
        if (1 == this.pageType) {//普通拆红包界面
            rl_root_view.setBackgroundResource(R.drawable.intg_qhb_qd3x);
            iv_open.setVisibility(View.VISIBLE);
        } else if (2 == this.pageType) {//拆到红包了
            rl_root_view.setBackgroundResource(R.drawable.intg_qhb_qs3x);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setImageResource(R.drawable.intg_qhb_gbhj3x);
            ll_money_layout.setVisibility(View.VISIBLE);
            ll_money_layout2.setVisibility(View.VISIBLE);
            ll_look_other.setVisibility(View.VISIBLE);
            tv_share_h.setVisibility(View.VISIBLE);
            tv_share_h.setText("分享喜悦");
            tv_share_text.setVisibility(View.VISIBLE);
            // For example, shareIntegral 20 produces 分享再送20积分.
            tv_share_text.setText("分享再送" + shareIntegral + "积分");
            // money passes through doubleTrans, so "8.00" is shown as 8.
            tv_money.setText(doubleTrans(money));
        } else if (3 == this.pageType) {//抢完红包了
            rl_root_view.setBackgroundResource(R.drawable.intg_qhb_hbw3x);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setImageResource(R.drawable.intg_qhb_gbbj3x);
            tv_not_get.setVisibility(View.VISIBLE);
            tv_not_get.setText("很遗憾，红包派完了");
            ll_look_other.setVisibility(View.VISIBLE);
            tv_share_h.setVisibility(View.VISIBLE);
            tv_share_h.setText("分享好友");
            tv_share_text.setVisibility(View.VISIBLE);
            tv_share_text.setText("分享再送" + shareIntegral + "积分");
        } else if (4 == this.pageType) {//活动已经结束
            rl_root_view.setBackgroundResource(R.drawable.intg_qhb_hbw3x);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setImageResource(R.drawable.intg_qhb_gbbj3x);
            tv_not_get.setVisibility(View.VISIBLE);
            tv_not_get.setText("很遗憾，活动已经结束了");
            ll_look_other.setVisibility(View.VISIBLE);
            tv_share_h.setVisibility(View.VISIBLE);
            tv_share_h.setText("购买下次入场券");
        }
    }

    /**
     * 执行拆开红包翻转动画
     */
    public void startAnimation(final View view) {
        // getWidth() / 2 is integer division done before widening to float, so a view 101 px wide
        // pivots at x 50.
        final float centerX = view.getWidth() / 2;
        final float centerY = view.getHeight() / 2;

        // Spins from 0 to 540 degrees, one and a half turns, over 1000 ms, speeding up toward the
        // end.
        FlipAnimation flipAnimation = new FlipAnimation(0, 3 * 180, centerX, centerY);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        flipAnimation.setDuration(1000);
        //fillAfter 为 false，动画执行完成后还原到未开始之前
        flipAnimation.setFillAfter(false);
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This dialog does not change its own state after opening; the listener may call
                // showViewType with the result type.
                if (listener != null)
                    listener.onOpenClick();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(flipAnimation);
    }

    /**
     * Callbacks for the actions the dialog hands off: opening after the flip, sharing with the
     * current type and money, listing other recipients, and buying the next ticket.
     */
    public interface RedPackageDialogListener{
        void onOpenClick();
        void onShareClick(int type,String money);
        void onLookOtherClick();
        void onBuyNextTicketClick();
    }
}
