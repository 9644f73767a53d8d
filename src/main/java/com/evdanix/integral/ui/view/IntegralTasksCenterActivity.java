/*
 * Shows the user's point-earning tasks and sends each tapped task either to claiming its points or
 * to the screen where it can be done. TaskCenterPresenter is built with this activity as its
 * callback. It fetches the list 500 ms after every resume, and the TaskCallback methods
 * showTaskList and onTaskReceived update the whole list or a single row. Taps arrive in
 * onItemUpdated, which branches first on the task's status and then on its id. A notice dialog is
 * shown once, and a shared-preferences flag records that it has been seen.
 */
package com.evdanix.integral.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.ItemCallback;
import com.evdanix.integral.contract.TaskCallback;
import com.evdanix.integral.web.TaskCenterPresenter;
import com.evdanix.integral.dialog.DialogClick;
import com.evdanix.integral.dialog.WarmPromptDialog;
import com.evdanix.integral.entity.UserTaskEntity;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.ui.adapter.TaskAdapter;
import com.evdanix.library.duia_utils.SharedPreferencesUtils;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.OneBtTitleDialog;
import com.evdanix.tool_core.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

/**
 * 任务中心
 */
public class IntegralTasksCenterActivity extends DActivity implements ClickListener, TaskCallback, ItemCallback<UserTaskEntity> {

    TitleView titleView;
    RecyclerView taskList;
    /**
     * Created in initView; showTaskList and onTaskReceived both work on its data list.
     */
    TaskAdapter adapter;

