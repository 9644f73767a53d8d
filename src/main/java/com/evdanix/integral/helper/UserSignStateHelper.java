/*
 * Runs the daily sign-in and reports the sign state. userSign first sets up the sign card views
 * and then completes task 1; on success it refreshes the state through postSignState and shows the
 * success dialog. postSignState fetches the user's points, hands them to SignCardHelper and the
 * listener, and only when the status is 1 loads the sign share to fill and show the daily card.
 * The shared SignCardHelper.INSTANCE thus gets its views, points and share in that order, and the
 * listener may be null at every step.
 */
package com.evdanix.integral.helper;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import com.evdanix.frame.LoginFacade;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.CompleteTaskEntity;
import com.evdanix.integral.entity.UserIntegralEntity;
import com.evdanix.integral.entity.UserSignShareEntity;
import com.evdanix.integral.model.IntegralModel;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * The daily sign-in: signing in is completing the sign-in task (id 1); the state comes from the
 * user's points, and the sign-in card from the user's sign share.
 */
public class UserSignStateHelper {
    public static final int SIGN_TASK_ID = 1;

    /**
     * 签到, then the success dialog, which leads to the daily card.
     */
    public static void userSign(LayoutInflater layoutInflater, final FragmentManager fragmentManager, final IntegralSignStateListener listener) {
        // Runs before the request so the card is set up by the time its data arrives.
        SignCardHelper.INSTANCE.initSignView(layoutInflater);
        new IntegralModel().checkCompleteTask2(LoginFacade.getUserId2(), SIGN_TASK_ID, new MVPModelCallbacks<CompleteTaskEntity>() {
            @Override
            public void onSuccess(CompleteTaskEntity entity) {
                // postSignState only starts a request, so the success dialog opens at once and the
                // state and daily card follow when the reply comes.
                postSignState(listener);
                SignCardHelper.INSTANCE.showSignSuccessDialog(fragmentManager);
            }

            @Override
            public void onError(Throwable e) {
                // These callbacks have no base observer behind them, so the listener is the only
                // one told of a failure.
                if (listener != null) listener.signErroOrException(IntegralSignStateListener.StateInfo.error, "");
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (listener != null) listener.signErroOrException(IntegralSignStateListener.StateInfo.excepion, baseModel == null ? "" : baseModel.getStateInfo());
            }
        });
    }

    /**
     * The user's sign-in state for the listener; the daily card is filled as it comes.
     */
    public static void postSignState(final IntegralSignStateListener listener) {
        final RestClassApi api = ServiceGenerator.getIntegralService(RestClassApi.class);
        // The user id is cast to int for the API, so an id beyond the int range would wrap around.
        api.getUserIntegral((int) LoginFacade.getUserId2())
                .compose(RxSchedulers.<UserIntegralEntity>compose())
                .subscribe(new BaseObserver<UserIntegralEntity>() {
                    @Override
                    protected void onSuccess(UserIntegralEntity entity) {
                        // The entity goes to the card even when null, before the listener is told.
                        SignCardHelper.INSTANCE.setUserIntegralEntity(entity);
                        if (listener != null && entity != null) listener.signState(entity.getUserSignStatus());
                        // Only status 1 loads the share; status 0, for example, reports 0 to the
                        // listener and shows no card.
                        if (entity != null && entity.getUserSignStatus() == 1) {
                            loadSignShare(api);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) listener.signErroOrException(IntegralSignStateListener.StateInfo.error, "");
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (listener != null) listener.signErroOrException(IntegralSignStateListener.StateInfo.excepion, baseModel == null ? "" : baseModel.getStateInfo());
                    }
                });
    }

    /**
     * Reuses the caller's API instance; failures get only the base observer's handling, so no
     * listener hears of them.
     */
    private static void loadSignShare(RestClassApi api) {
        api.getUserSignShare((int) LoginFacade.getUserId2())
                .compose(RxSchedulers.<UserSignShareEntity>compose())
                .subscribe(new BaseObserver<UserSignShareEntity>() {
                    @Override
                    protected void onSuccess(UserSignShareEntity share) {
                        // A null share shows nothing; otherwise the card data is set before the
                        // card is shown.
                        if (share != null) {
                            SignCardHelper.INSTANCE.initSignShareData(share);
                            SignCardHelper.INSTANCE.showDailySignCard(share);
                        }
                    }
                });
    }
}
