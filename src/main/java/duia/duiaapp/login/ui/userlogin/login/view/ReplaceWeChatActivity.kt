/*
 * Shows a page saying that the user's phone number is already bound to another account, and lets
 * the user rebind it to the current WeChat account or leave. All launch data comes from Intent
 * extras read in initView, and replaceStatus then picks between the first prompt and the animated
 * success state. Choosing to rebind only returns result code 10 to the caller and finishes, so the
 * caller does the rebinding. After a successful rebind, leaving by back, the text back button or
 * the back image logs in with the passed user info through LoginManager. initView and initListener
 * use the views stored by findView, which stay null until it has run.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.base.view.BaseView
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.utils.CommonUtils
import duia.duiaapp.login.R
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.session.LoginManager
import duia.duiaapp.login.presenter2.ReplaceWeChatPresenter

/**
 * 更换绑定微信页面
 */
class ReplaceWeChatActivity : MvpActivity<ReplaceWeChatPresenter?>(), BaseLoginView {
    private var replaceWxLayout: ConstraintLayout? = null
    private var replaceWxSecondLayout: ConstraintLayout? = null
    private var replaceWxButton: AppCompatTextView? = null
    private var noReplaceWxButton: AppCompatTextView? = null
    private var replaceWxAccountText: AppCompatTextView? = null
    private var replaceTv1Text: AppCompatTextView? = null
    private var replaceTv3Text: AppCompatTextView? = null
    private var replaceTv2Text: AppCompatTextView? = null
    private var backButton: AppCompatTextView? = null
    private var nowStateText: AppCompatTextView? = null
    private var replaceTitleText: AppCompatTextView? = null
    private var backImage: AppCompatImageView? = null
    private var nowAccountText: AppCompatTextView? = null
    private var oldAccountText: AppCompatTextView? = null
    /**
     * User passed in the Intent. It goes to LoginManager.login when the user leaves after a
     * successful rebind, and always when the text back button is used.
     */
    private var userInfo: UserInfoEntity? = null