    TaskCenterPresenter presenter;
    /**
     * Holds the task list; it is visible only when the fetched list has at least one entry.
     */
    FrameLayout taskContainer;
    /**
     * Visible only when the fetched list is empty but not null, as the all-done state.
     */
    ImageView allOkImage;

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        taskList = FBIA(R.id.rv_integral_task);
        taskContainer = FBIA(R.id.f_tasks);
        allOkImage = FBIA(R.id.iv_tasks_allok);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_integral_taskscenter;
    }

    @Override
    public void onTaskReceived(int position) {
        if(adapter != null){
            // Status 2 is written locally so the row redraws without a new fetch. onItemUpdated
            // acts only on 0 and 1, so a claimed row stops responding to taps. position must be a
            // valid index into the adapter's data.
            adapter.dataList.get(position).setUserTaskStatus(2);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showTaskList(List<UserTaskEntity> userTaskEntityList) {
        // There are three outcomes: a non-empty list shows the list, an empty list shows the
        // all-done image, and null hides both views.
        if(userTaskEntityList != null){
            if(userTaskEntityList.size() > 0){
                allOkImage.setVisibility(View.GONE);
                taskContainer.setVisibility(View.VISIBLE);
                adapter.setData(userTaskEntityList);
            }else{
                taskContainer.setVisibility(View.GONE);
                allOkImage.setVisibility(View.VISIBLE);
            }
        }else{
            allOkImage.setVisibility(View.GONE);
            taskContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {
        showWarmPrompt();
    }

    @Override
    public void initDataBeforeView() {
        // The presenter keeps this activity as its callback; onResume and onItemUpdated call into
        // it.
        presenter = new TaskCenterPresenter(this);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })
                .setMiddleTv("任务中心", 18, R.color.cl_303133)
                .setRightTv("任务说明", R.color.cl_999999, 13, 15, new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到任务说明
                        IntegralFreeLoginHelper.jumpToTaskExplain(IntegralTasksCenterActivity.this);
                    }
                });
        // This activity is passed in both argument slots.
        adapter = new TaskAdapter(this, this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // Fixed size lets RecyclerView skip re-measuring itself on item changes. With nested
        // scrolling off, the list does not pass scroll events to an enclosing scrolling parent.
        taskList.setHasFixedSize(true);
        taskList.setNestedScrollingEnabled(false);
        taskList.setLayoutManager(manager);
        taskList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        //延迟刷新任务列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getTaskList();
            }
        }, 500l);
    }

    /**
     * task click
     */
    @Override
    public void onItemUpdated(int taskId , UserTaskEntity entity) {
        // A tap with no entity is ignored.
        if(entity == null){
            return;
        }
        //任务状态
        int taskStaut = entity.getUserTaskStatus();
        // Status 1 means done but not yet claimed, and 0 means not done. Any other value, such as
        // the 2 set by onTaskReceived, does nothing.
        if (taskStaut == 1){
            //领取任务积分
            presenter.receiveTaskIntegral(taskId , entity);
        }else if(taskStaut == 0){
            //去完成任务
            int id = entity.getId();

            // The entity's own id picks the destination, not the taskId argument. Ids with no
            // branch here, for example 15, do nothing.
            if (id == 5) {
                IntentFactory.jumpToPage(61585, null);
            } else if (id == 6) {
                //修改昵称
                IntgHelper.getInstance().getIntgCallBack().jumpToChangeNickActivity(this);
            } else if (id == 7) {
                //完善个人信息
                IntgHelper.getInstance().getIntgCallBack().jumpToUserInfoActivity(this);
            } else if (id == 8) {
                //观看视频
                if (!IntgHelper.getInstance().getIntgCallBack().isContainSP()) {
                    // The video task requires the current subject to have video; otherwise a toast
                    // is shown and no page opens.
                    ToastUtils.showCenterToast("当前学科未开启视频功能，请选择其他学科");
                    return;
                }
                Bundle bundle = new Bundle();
                // The sku id is joined to an empty string to store it as a String extra, so 12
                // becomes "12".
                bundle.putString("skuId", "" + IntgHelper.getInstance().getIntgCallBack().getSkuId());
                IntentFactory.jumpToPage(61590, bundle);
            } else if (id == 9) {
                //完成公开课
                if (!IntgHelper.getInstance().getIntgCallBack().isContainGkt()) {
                    ToastUtils.showCenterToast("当前学科未开启公开课功能，请选择其他学科");
                    return;
                }
                IntentFactory.jumpToPage(61559, null);
            } else if (id == 4) {
                //去首页学习
                IntgHelper.getInstance().getIntgCallBack().showHomeContent();
            } else if (id == 10) {
                //去做题巩固
                if (!IntgHelper.getInstance().getIntgCallBack().isContainTK()) {
                    ToastUtils.showCenterToast("当前学科无法做题，请选择其他学科");
                    return;
                }
                QbankTransferHelper.toHomePage();
            } else if (id == 11) {
                //邀请好友
                IntegralFreeLoginHelper.jumpToInviteFriend(this);
            } else if (id == 12) {
                // Ids 12, 13 and 14 run identical steps: switch the home tab to index 1, then open
                // the same page.
                IntgHelper.getInstance().getIntgCallBack().setHomeTab(1);
                IntentFactory.jumpToPage(61593, null);
            } else if (id == 14) {
                IntgHelper.getInstance().getIntgCallBack().setHomeTab(1);
                IntentFactory.jumpToPage(61593, null);
            } else if (id == 13) {
                IntgHelper.getInstance().getIntgCallBack().setHomeTab(1);
                IntentFactory.jumpToPage(61593, null);
            } else if (id == 16) {
                IntegralFreeLoginHelper.jumpToIntegralHB(getSupportFragmentManager(), false);
            } else if (id == 17) {
                //打开小程序
                TwoBtTitleDialog twoBtTitleDialog = TwoBtTitleDialog.getInstance(true, false, 17);
                twoBtTitleDialog.setBackgroundColor(getResources().getColor(R.color.intg_center_bg));
                twoBtTitleDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                twoBtTitleDialog.setTitleTv("即将打开星河学园小程序")
                        .setActionLeftTv("取消")
                        .setActionRightTv("确定")
                        .setOnRightClickListener(new ClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ShareSDK reports whether the WeChat client is installed. Only
                                // then is the mini program path opened; otherwise a one-button
                                // notice explains why it cannot open.
                                boolean IsWXCustomerServiceSupport =  ShareSDK.getPlatform(Wechat.NAME).isClientValid();
                                if(!IsWXCustomerServiceSupport) {
                                    OneBtTitleDialog oneBtTitleDialog = OneBtTitleDialog.getInstance(false, false, 17);
                                    oneBtTitleDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                        }
                                    });
                                    oneBtTitleDialog.setTitleTv("抱歉！您未安装微信" + System.getProperty("line.separator") + "无法打开小程序")
                                            .setActionTv(getString(R.string.str_duia_d_dialog_sure))
                                            .show(getSupportFragmentManager(), null);
                                }else {
                                    IntegralFreeLoginHelper.jumpDuiaPKProgram(IntegralTasksCenterActivity.this, "/pk/index/index?goHomg=1");
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), null);
            }
        }
    }

    private void showWarmPrompt() {
        // The flag is stored as the text "true", so the empty default makes the first visit show
        // the dialog.
        String showStatus = SharedPreferencesUtils.getData(this, "duia_intg", "warmshow", "");
        if (!showStatus.equals("true")) {
            // The flag is saved before the dialog is shown, so the dialog appears only once for as
            // long as the preference is kept, however it is dismissed.
            SharedPreferencesUtils.putData(this, "duia_intg", "warmshow", "true");
            WarmPromptDialog.getInstance().setClick(new DialogClick() {
                @Override
                public void click() {

                }
            }).show(getSupportFragmentManager(), "");
        }
    }
}
