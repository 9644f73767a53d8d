package com.evdanix.integral.view;

/**
 * Told whether a view could be saved as a picture, and where.
 */
public interface SavePicCallBack {
    void onError();

    void onSuccess(String imgPath);
}
