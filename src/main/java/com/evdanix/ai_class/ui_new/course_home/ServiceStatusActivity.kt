/*
 * Shows a service-guarantee screen whose body text comes from the intent's "content" extra, with a
 * tv_bt button that requests customer service. initDataBeforeView reads a ClassListBean from the
 * intent. A throttled tap on tv_bt checks the network first. It then calls
 * SobotHelper.serviceByNet with the bean's skuId and classScheduleId only when hasService is 1,
 * and otherwise shows a toast. The activity passes itself as the ShareView argument, and its
 * loading callbacks show and dismiss one lazily created ProgressDialog.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.hepler.SobotHelper
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.base.ShareView
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.TitleView
import io.reactivex.disposables.Disposable

class ServiceStatusActivity : DActivity(), ShareView {
    var titleView: TitleView? = null
    var tv_content: TextView? = null
    var classListBean: ClassListBean? = null
    var progressDialog: ProgressDialog? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_bt -> {
                // With no network the method returns after the toast, so no service request
                // starts.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showCenterToast(getString(R.string.ai_str_duia_d_net_error_tip))
                    return
                }
                // The safe call gives null when classListBean is null, and null never equals 1. So
                // this branch runs only with a non-null bean, which is why the !! dereferences
                // below hold.
                if (classListBean?.hasService == 1) {
                    //已开通教务服务
                    SobotHelper.serviceByNet(
                        this,
                        15855875,
                        classListBean!!.skuId,
                        this,
                        classListBean!!.classScheduleId.toString()
                    )
                } else {
                    ToastUtils.showCenterToast("暂未开通教务服务")
                }
            }
        }
    }

    override fun initDataBeforeView() {
        // A missing "classListBean" extra leaves the field null, and a later tap then falls to the
        // "not opened" toast.
        classListBean = intent?.getParcelableExtra("classListBean")
    }


    override fun initDataAfterView() {

    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_service_status
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView?
        tv_content = FBIA(R.id.tv_content) as TextView?
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView?.setLeftImageView(
            R.drawable.tc_v3_0_title_back_img_black, 10, 17,
            object : TitleView.TitleClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })?.setMiddleTitle("服务保障", 18, R.color.cl_333333)
        val content = intent?.getStringExtra("content")
        // Content rejected by CommonUtils.isValidString is shown as an empty string.
        tv_content?.text = if (CommonUtils.isValidString(content)) content else ""
    }

    override fun initListener() {
        // tv_bt taps reach onClick only through this throttled binding, which is the one path to
        // the service request.
        BindingClickHelper.bindThrottledClick(FBIA(R.id.tv_bt), this)
    }

    override fun onShareSubscribe(disposable: Disposable?) {

    }

    override fun showShareLoading() {
        // The dialog is built once and reused, so later calls only call show() again, with a null
        // tag.
        if (progressDialog == null) {
            //实例化
            progressDialog = ProgressDialog()
            progressDialog?.setCancelOnTouchOutside(true)
            progressDialog?.setMessage("加载中...")
        }
        progressDialog?.show(supportFragmentManager, null)
    }

    override fun hideShareLoading() {
        // If showShareLoading was never called there is no dialog, and nothing is dismissed.
        if (progressDialog != null) {
            progressDialog?.let {
                it.dismiss()
            }
        }
    }

}
