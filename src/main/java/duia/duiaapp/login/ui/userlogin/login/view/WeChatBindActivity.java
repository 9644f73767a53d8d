/*
 * Screen shown when a WeChat account is already bound to another user: it reads the WeChat ids,
 * nickname, origin and the existing binding from the Intent, shows the bound and the logged-in
 * account side by side, and lets the user move the binding. initDataAfterView depends on fields
 * set by initDataBeforeView and views found by findView. The change-bind button calls one of two
 * services depending on origin. Success switches the same views into a success report, while
 * failure either redisplays the failure report or only shows a toast.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.frame.LoginFacade;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.WeChatBindService;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import duia.duiaapp.login.core.view.TitleView;

public class WeChatBindActivity extends DActivity {

  /**
   * Intent extra keys read in initDataBeforeView; callers starting this screen must put their
   * values under these names.
   */
  public static String EXTRA_UNION_ID = "unionId";
  public static String EXTRA_OPEN_ID = "openId";
  public static String EXTRA_WECHAT_NICK_NAME = "wechatNickName";
  public static String EXTRA_DATA_BEAN = "dataBean";
  /**
   * An origin of "integral" routes the change-bind action to the cash-bind service instead of the
   * rebind service.
   */
  public static String EXTRA_ORIGIN = "origin";

  private String unionId;
  private String openId;
  private String origin;
  private String wechatNickName;
  /**
   * Existing binding passed in the Intent; showBindInfo dereferences it, so it must be non-null
   * whenever both WeChat ids are valid.
   */
  private WeChatBindResultDataBean bindResultDataBean;


  /**
   * Views looked up in findView; the show and hide methods switch this same set between the
   * failure, empty and success layouts.
   */
  TitleView titleView;
  TextView subtitleView;
  ConstraintLayout currentBindLayout;
  TextView currentBindNickNameView;
  TextView currentBindAccountView;
  ConstraintLayout currentLoginLayout;
  TextView currentLoginNickNameView;
  TextView currentLoginAccountView;
  TextView reportTitleView;
  LinearLayout changeBindTipLayout;
  TextView backView;
  TextView changeBindView;
  TextView notChangeBindView;
  TextView successTipView;

  @Override
  public void findView(View view, Bundle savedInstanceState) {
    titleView = (TitleView) FBIA(R.id.login_titleview_wechat_bind_report);
    reportTitleView = (TextView) FBIA(R.id.login_title_wechat_bind_report);
    subtitleView = (TextView) FBIA(R.id.login_tv_bind_info_subtitle);
    currentBindLayout = (ConstraintLayout) FBIA(R.id.login_cl_current_bind);
    currentBindNickNameView = (TextView) FBIA(R.id.login_tv_current_bind_nick_name);
    currentBindAccountView = (TextView) FBIA(R.id.login_tv_current_bind_login_account);
    currentLoginLayout = (ConstraintLayout) FBIA(R.id.login_cl_current_login);
    currentLoginNickNameView = (TextView) FBIA(R.id.login_tv_current_login_nick_name);
    currentLoginAccountView = (TextView) FBIA(R.id.login_tv_current_login_login_account);
    changeBindTipLayout = (LinearLayout) FBIA(R.id.login_ll_change_bind_tip);
    backView = (TextView) FBIA(R.id.login_tv_bind_report_back);
    changeBindView = (TextView) FBIA(R.id.login_tv_bind_report_change_bind);
    notChangeBindView = (TextView) FBIA(R.id.login_tv_bind_report_not_change);
    successTipView = (TextView) FBIA(R.id.login_tv_bind_report_success_tip);
  }

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.activity_login_wechat_bind_report;
  }

  @Override
  public void initDataAfterView() {
    // Without both WeChat ids there is nothing to rebind, so the screen closes at once; otherwise
    // it opens on the failure report.
    if (CommonUtils.isValidString(openId) && CommonUtils.isValidString(unionId)) {
      showBindFail(bindResultDataBean);
    } else {
      finish();
    }

  }

  @Override
  public void initDataBeforeView() {
    // Extras missing from the Intent leave the matching fields null; the origin check and the id
    // check below both handle null.
    openId = getIntent().getStringExtra(EXTRA_OPEN_ID);
    unionId = getIntent().getStringExtra(EXTRA_UNION_ID);
    origin = getIntent().getStringExtra(EXTRA_ORIGIN);
    wechatNickName = getIntent().getStringExtra(EXTRA_WECHAT_NICK_NAME);
    bindResultDataBean = (WeChatBindResultDataBean) getIntent().getSerializableExtra(EXTRA_DATA_BEAN);
  }

  @Override
  public void initListener() {
    // Registers this activity, whose onClick dispatches by view id, as the throttled listener for
    // the three buttons.
    BindingClickHelper.bindThrottledClick(backView, this);
    BindingClickHelper.bindThrottledClick(changeBindView, this);
    BindingClickHelper.bindThrottledClick(notChangeBindView, this);

  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    // The title back arrow closes the screen just like the back button.
    titleView.setBgColor(R.color.cl_ffffff)
            .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnClick() {
              @Override
              public void onClick(View view){
                finish();
              }
            });
  }

  @Override
  public void onClick(View view) {
    // Back and not-change both just close the screen; only change-bind starts a request.
    int i = view.getId();
    if (i == R.id.login_tv_bind_report_back) {
      finish();
    } else if (i == R.id.login_tv_bind_report_change_bind) {
      // The integral origin binds with the logged-in mobile and user id and keeps the failure
      // report visible until success; every other origin hides all views first and then calls the
      // rebind service.
      if (origin != null && origin.equals("integral")) {
        bindWeChatAccount(LoginFacade.getMobile2(), LoginFacade.getUserId2(), wechatNickName, openId, unionId);
      } else {
        hideAllViews();
        changeWeChatBind(unionId);
      }
    } else if (i == R.id.login_tv_bind_report_not_change) {
      finish();
    }
  }


  /**
   * Success layout: hides the existing binding, the change tip and both choice buttons, and shows
   * the logged-in account, the success tip and the back button.
   */
  private void showChangeBindSuccess(WeChatBindResultDataBean dataBean) {
    reportTitleView.setText(getString(R.string.me_wechat_bind_report_change_bind_success_title));
    subtitleView.setVisibility(View.VISIBLE);
    showBindSuccessSubtitle();
    currentBindLayout.setVisibility(View.GONE);
    changeBindTipLayout.setVisibility(View.GONE);
    currentLoginLayout.setVisibility(View.VISIBLE);
    successTipView.setVisibility(View.VISIBLE);
    successTipView.setText(getString(R.string.me_wechat_bind_report_bind_success_tip_new));
    backView.setVisibility(View.VISIBLE);
    changeBindView.setVisibility(View.GONE);
    notChangeBindView.setVisibility(View.GONE);
    showLoginUserInfo();
  }

  /**
   * Failure layout: shows the existing binding, the change tip, the logged-in account and both
   * choice buttons, and hides back and the success tip. It is also restored after a failed rebind.
   */
  private void showBindFail(WeChatBindResultDataBean dataBean) {
    reportTitleView.setText(getString(R.string.me_wechat_bind_report_bind_fail_title));
    subtitleView.setVisibility(View.VISIBLE);
    showBindFailSubtitle();
    currentBindLayout.setVisibility(View.VISIBLE);
    changeBindTipLayout.setVisibility(View.VISIBLE);
    currentLoginLayout.setVisibility(View.VISIBLE);
    successTipView.setVisibility(View.GONE);
    backView.setVisibility(View.GONE);
    changeBindView.setVisibility(View.VISIBLE);
    notChangeBindView.setVisibility(View.VISIBLE);
    showBindInfo(dataBean);
    showLoginUserInfo();
  }


  /**
   * Blanks every report section so nothing stale shows while a rebind runs; the response handler
   * then restores one layout.
   */
  private void hideAllViews() {
    subtitleView.setVisibility(View.GONE);
    currentBindLayout.setVisibility(View.GONE);
    changeBindTipLayout.setVisibility(View.GONE);
    currentLoginLayout.setVisibility(View.GONE);
    successTipView.setVisibility(View.GONE);
    backView.setVisibility(View.GONE);
    changeBindView.setVisibility(View.GONE);
    notChangeBindView.setVisibility(View.GONE);
  }

  private void showBindFailSubtitle() {
    String subtitle = getString(R.string.me_wechat_bind_report_bind_fail_subtitle, wechatNickName);
    // The bold span starts at character 7 of the formatted subtitle, so the string resource must
    // place the nickname there, and 7 plus the nickname length must not exceed the text length.
    SpannableString spannableString = buildBoldText(subtitle, wechatNickName, 7);
    subtitleView.setText(spannableString);
  }


  private void showBindSuccessSubtitle() {
    String subtitle = getString(R.string.me_wechat_bind_report_bind_success_subtitle, wechatNickName);
    SpannableString spannableString = buildBoldText(subtitle, wechatNickName, 7);
    subtitleView.setText(spannableString);
  }

  private void showLoginUserInfo() {
    // Reads username and mobile of the logged-in user from LoginUserInfoHelper on each call.
    currentLoginNickNameView.setText(LoginUserInfoHelper.getInstance().getUserInfo().username);
    currentLoginAccountView.setText(LoginUserInfoHelper.getInstance().getUserInfo().mobile);
  }

  private void showBindInfo(WeChatBindResultDataBean dataBean) {
    // The nickname comes from the bean directly, while the account is masked below before display.
    currentBindNickNameView.setText(dataBean.getNickName());
    // mask characters 3..6 of the bound account
    String targetStr = "";
    if (!TextUtils.isEmpty(dataBean.getAccount())) {
      String account = dataBean.getAccount();
      // Example: "13812345678" becomes "138****5678"; accounts of 3 to 6 characters become their
      // first three plus "****", and shorter, empty or null ones become an empty string.
      if (account.length() >= 3) {
        targetStr = dataBean.getAccount().substring(0, 3) + "****";
      }
      if (account.length() >= 7) {
        targetStr = targetStr + dataBean.getAccount().substring(7);
      }
    }
    currentBindAccountView.setText(targetStr);
  }

  private SpannableString buildBoldText(String wholeStr, String boldStr, int start) {
    SpannableString spannableString = new SpannableString(wholeStr);
    // An empty or null bold string returns the text without styling, so a missing nickname never
    // reaches setSpan.
    if (TextUtils.isEmpty(boldStr)) {
      return spannableString;
    }
    // Bolds the range [start, start + length); SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
    // either edge from turning bold.
    spannableString.setSpan(
            new StyleSpan(Typeface.BOLD),
            start,
            start + boldStr.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    );
    return spannableString;
  }

  private void changeWeChatBind(String unionId) {
    // Moves the binding to the logged-in user id. Failures go through BaseObserver's default
    // handling, then the initial report views are shown again.
    ServiceGenerator.getService(WeChatBindService.class)
            .changeWeChatBind(LoginUserInfoHelper.getInstance().getUserId(), unionId)
            .compose(RxSchedulers.compose())
            .subscribe(new BaseObserver<String>() {
              @Override
              public void onError(Throwable e) {
                // After the base error handling, the failure report comes back so the user can
                // retry from the hidden state.
                super.onError(e);
                showBindFail(bindResultDataBean);
              }

              @Override
              protected void onException(BaseModel baseModel) {
                // Same as a transport error: an unsuccessful server reply also restores the
                // failure report.
                super.onException(baseModel);
                showBindFail(bindResultDataBean);
              }

              @Override
              protected void onSuccess(String s) {
                // Success switches to the success layout and shows a centered confirmation toast.
                showChangeBindSuccess(bindResultDataBean);
                ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.me_setting_bind_wechat_success));
              }
            });
  }

  /**
   * Used only for the integral origin: sends the logged-in mobile and user id with the WeChat
   * nickname and ids to changeCashBind. Failures only show a toast and leave the failure report in
   * place, and success switches to the success layout.
   */
  private void bindWeChatAccount(String mobile, long userId, String wechatNickName, String openId, String unionId) {
    ServiceGenerator.getService(WeChatBindService.class)
            .changeCashBind(mobile, userId, wechatNickName, openId, unionId)
            .compose(RxSchedulers.compose())
            .subscribe(new BaseObserver<String>() {
              @Override
              public void onError(Throwable e) {
                super.onError(e);
                // No layout change here, because this path never hid the views before the request.
                ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.me_setting_bind_wechat_fail));
              }

              @Override
              protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.me_setting_bind_wechat_fail));
              }

              @Override
              protected void onSuccess(String s) {
                // Clears every section before the success layout sets its own subset visible.
                hideAllViews();
                showChangeBindSuccess(bindResultDataBean);
              }
            });
  }
}
