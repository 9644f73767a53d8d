/*
 * Keeps the activity it is attached to in two protected context fields for subclasses; both stay
 * null until onAttach runs.
 */
package com.evdanix.openlive.base;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle3.components.support.RxFragment;

public class BaseFragment extends RxFragment {

  protected Context activityContext;

  protected Context hostContext;

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    activityContext = activity;
    hostContext = activity;
  }
}
