/*
 * Starts the points features from static entry points: score pages are built by scoreUrl on the
 * mlist banner host and opened by openWeb in IntegralWebActivity, mini programs go through the
 * IntgHelper callback, and records and rules open as an activity or a dialog. jumpToIntegralHB
 * builds a RedEnvelop, which loads the activities, shows the first in a RedPackageDialog and
 * answers the dialog's buttons with further model requests. Each RedEnvelop keeps the ticket, the
 * chosen activity and the dialog between those callbacks, so showRedActivity must run before any
 * button handler. The failures of all its requests go through the shared Callbacks base, which
 * shows a toast.
 */
package com.evdanix.integral.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.integral.contract.RedEnvelopModel;
import com.evdanix.integral.contract.RedEnvelopView;
import com.evdanix.integral.dialog.ActivityRulDialog;
import com.evdanix.integral.dialog.ExchangeTicketDialog;
import com.evdanix.integral.dialog.RedPackageDialog;
import com.evdanix.integral.entity.ConversionEntity;
import com.evdanix.integral.entity.RedActivityEntity;
import com.evdanix.integral.entity.RobEntity;
import com.evdanix.integral.entity.RobRobRecordEntity;
import com.evdanix.integral.repository.RedEnvelopModelImpl;
import com.evdanix.integral.ui.view.IntegralDetailActivity;
import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * Opens the points pages: the H5 score pages (exchange details, lottery, invite) in
 * IntegralWebActivity with the signed-in user's id, the WeChat mini programs through the host, the
 * exchange records, the task explanation and the red envelope.
 */
public class IntegralFreeLoginHelper {

    /**
     * A score page on the points H5 host (the mlist host that the banners' points pages use),
     * carrying the user, sku and app.
     */
    static String scoreUrl(String path) {
        // The base host gives the scheme and authority and path() sets the path, so
        // scoreUrl("score/invite") gives
        // host/score/invite?userId=..&skuId=..&appType=..&platform=1; appType carries the app
        // version code and platform is fixed at 1.
        Uri base = Uri.parse(ServerUrls.getMlistBannerUrl());
        return base.buildUpon().path(path)
                .appendQueryParameter("userId", String.valueOf(LoginFacade.getUserId2()))
                .appendQueryParameter("skuId", String.valueOf(SkuFacade.getSkuId2(ApplicationsHelper.getContext())))
                .appendQueryParameter("appType", String.valueOf(AppInfoFacade.getVersionCode()))
                .appendQueryParameter("platform", "1")
                .build().toString();
    }

    private static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, IntegralWebActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a non-Activity context such as the application context needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 兑换详情: the exchange details page of a goods (getType/getTypeValue as the page asked).
     */
    public static void jumpToIntegralExchangeDetails(Context context, String goodsId, String goodsName, String attachment, String goodsPrice, int goodsposition, int goods_left, String goodsType) {
        // Starts from the score URL, whose query already holds the user, sku and app parameters,
        // then appends the goods fields; goodsposition and goods_left go out as getType and
        // getTypeValue, and appendQueryParameter encodes each value, so names with spaces or
        // Chinese text stay valid.
        String url = Uri.parse(scoreUrl("score/convert/details/" + goodsId)).buildUpon()
                .appendQueryParameter("name", goodsName)
                .appendQueryParameter("attachment", attachment)
                .appendQueryParameter("price", goodsPrice)
                .appendQueryParameter("getType", String.valueOf(goodsposition))
                .appendQueryParameter("getTypeValue", String.valueOf(goods_left))
                .appendQueryParameter("type", goodsType)
                .build().toString();
        openWeb(context, url);
    }

    /**
     * PK赛: the PK mini program at the given path.
     */
    public static void jumpDuiaPKProgram(Context context, String programId) {
        // No URL is built here; opening the mini program rests entirely on the callback registered
        // with IntgHelper by the host app.
        IntgHelper.getInstance().getIntgCallBack().jumpWXProgram(context, programId);
    }

