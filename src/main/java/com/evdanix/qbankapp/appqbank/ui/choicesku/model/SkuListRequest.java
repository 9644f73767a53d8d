/*
 * Each call builds a fresh repository and observer, and the callback is invoked solely from the
 * observer's onSuccess, so a caller waiting on it gets no signal for an error and must keep its
 * own default.
 */
package com.evdanix.qbankapp.appqbank.ui.choicesku.model;

import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.ui.main.repository.MainRepository;
import com.evdanix.tool_core.net.BaseObserver;

import java.util.List;

/**
 * Fetches the exam-category list; only a successful answer reaches the callback.
 */
public class SkuListRequest {
    public void requestSkuList(final ResultCallback<List<BigMainBean>> callback) {
        new MainRepository().fetchBigMainList(new BaseObserver<List<BigMainBean>>() {
            @Override
            protected void onSuccess(List<BigMainBean> list) {
                callback.onSuccess(list);
            }
        });
    }
}
