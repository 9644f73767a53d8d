/*
 * Shows a dialog that asks the server to send an SMS verification code as soon as it is created,
 * masks the user's mobile number in its prompt, and passes the entered code with the validate
 * ticket to the registered VerCodeCallback. showDialog stores the ticket before showing, and
 * requestVerCode reads it, so the ticket is in place for the first request in onActivityCreated.
 * The resend label doubles as a sixty-second countdown. A success response starts the timer and
 * disables the label, and any other outcome restores the label's text and enables it. The timer is
 * cancelled when the fragment is destroyed.
 */
package com.evdanix.integral.dialog

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.evdanix.frame.LoginFacade
import com.evdanix.integral.R
import com.evdanix.integral.model.IntegralModel
import com.evdanix.integral.entity.IntegralVerCodeEntity
import com.evdanix.integral.view.IntegralVerCodeView
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

class IntegralWithdrawalVerCodeDialog : BaseDialogHelper() {

    /**
     * Counts down sixty seconds in one-second ticks; integer division floors the remaining time,
     * so a tick at 59,400 ms shows 59s. The request callbacks also call onFinish directly to reset
     * the label without waiting for the timer.
     */
    private var countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            view!!.findViewById<AppCompatTextView>(R.id.inte_vercode_dialog_time_tv)?.text ="${millisUntilFinished / 1000}s 后可重新发送"
        }

        override fun onFinish() {
            view!!.findViewById<AppCompatTextView>(R.id.inte_vercode_dialog_time_tv)?.text ="发送验证码"
            view!!.findViewById<AppCompatTextView>(R.id.inte_vercode_dialog_time_tv)?.isEnabled = true
        }
    }

    private fun requestVerCode() {
        IntegralModel().sendVerifyCode(checkValidateTicket, object : MVPModelCallbacks<IntegralVerCodeEntity> {
            override fun onSuccess(t: IntegralVerCodeEntity?) {
                // Every server code gets a toast; 203, 204, 209 and 306 share one message, and
                // unlisted codes fall to the generic failure text.
                when (t?.code) {
                    0 -> {
                        ToastUtils.showCenterToast("验证码发送成功,请注意查收")
                    }
                    202 -> {
                        ToastUtils.showCenterToast("验证码发送失败,请稍后再试")
                    }
                    203, 204, 209 -> {
                        ToastUtils.showCenterToast("你发送的短信次数已到达上限")
                    }
                    306 -> {
                        ToastUtils.showCenterToast("你发送的短信次数已到达上限")
                    }
                    416 -> {
                        ToastUtils.showCenterToast("验证码发送太频繁,请稍后再试")
                    }
                    else -> {
                        ToastUtils.showCenterToast("验证码发送失败,请稍后再试")
                    }
                }
                // The response can arrive after the view is gone; returning here keeps the timer
                // and label code, which dereference view, from running then.
                if (view == null) return
                // Only code 0 starts the countdown; any other code, including a null entity,
                // resets the label so the user can resend at once.
                if (t?.code == 0) {
                    startTime()
                }else{
                    countDownTimer.onFinish()
                }
            }

            override fun onException(bm: BaseModel<*>?) {
                // Every state, null included, takes the else branch, so all exceptions show the
                // same toast.
                when (bm?.state) {
                    else -> {
                        ToastUtils.showCenterToast("验证码发送失败,请稍后再试")
                    }
                }
                if (view != null) countDownTimer.onFinish()
            }

            override fun onError(e: Throwable?) {
                ToastUtils.showCenterToast("验证码发送失败,请稍后再试")
                if (view != null) countDownTimer.onFinish()
            }
        })
    }

    /**
     * A disabled label receives no clicks, so no second request can start during the countdown;
     * onFinish enables it again.
     */
    private fun startTime() {
        countDownTimer.start()
        view!!.findViewById<AppCompatTextView>(R.id.inte_vercode_dialog_time_tv)?.isEnabled = false
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.inte_withdrawal_vercode_dialog, container, false)
    }

    /**
     * The hint shown here is hidden again by the next complete input in onSucess.
     */
    fun inputError() {
        view!!.findViewById<AppCompatTextView>(R.id.inte_vercode_dialog_error_hint)?.visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first code is requested as soon as the view exists, so the countdown starts without
        // a tap.
        requestVerCode()
        view!!.findViewById<IntegralVerCodeView>(R.id.inte_vercode_inte_et)?.setOnInputListener(object :
            IntegralVerCodeView.OnInputListener {
            override fun onSucess(code: String?) {
                view!!.findViewById<AppCompatTextView>(R.id.inte_vercode_dialog_error_hint)?.visibility =
                    View.GONE
                // Nothing is forwarded unless both the code and the ticket are present; the hint
                // is cleared either way.
                if (code != null && checkValidateTicket != null) {
                    iVerCodeCallback?.onSuccess(code, checkValidateTicket!!)
                }
            }

            override fun onInput() {
            }
        })

        // Keeps the first three characters and everything from index 7 on, masking indexes 3 to 6:
        // 12345678901 becomes 123****8901.
        var number = LoginFacade.getMobile2().substring(0, 3) + "****" + LoginFacade.getMobile2().substring(7)

        view!!.findViewById<AppCompatTextView>(R.id.inte_vercode_dialog_tv2)?.text = "验证码已发送到$number"

        view!!.findViewById<AppCompatImageView>(R.id.inte_vercode_dialog_close)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // Taps on the countdown label request a fresh code.
        view!!.findViewById<AppCompatTextView>(R.id.inte_vercode_dialog_time_tv)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                requestVerCode()
            }
        })
        view!!.findViewById<IntegralVerCodeView>(R.id.inte_vercode_inte_et)?.showSoftInput()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they do not run against a destroyed fragment.
        countDownTimer.cancel()
    }

    private var iVerCodeCallback: VerCodeCallback? = null
    var checkValidateTicket: String? = null
    fun setVerCodeCallback(verCodeCallback: VerCodeCallback) {
        this.iVerCodeCallback = verCodeCallback
    }

    /**
     * Stores the ticket before show, so the request made in onActivityCreated sends it.
     */
    fun showDialog(validateTicket: String, manager: FragmentManager) {
        this.checkValidateTicket = validateTicket
        show(manager, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface VerCodeCallback {
        fun onSuccess(code: String, validateTicket: String)
    }

    companion object {
        /**
         * Turns off back-key and outside-touch dismissal, so the dialog closes through its close
         * button or its host.
         */
        fun getInstance(): IntegralWithdrawalVerCodeDialog {
            return IntegralWithdrawalVerCodeDialog().apply {
                setCanceledBack(false)
                setCanceledOnTouchOutside(false)
                setGravity(Gravity.CENTER)
            }
        }
    }
}