    /**
     * 我的兑换: the exchange records.
     */
    public static void jumpToMyExchangeList() {
        // Uses the application context, which is why the NEW_TASK flag is added; the type extra
        // makes IntegralDetailActivity show exchange records.
        Context context = ApplicationsHelper.getContext();
        context.startActivity(new Intent(context, IntegralDetailActivity.class)
                .putExtra("type", IntegralDetailActivity.TYPE_EXCHANGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 抽奖: the lottery page of a goods.
     */
    public static void jumpToIntegralExchangeCJ(FragmentManager fragmentManager, String goodsId) {
        // Opens from the activity that TopActivityManager reports on top, so openWeb adds no
        // NEW_TASK flag when that is an Activity.
        openWeb(TopActivityManager.getInstance().getTopActivity(), scoreUrl("score/prizedraw/" + goodsId));
    }

    /**
     * 邀请好友: the invite page.
     */
    public static void jumpToInviteFriend(Context context) {
        // Also reached from the red-envelope share button, with the dialog's context.
        openWeb(context, scoreUrl("score/invite"));
    }

    /**
     * 任务说明.
     */
    public static void jumpToTaskExplain(Activity activity) {
        // The cast means the caller must pass a FragmentActivity; any other Activity throws
        // ClassCastException.
        ActivityRulDialog.getInstance().show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    /**
     * 抢红包: loads the running red-envelope activity and shows its envelope.
     */
    public static void jumpToIntegralHB(FragmentManager fragmentManager, boolean isFromSign) {
        // Each call builds a fresh RedEnvelop, so nothing from an earlier envelope carries over;
        // the object lives on through the request callbacks and the dialog listener that refer to
        // it.
        new RedEnvelop(fragmentManager).load();
    }

    /**
     * One opening of the red envelope: the activity, the envelope dialog and what its buttons ask.
     */
    static class RedEnvelop implements RedEnvelopView, RedPackageDialog.RedPackageDialogListener {
        private final FragmentManager fragmentManager;
        private final RedEnvelopModel model = new RedEnvelopModelImpl();
        /**
         * The login token is read once when the envelope is built and sent with the load, open and
         * exchange requests; the record request sends only the activity id.
         */
        private final String ticket = LoginFacade.getLoginToken2();
        /**
         * Set by showRedActivity; the open, record and exchange handlers read its id, so they
         * depend on the dialog having been shown first.
         */
        private RedActivityEntity activity;
        /**
         * The dialog shown for this activity; later results switch its view or fill it in rather
         * than opening a new envelope dialog.
         */
        private RedPackageDialog dialog;

        RedEnvelop(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        void load() {
            // showLoading and onRequestComplete bracket the request but have no work here, so no
            // loader appears and an error shows only the Callbacks toast.
            showLoading();
            model.loadRedActivities(ticket, new Callbacks<List<RedActivityEntity>>() {
                @Override
                public void onSuccess(List<RedActivityEntity> list) {
                    onRequestComplete();
                    // A null or empty list means no activity: a toast is shown and no dialog
                    // opens. Otherwise only the first activity is used, so of two returned
                    // activities the second is ignored.
                    if (list == null || list.isEmpty()) {
                        showEmpty();
                    } else {
                        showRedActivity(list.get(0));
                    }
                }
            });
        }

        @Override
        public void showRedActivity(RedActivityEntity data) {
            activity = data;
            dialog = RedPackageDialog.getInstance();
            dialog.setShareIntegral(data.getShareIntegral());
            // State 1 (running) opens the dialog on page type 1; any other state opens page type
            // 4.
            dialog.setPageType(data.getState() == 1 ? 1 : 4);
            dialog.setRedPackageDialogListener(this);
            dialog.show(fragmentManager, null);
        }

        @Override
        public void onOpenClick() {
            // Asks the server to open the envelope of the activity shown; the result decides which
            // view the same dialog switches to.
            model.robRedEnvelope(ticket, activity.getId(), new Callbacks<RobEntity>() {
                @Override
                public void onSuccess(RobEntity robEntity) {
                    showRob(robEntity);
                }
            });
        }

        @Override
        public void showRob(RobEntity data) {
            // A null result or any state other than 1 counts as none left and shows view type 3;
            // state 1 first fills in the money string, then shows view type 2.
            if (data != null && data.getState() == 1) {
                dialog.setMoney(data.getMoney());
                dialog.showViewType(2);
            } else {
                dialog.showViewType(3);
            }
        }

        @Override
        public void onLookOtherClick() {
            // Loads the other openers of the same activity by its id, with no ticket.
            model.loadRobRecord(activity.getId(), new Callbacks<RobRobRecordEntity>() {
                @Override
                public void onSuccess(RobRobRecordEntity record) {
                    showRobRecord(record);
                }
            });
        }

        @Override
        public void showRobRecord(RobRobRecordEntity data) {
            // Records are passed on only when the result and its list exist; a null result leaves
            // the dialog unchanged, while an empty list is still handed over.
            if (data != null && data.getRobRecords() != null) {
                dialog.showRvOtherPeople(data.getRobRecords());
            }
        }

        @Override
        public void onShareClick(int type, String money) {
            // Whatever the share type, sharing opens the invite page, using the dialog's context
            // so openWeb gets an Activity while the dialog is attached.
            jumpToInviteFriend(dialog.getContext());
        }

        @Override
        public void onBuyNextTicketClick() {
            // Fetches the current points first so the confirmation can show them before any points
            // are spent.
            model.loadIntegral(new Callbacks<Integer>() {
                @Override
                public void onSuccess(Integer integral) {
                    showIntegral(integral);
                }
            });
        }

        @Override
        public void showIntegral(Integer data) {
            ExchangeTicketDialog ticketDialog = ExchangeTicketDialog.getInstance();
            // The points are concatenated into the confirmation text, so 120 appears as 120 in the
            // sentence and a null Integer would appear as the text null.
            ticketDialog.setContentTv("当前积分" + data + "，确定兑换下次入场券吗？")
                    .setOnExchangeListener(new ExchangeTicketDialog.ExchangeTicketListener() {
                        @Override
                        public void exchange() {
                            // The confirmation closes before the request, so a failing exchange
                            // leaves only the envelope dialog and the Callbacks toast.
                            ticketDialog.dismiss();
                            model.convertReward(ticket, activity.getId(), 0, new Callbacks<ConversionEntity>() {
                                @Override
                                public void onSuccess(ConversionEntity conversion) {
                                    showConversion(conversion);
                                }
                            });
                        }
                    })
                    .show(fragmentManager, null);
        }

        @Override
        public void showConversion(ConversionEntity data) {
            showMessage("兑换成功");
            // After a success the envelope dialog closes too; on failure it stays open.
            dialog.dismiss();
        }

        @Override
        public void showMessage(String msg) {
            ToastUtils.showCenterToast(msg);
        }

        @Override
        public void showEmpty() {
            showMessage("暂无红包活动");
        }

        /**
         * These view hooks are required by RedEnvelopView but have no work here, so the envelope
         * shows no loading state.
         */
        @Override
        public void onRequestComplete() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissDialog() {
        }

        /**
         * A failed request or a refusal shows its message.
         */
        abstract class Callbacks<T> implements MVPModelCallbacks<T> {
            /**
             * Transport failures of any request show one fixed retry-later toast, whatever the
             * Throwable.
             */
            @Override
            public void onError(Throwable e) {
                showMessage("网络异常，请稍后再试");
            }

            @Override
            public void onException(BaseModel baseModel) {
                // A server refusal shows its own state info; a null model falls back to a generic
                // request-failed text.
                showMessage(baseModel == null ? "请求失败" : baseModel.getStateInfo());
            }
        }
    }
}
