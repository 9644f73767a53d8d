/*
 * Presents a bottom-anchored card with a locally stored image and four share targets: WeChat
 * friends, WeChat Moments, Weibo and QQ. The caller passes the image path through setEntity before
 * the dialog's view is created. onActivityCreated then loads that file into the top image and
 * binds throttled clicks, and onClick hands the same path to ShareHelper for the chosen platform.
 * A hint line is shown only when SignCardHelper's state is 1.
 */
package com.evdanix.integral.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.UserSignShareEntity;
import com.evdanix.integral.helper.SignCardHelper;
import com.evdanix.integral.web.ShareHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class DailySignCardDialog extends BaseDialogHelper implements ClickListener {
    UserSignShareEntity entity;
    RelativeLayout rl_daily_sign_card;
    /**
     * Read when the view is built and again on every share click, so setEntity has to run before
     * the dialog is shown for the image and the shares to use the intended file.
     */
    String imagePath = "";
    int userSignState;

    public static DailySignCardDialog getInstance() {
        DailySignCardDialog dialog = new DailySignCardDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    public void setState(int userSignState) {
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.intg_dialog_daily_sign_card, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        TextView tvTishi = v.findViewById(R.id.tv_tishi);
        // State 1 shows the hint; any other value removes it from the layout with GONE rather than
        // leaving an empty gap.
        if (SignCardHelper.INSTANCE.getState() == 1)
            tvTishi.setVisibility(View.VISIBLE);
        else
            tvTishi.setVisibility(View.GONE);
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.tv_cancel), this);
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.ll_share_weixin), this);
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.ll_share_moments), this);
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.ll_share_sina), this);
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.ll_share_qq), this);
        rl_daily_sign_card = v.findViewById(R.id.rl_daily_sign_card);
        ImageView sdv_top = v.findViewById(R.id.sdv_top);
        sdv_top.setImageURI(Uri.parse("file://" + imagePath));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_share_weixin) {//微信好友
            ShareHelper.shareImage(getActivity(), Wechat.NAME, imagePath);
        } else if (v.getId() == R.id.ll_share_moments) {//微信朋友圈
            ShareHelper.shareImage(getActivity(), WechatMoments.NAME, imagePath);
        } else if (v.getId() == R.id.ll_share_sina) {//新浪微博
            ShareHelper.shareImage(getActivity(), SinaWeibo.NAME, imagePath);
        } else if (v.getId() == R.id.ll_share_qq) {//qq
            ShareHelper.shareImage(getActivity(), QQ.NAME, imagePath);
        }
        // Runs after every bound click. A share click both starts the share and closes the dialog,
        // and tv_cancel, which matches no branch, only closes it.
        dismiss();
    }

    /**
     * Stores the entity, sign state and image path, and returns this so the call can be chained
     * off getInstance.
     */
    public DailySignCardDialog setEntity(UserSignShareEntity entity, int state, String imagePath) {
        this.entity = entity;
        this.userSignState = state;
        this.imagePath = imagePath;
        return this;
    }
}