    /**
     * 当前是否处于换绑成功状态
     */
    private var replaceStatus = false
    private var nowNickName: String? = ""
    private var nickName: String? = ""
    private var phone: String? = ""
    /**
     * Looks up each view by id through FBIA. Every field stays nullable, so later code uses safe
     * calls, except showReplaceSuccessState, which needs both layouts to have been found.
     */
    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        replaceWxLayout = FBIA(R.id.cl_replace_wx) as ConstraintLayout?
        replaceWxSecondLayout = FBIA(R.id.cl_replace_wx2) as ConstraintLayout?
        replaceWxButton = FBIA(R.id.btn_replace_wx) as AppCompatTextView?
        noReplaceWxButton = FBIA(R.id.btn_no_replace_wx) as AppCompatTextView?
        replaceWxAccountText = FBIA(R.id.tv_replace_wx_account) as AppCompatTextView?
        replaceTv1Text = FBIA(R.id.tv_replace_tv1) as AppCompatTextView?
        replaceTv3Text = FBIA(R.id.tv_replace_tv3) as AppCompatTextView?
        replaceTv2Text = FBIA(R.id.tv_replace_tv2) as AppCompatTextView?
        backButton = FBIA(R.id.btn_replace_wx_back) as AppCompatTextView?
        nowStateText = FBIA(R.id.tv_replace_now_state) as AppCompatTextView?
        replaceTitleText = FBIA(R.id.tv_replace_wx_title) as AppCompatTextView?
        backImage = FBIA(R.id.iv_replace_wx_back) as AppCompatImageView?
        nowAccountText = FBIA(R.id.tv_replace_now_account) as AppCompatTextView?
        oldAccountText = FBIA(R.id.tv_replace_old_account) as AppCompatTextView?
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_replace_wechat
    }

    override fun initListener() {
        BindingClickHelper.bindClick(noReplaceWxButton, this)
        BindingClickHelper.bindClick(replaceWxButton, this)
        BindingClickHelper.bindClick(backButton, this)
        BindingClickHelper.bindClick(backImage, this)
    }

    override fun initDataBeforeView() {}
    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        nickName = getIntent().getStringExtra("nickName")
        phone = getIntent().getStringExtra("phone")
        // A missing extra defaults to false, so the page opens in the prompt state.
        replaceStatus = getIntent().getBooleanExtra("replaceStatus", false)
        nowNickName = getIntent().getStringExtra("nowNickName")
        userInfo = getIntent().getSerializableExtra("userInfo") as UserInfoEntity?
        nowAccountText?.setText(nowNickName)
        oldAccountText?.setText(nickName)
        if (replaceStatus) {
            showReplaceSuccessState()
        } else {
            // The prompt state keeps the layout's own texts and only fills in the phone number. A
            // missing phone extra is shown as "null", because Kotlin string concatenation turns
            // null into that text.
            replaceWxAccountText?.setText("你的手机号 " + phone + " 已被下方账号绑定")
        }
    }

    override fun initDataAfterView() {}
    /**
     * Back closes the page through super, and the login still runs afterwards when the success
     * state is showing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (replaceStatus) {
            LoginManager.getInstance().login(this, userInfo)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Result code 10 tells the launching activity to bind the phone number to the current
            // WeChat account. This page sends no request itself.
            R.id.btn_replace_wx -> {
                //手机号绑定当前微信号
                setResult(10)
                finish()
            }
            // Finishing without setResult leaves the result at the default RESULT_CANCELED.
            R.id.btn_no_replace_wx -> finish()
            // This text button is made visible in showReplaceSuccessState, and its login runs
            // without checking replaceStatus.
            R.id.btn_replace_wx_back -> {
                //直接登录
                LoginManager.getInstance().login(this, userInfo)
                finish()
            }
            // Unlike the text back button, the image checks replaceStatus. It logs in only in the
            // success state and otherwise just closes the page.
            R.id.iv_replace_wx_back -> {
                //直接登录
                if (replaceStatus) {
                    LoginManager.getInstance().login(this, userInfo)
                }
                finish()
            }
        }
    }

    override fun createPresenter(params: BaseView?): ReplaceWeChatPresenter {
        return ReplaceWeChatPresenter(this)
    }

    /**
     * Fades the view's alpha from startValue to endValue over 500 ms, and does not wait for the
     * fade to end.
     */
    private fun animateViewAlpha(view: View?, startValue: Float, endValue: Float) {
        ObjectAnimator.ofFloat(view, "alpha", startValue, endValue).setDuration(500).start()
    }

    /**
     * 显示换绑成功的状态
     */
    private fun showReplaceSuccessState() {
        //出现账号信息
        var distanceY = replaceWxLayout!!.y - replaceWxSecondLayout!!.y
        // The offset moves the second layout up into the first layout's place. With the first
        // layout at y 500 and the second at y 200, the difference is 300 and the translation is
        // -300. When the difference is zero or negative, for example when both y values are still
        // 0 before layout, a fixed 174 dp in pixels is used instead, negated so the move is
        // upward.
        if (distanceY <= 0) {
            distanceY = (CommonUtils.dp2px(174f) * -1f).toFloat()
        } else {
            distanceY = -distanceY
        }
        // The move takes 200 ms, shorter than the 500 ms fades, so the account block settles while
        // the old controls are still fading out.
        ObjectAnimator.ofFloat(replaceWxSecondLayout, "translationY", 0f, distanceY).setDuration(200).start()

        //绑定微信的控件都消失
        animateViewAlpha(replaceWxLayout, 1.0f, 0.0f)
        animateViewAlpha(replaceTv1Text, 1.0f, 0.0f)
        animateViewAlpha(replaceTv3Text, 1.0f, 0.0f)
        animateViewAlpha(replaceWxButton, 1.0f, 0.0f)
        animateViewAlpha(noReplaceWxButton, 1.0f, 0.0f)

        //返回按钮恢复
        backButton?.setVisibility(View.VISIBLE)
        animateViewAlpha(backButton, 0.0f, 1.0f)

        //更换文案
        replaceWxAccountText?.setText("你的手机号 " + phone + " 已成功绑定至当前微信号")
        replaceTv2Text?.setText("换绑成功后自动解除之前账号绑定关系")
        replaceTitleText?.setText("换绑成功")
        nowStateText?.setText("当前微信")
        // Restyles the state label with the green outline and the cl_47c88a colour to mark the
        // account as the current WeChat one.
        nowStateText?.setBackground(resources.getDrawable(R.drawable.shape_green_line))
        nowStateText?.setTextColor(resources.getColor(R.color.cl_47c88a))
    }

}
