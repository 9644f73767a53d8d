/*
 * Shows an exchanged commodity and lets the user share it. The ids come from the intent before the
 * views exist; after the views are set up, the commodity is loaded by id and its name filled in.
 * Each of the four share buttons goes through onClick, which picks the platform by view id and
 * passes the commodity and change id to ShareHelper, with this activity as the share view.
 */
package com.evdanix.integral.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.CommodityCallback;
import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.integral.repository.IntegralModelImpl;
import com.evdanix.integral.web.ShareHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.view.TitleView;

import io.reactivex.disposables.Disposable;

/**
 * 兑换成功: the exchanged commodity (extras commodityId, changeId) and sharing it for points.
 */
public class ExchangeResultActivity extends DActivity implements CommodityCallback, ShareView {
    private TitleView titleView;
    private TextView nameText;
    private int commodityId;
    private int changeId;
    private CommodityInfoEntity commodity;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_exchange_result;
    }

    @Override
    public void initDataBeforeView() {
        // A missing extra gives id 0, which is still sent to loadCommodity.
        commodityId = getIntent().getIntExtra("commodityId", 0);
        changeId = getIntent().getIntExtra("changeId", 0);
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        nameText = FBIA(R.id.tv_commodity_name);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv("兑换成功", 18, R.color.cl_303133);
    }

    @Override
    public void initListener() {
        // All four buttons bind to this activity's onClick through BindingClickHelper's throttled
        // binding.
        for (int id : new int[]{R.id.ll_share_weixin, R.id.ll_share_moments, R.id.ll_share_sina, R.id.ll_share_qq}) {
            BindingClickHelper.bindThrottledClick(FBIA(id), this);
        }
    }

    @Override
    public void initDataAfterView() {
        // onComplete runs on every outcome; a failure leaves the commodity null, so the share
        // buttons do nothing.
        new IntegralModelImpl().loadCommodity(commodityId, new MVPModelCallbacks<CommodityInfoEntity>() {
            @Override
            public void onSuccess(CommodityInfoEntity entity) {
                showCommodity(entity);
                onComplete();
            }

            @Override
            public void onError(Throwable e) {
                onComplete();
            }

            @Override
            public void onException(BaseModel baseModel) {
                onComplete();
            }
        });
    }

    @Override
    public void showCommodity(CommodityInfoEntity commodity) {
        this.commodity = commodity;
        // A null result is stored too, which keeps sharing off, and the name text keeps its layout
        // value.
        if (commodity != null) {
            nameText.setText(commodity.getName());
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onClick(View v) {
        // Taps before the commodity arrives, or after it failed to load, are ignored.
        if (commodity == null) {
            return;
        }
        // Any id other than the first three falls through to QQ, which covers ll_share_qq.
        String platform = v.getId() == R.id.ll_share_weixin ? Wechat.NAME
                : v.getId() == R.id.ll_share_moments ? WechatMoments.NAME
                : v.getId() == R.id.ll_share_sina ? SinaWeibo.NAME : QQ.NAME;
        ShareHelper.shareTaskContent(this, commodity, platform, this, changeId);
    }

    /**
     * The share progress hooks have no work here, so no loader is shown while sharing.
     */
    @Override
    public void showShareLoading() {
    }

    @Override
    public void hideShareLoading() {
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
    }
}
