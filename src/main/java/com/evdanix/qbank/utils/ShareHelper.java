/*
 * Fetches share text from the server and, when it is valid, asks the host app to share it through
 * a local QBANK_ACTION broadcast. shareContent is shareContentWithPath with a null path. The
 * request runs on the io scheduler, results arrive on the main thread, and the subscription is
 * bound to the given LifecycleProvider so it ends together with that component. An invalid reply
 * or any error shows a "not yet available" toast instead.
 */
package com.evdanix.qbank.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evdanix.qbank.api.QbankAppInfo;
import com.evdanix.qbank.bean.QbankShareContentVo;
import com.evdanix.qbank.network.QbankRetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ShareHelper {

    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }

        return instance;
    }

    /**
     * 分享页面
     *
     * @param fragment 绑定生命周期的对象
     * @param source   分享入口来源
     */
    public void shareContent(final com.trello.rxlifecycle3.LifecycleProvider fragment, final String source) {

        shareContentWithPath(fragment, source, null);
    }

    /**
     * 分享指定的小程序页面
     *
     * @param fragment   绑定生命周期的对象
     * @param source     分享入口来源
     * @param sharedPath 分享的小程序页面path
     */
    public void shareContentWithPath(final com.trello.rxlifecycle3.LifecycleProvider fragment, final String source, final String sharedPath) {
        // The subscription is bound to the provider's lifecycle, so a reply that arrives after the
        // page is gone is neither broadcast nor toasted.
        QbankRetrofitManager.getQbankService().findCommonShareList(QbankAppInfo.INSTANCE.getVersionCode(), 2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(new Observer<QbankShareContentVo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(QbankShareContentVo value) {

                        // A reply counts as valid only with state 0, a non-null resInfo and a
                        // non-empty title and content. For example, state 0 with an empty title
                        // still shows the toast.
                        if (value.getState() == 0 && value.getResInfo() != null && !TextUtils.isEmpty(value.getResInfo().getTxContent()) && !TextUtils.isEmpty(value.getResInfo().getTxTitle())) {
                            //数据有效
                            QbankShareContentVo.ShareBean shareBean = value.getResInfo();

                            Intent homeIntent = new Intent();
                            homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
                            homeIntent.putExtra("qbank_share_source", source);

                            // source is compared with equals, so it must not be null. The
                            // answer-page source sends type 6 with the app id and sharedPath,
                            // which is null when the call comes through shareContent; every other
                            // source sends type 1 and ignores sharedPath.
                            if (source.equals("SHARE_SOURCE_QBANK_ANSWER")) {
                                homeIntent.putExtra("qbank_action_share_appid", "YOUR_MINIPROGRAM_APPID");
                                homeIntent.putExtra("qbank_action_share_path", sharedPath);

                                homeIntent.putExtra("QBANK_ACTION_TYPE", 6);
                            } else {

                                homeIntent.putExtra("QBANK_ACTION_TYPE", 1);
                            }

                            // Every occurrence of "TK" in the title is replaced by the user token;
                            // for example, "TK invites you" becomes "<token> invites you".
                            homeIntent.putExtra("qbank_action_share_title", shareBean.getTxTitle().replace("TK", QbankAppInfo.INSTANCE.getUserToken()));
                            homeIntent.putExtra("qbank_action_share_content", shareBean.getTxContent());
                            homeIntent.putExtra("qbank_action_share_weibo_content", shareBean.getWeiboContent());
                            homeIntent.putExtra("qbank_action_share_link", shareBean.getTxLink());
                            homeIntent.putExtra("qbank_action_share_weibo_link", shareBean.getWeiboLink());
                            homeIntent.putExtra("qbank_action_share_url", shareBean.getTxUrl());

                            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);
                        } else {
                            //暂未开放
                            Toast.makeText(AppContextHolder.getContext(), "该功能暂未开通", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        //暂未开放
                        Toast.makeText(AppContextHolder.getContext(), "该功能暂未开通", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
