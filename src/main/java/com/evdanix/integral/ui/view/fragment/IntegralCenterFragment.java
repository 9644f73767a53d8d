/*
 * Builds the points centre page: the user's points and sign-in state, seven throttled entry
 * buttons, and three lists of goods for points. refreshData drives loading, both from
 * onViewCreated and from callers, and it only runs once the view exists. loadUser fills the points
 * and the sign label. loadGoods fills the three adapters through independent requests, and a
 * failure leaves its list as it was. The sign label text doubles as the state that onClick reads
 * to choose between signing in and showing the day card.
 */
package com.evdanix.integral.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.integral.R;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.contract.ItemCallback;
import com.evdanix.integral.contract.KnowledgeBuyCallback;
import com.evdanix.integral.dialog.RedeemDialog;
import com.evdanix.integral.dialog.model.IntegralDialogModel;
import com.evdanix.integral.entity.IntegraVipSkuEntity;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralHotBooksEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;
import com.evdanix.integral.entity.IntegralKnowledgeVip;
import com.evdanix.integral.entity.UserIntegralEntity;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.helper.UserSignStateHelper;
import com.evdanix.integral.repository.IntegralModelImpl;
import com.evdanix.integral.ui.adapter.HotBooksAdapter;
import com.evdanix.integral.ui.adapter.KnowledgeVipAdapter;
import com.evdanix.integral.ui.adapter.LimitBuyAdapter;
import com.evdanix.integral.ui.view.IntegralDetailActivity;
import com.evdanix.integral.ui.view.IntegralTasksCenterActivity;
import com.evdanix.integral.ui.view.UserBalanceActivity;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/**
 * 积分中心: the user's points and daily sign-in, the ways in (tasks, points record, exchange
 * records, wallet, red envelope, VIP for points), and the goods for points (knowledge VIPs,
 * limited-time buys, hot e-books). Opened with punch clock, it signs in at once.
 */
public class IntegralCenterFragment extends Fragment implements ClickListener, KnowledgeBuyCallback, IntegralSignStateListener {
    /**
     * Set by the constructor or by refreshData, and read in onViewCreated; a fragment rebuilt by
     * the system through the empty constructor starts with it false.
     */
    private boolean isPunchClock;
    private ScrollView scrollView;
    private TextView integralText;
    private TextView signText;
    private KnowledgeVipAdapter knowledgeAdapter;
    private LimitBuyAdapter limitBuyAdapter;
    private HotBooksAdapter hotBooksAdapter;
    /**
     * Loads knowledge VIPs and limited-time buys; the hot books are fetched directly.
     */
    private final IntegralModelImpl model = new IntegralModelImpl();

    /**
     * The empty public constructor lets the system re-create the fragment.
     */
    public IntegralCenterFragment() {
    }

