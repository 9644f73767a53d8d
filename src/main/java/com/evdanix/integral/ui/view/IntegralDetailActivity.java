/*
 * Lists the user's points or exchange records in a RecyclerView. The type extra, read before the
 * views exist, sets the title, the adapter and the list requested; after the views, one request
 * loads the records and either fills the adapter or shows the empty text. setStateView switches
 * between the list and the empty text, and showIntegralList picks the state from the data.
 */
package com.evdanix.integral.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.ItemCallback;
import com.evdanix.integral.contract.UserIntegralCallback;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.repository.IntegralModelImpl;
import com.evdanix.integral.ui.adapter.ExchangeRecordAdapter;
import com.evdanix.integral.ui.adapter.UserIntegralInfoAdapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

/**
 * 积分明细 (extra type 1, the default) or 兑换记录 (type 2): the user's points record or exchange
 * record, newest first.
 */
public class IntegralDetailActivity extends DActivity implements UserIntegralCallback {
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_EXCHANGE = 2;
    /**
     * View states for setStateView: content shows the list, empty shows the text.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_EMPTY = 1;

    private int type;
    private TitleView titleView;
    private RecyclerView recordList;
    private TextView emptyText;
    /**
     * The wildcard lets either adapter be held, since both take UserIntegralInfoEntity items.
     */
    private BaseRecyclerAdapter<UserIntegralInfoEntity, ?> adapter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_integral_detail;
    }

    @Override
    public void initDataBeforeView() {
        // The title and adapter only test for TYPE_EXCHANGE, so a missing or unknown value such as
        // 5 gets the points record title and adapter, though the raw type is still sent with the
        // request.
        type = getIntent().getIntExtra("type", TYPE_DETAIL);
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        recordList = FBIA(R.id.rv_integral_detail);
        emptyText = FBIA(R.id.tv_empty);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv(type == TYPE_EXCHANGE ? "兑换记录" : "积分明细", 18, R.color.cl_303133);
        if (type == TYPE_EXCHANGE) {
            // Exchange rows get a callback that opens the exchange record page through
            // IntegralFreeLoginHelper when an item is updated.
            adapter = new ExchangeRecordAdapter(this, new ItemCallback<UserIntegralInfoEntity>() {
                @Override
                public void onItemUpdated(int position, UserIntegralInfoEntity item) {
                    IntegralFreeLoginHelper.jumpToMyExchangeList();
                }
            });
        } else {
            adapter = new UserIntegralInfoAdapter(this);
        }
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        // Loads once with 0 and the type; success goes through showIntegralList, while errors and
        // refusals show the empty state.
        new IntegralModelImpl().loadUserIntegralList(0, type, new MVPModelCallbacks<List<UserIntegralInfoEntity>>() {
            @Override
            public void onSuccess(List<UserIntegralInfoEntity> list) {
                showIntegralList(list);
            }

            @Override
            public void onError(Throwable e) {
                setStateView(STATE_EMPTY);
            }

            @Override
            public void onException(BaseModel baseModel) {
                setStateView(STATE_EMPTY);
            }
        });
    }

    @Override
    public void setStateView(int state) {
        // Exactly one of the two views is visible: STATE_EMPTY shows the text, and any other state
        // shows the list.
        emptyText.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
        recordList.setVisibility(state == STATE_EMPTY ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showIntegralList(List<UserIntegralInfoEntity> data) {
        // Null and empty both count as empty, so an empty list hides the list and shows the text;
        // the adapter still receives the data, null included.
        setStateView(data == null || data.isEmpty() ? STATE_EMPTY : STATE_CONTENT);
        adapter.setData(data);
    }
}