    public IntegralCenterFragment(boolean isPunchClock) {
        this.isPunchClock = isPunchClock;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intg_fragment_integral_center, container, false);
        scrollView = view.findViewById(R.id.sv_integral_center);
        integralText = view.findViewById(R.id.tv_integral_num);
        signText = view.findViewById(R.id.tv_sign);
        // All seven buttons share onClick, and the throttling drops rapid repeat taps.
        for (int id : new int[]{R.id.tv_sign, R.id.tv_task_center, R.id.tv_integral_detail, R.id.tv_exchange_record,
                R.id.tv_wallet, R.id.tv_red_envelope, R.id.tv_redeem_vip}) {
            BindingClickHelper.bindThrottledClick(view.findViewById(id), this);
        }
        knowledgeAdapter = new KnowledgeVipAdapter(getContext(), new ItemCallback<IntegralKnowledgeVip>() {
            @Override
            public void onItemUpdated(int position, IntegralKnowledgeVip item) {
                openDetails(item.getId(), item.getName(), item.getMoney());
            }
        });
        limitBuyAdapter = new LimitBuyAdapter(getContext(), new ItemCallback<IntegralBuyExecuteEntity>() {
            @Override
            public void onItemUpdated(int position, IntegralBuyExecuteEntity item) {
                // Limited-time buys pass price 0, while the other two lists pass the item's money.
                openDetails(item.getId(), item.getCommodityName(), 0);
            }
        });
        hotBooksAdapter = new HotBooksAdapter(getContext(), new ItemCallback<IntegralHotBooksEntity>() {
            @Override
            public void onItemUpdated(int position, IntegralHotBooksEntity item) {
                openDetails(item.getId(), item.getName(), item.getMoney());
            }
        });
        setList(view, R.id.rv_knowledge, knowledgeAdapter, RecyclerView.HORIZONTAL);
        setList(view, R.id.rv_limit_buy, limitBuyAdapter, RecyclerView.HORIZONTAL);
        setList(view, R.id.rv_hot_books, hotBooksAdapter, RecyclerView.VERTICAL);
        return view;
    }

    private void setList(View root, int id, RecyclerView.Adapter<?> adapter, int orientation) {
        RecyclerView list = root.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        // The lists sit inside the ScrollView, so they move with the page instead of scrolling on
        // their own.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the flag as stored by the constructor or by an earlier refreshData call made before
        // the view existed.
        refreshData(isPunchClock);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view refreshes only points and sign state; the goods lists are kept.
        if (!hidden) {
            loadUser();
        }
    }

    /**
     * Loads the page again; with punch clock a signed-in user is signed in for the day.
     */
    public void refreshData(boolean isPunchClock) {
        // Stored before the view check, so a call made too early still takes effect when
        // onViewCreated runs.
        this.isPunchClock = isPunchClock;
        if (getView() == null) {
            return;
        }
        loadUser();
        loadGoods();
        // Signing in for the day needs a logged-in user; otherwise only the data loads.
        if (isPunchClock && LoginFacade.isLogin2()) {
            UserSignStateHelper.userSign(getLayoutInflater(), getChildFragmentManager(), this);
        }
    }

    /**
     * Back to the top of the page.
     */
    public void resetTabBar() {
        // Null before onCreateView, when there is nothing to scroll.
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    private void loadUser() {
        // Logged-out users see 0 points and a login prompt, and no request is sent.
        if (!LoginFacade.isLogin2()) {
            integralText.setText("0");
            signText.setText("登录领积分");
            return;
        }
        ServiceGenerator.getIntegralService(RestClassApi.class).getUserIntegral((int) LoginFacade.getUserId2())
                .compose(RxSchedulers.<UserIntegralEntity>compose())
                .subscribe(new BaseObserver<UserIntegralEntity>() {
                    @Override
                    protected void onSuccess(UserIntegralEntity entity) {
                        // integralText is checked because the response can arrive after the view
                        // is gone.
                        if (entity != null && integralText != null) {
                            integralText.setText(String.valueOf(entity.getIntegral()));
                            // Sets the label to signed or unsigned, and onClick later reads that
                            // label.
                            signState(entity.getUserSignStatus());
                        }
                    }
                });
    }

    private void loadGoods() {
        // The same sku id scopes all three goods requests.
        int skuId = (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext());
        model.loadKnowledge(new Callbacks<IntegralKnowledgeExecuteEntity>() {
            @Override
            public void onSuccess(IntegralKnowledgeExecuteEntity entity) {
                showKnowledge(entity);
            }
        }, skuId);
        model.loadLimitBuyList(new Callbacks<List<IntegralBuyExecuteEntity>>() {
            @Override
            public void onSuccess(List<IntegralBuyExecuteEntity> list) {
                showLimitBuyList(list);
            }
        });
        // Unlike the two calls above, failures here go to BaseObserver's own handling rather than
        // to the empty Callbacks.
        ServiceGenerator.getIntegralService(RestClassApi.class).getIntegralHotBooks(skuId, 0, 0)
                .compose(RxSchedulers.<List<IntegralHotBooksEntity>>compose())
                .subscribe(new BaseObserver<List<IntegralHotBooksEntity>>() {
                    @Override
                    protected void onSuccess(List<IntegralHotBooksEntity> list) {
                        hotBooksAdapter.setData(list);
                    }
                });
    }

    @Override
    public void showLimitBuyList(List<IntegralBuyExecuteEntity> result) {
        limitBuyAdapter.setData(result);
    }

    @Override
    public void showKnowledge(IntegralKnowledgeExecuteEntity commodity) {
        // A null answer passes null to the adapter.
        knowledgeAdapter.setData(commodity == null ? null : commodity.getCommodityList());
    }

    @Override
    public void signState(int userSignStatus) {
        // Only status 1 counts as signed; onClick compares against this exact text, so both must
        // change together.
        signText.setText(userSignStatus == 1 ? "已签到" : "签到");
    }

    @Override
    public void signErroOrException(StateInfo error, String message) {
        // StateInfo.error stands for a failed request; other states show the server's message.
        ToastUtils.showCenterToast(error == StateInfo.error ? "签到失败，请检查网络" : message);
    }

    private void openDetails(int goodsId, String name, int price) {
        // The user id and price are sent as strings; the two zeros and the empty string are passed
        // unchanged.
        IntegralFreeLoginHelper.jumpToIntegralExchangeDetails(getContext(), String.valueOf(goodsId), name,
                String.valueOf(LoginFacade.getUserId2()), String.valueOf(price), 0, 0, "");
    }

    @Override
    public void onClick(View v) {
        // Logged out, every button jumps to page 61591 through IntentFactory with these extras,
        // and none of its own actions run.
        if (!LoginFacade.isLogin2()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            IntentFactory.jumpToPage(61591, bundle);
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_sign) {
            // Already signed today: the state is posted again and the day sign card is shown
            // instead of signing twice.
            if ("已签到".equals(signText.getText().toString())) {
                UserSignStateHelper.postSignState(this);
                com.evdanix.integral.helper.SignCardHelper.INSTANCE.initSignView(getLayoutInflater());
                com.evdanix.integral.helper.SignCardHelper.INSTANCE.showDaySignDialog(getChildFragmentManager());
            } else {
                UserSignStateHelper.userSign(getLayoutInflater(), getChildFragmentManager(), this);
            }
        } else if (id == R.id.tv_task_center) {
            startActivity(new Intent(getContext(), IntegralTasksCenterActivity.class));
        } else if (id == R.id.tv_integral_detail) {
            startActivity(new Intent(getContext(), IntegralDetailActivity.class));
        } else if (id == R.id.tv_exchange_record) {
            startActivity(new Intent(getContext(), IntegralDetailActivity.class).putExtra("type", IntegralDetailActivity.TYPE_EXCHANGE));
        } else if (id == R.id.tv_wallet) {
            startActivity(new Intent(getContext(), UserBalanceActivity.class));
        } else if (id == R.id.tv_red_envelope) {
            IntegralFreeLoginHelper.jumpToIntegralHB(getChildFragmentManager(), false);
        } else if (id == R.id.tv_redeem_vip) {
            // The dialog opens only when the server returns a VIP for this sku; closing it with a
            // result reloads the points.
            IntegralDialogModel.Companion.getVipBySkuAndTime(1, new Callbacks<IntegraVipSkuEntity>() {
                @Override
                public void onSuccess(IntegraVipSkuEntity entity) {
                    if (entity == null) {
                        ToastUtils.showCenterToast("当前学科暂无可兑换的会员");
                    } else {
                        RedeemDialog.Companion.getInstance().show(getChildFragmentManager(), () -> loadUser());
                    }
                }
            });
        }
    }

    /**
     * A failed request leaves that part of the page empty.
     */
    abstract static class Callbacks<T> implements MVPModelCallbacks<T> {
        /**
         * Only onSuccess is left for each caller to write.
         */
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onException(BaseModel baseModel) {
        }
    }
}
