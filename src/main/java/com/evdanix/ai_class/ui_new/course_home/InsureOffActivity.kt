/*
 * Shows a screen with a title bar whose back image closes the activity and whose middle title is
 * fixed text, while the click, data and listener hooks of DActivity do nothing. findView has to
 * store titleView before initView runs, because every TitleView call uses a null-safe chain and is
 * skipped when the lookup gave null.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.os.Bundle
import android.view.View
import com.evdanix.ai_class.R
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.view.TitleView

class InsureOffActivity :DActivity() {
    var titleView: TitleView? = null

    override fun onClick(v: View?) {

    }

    override fun initDataBeforeView() {

    }


    override fun initDataAfterView() {

    }

    override fun getCreateViewLayoutId(): Int {
       return R.layout.ai_activity_insure_off
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView?
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // setMiddleTitle is applied to whatever setLeftImageView returns, so a null result skips
        // the title. The back listener only calls finish().
        titleView?.setLeftImageView(
            R.drawable.tc_v3_0_title_back_img_black, 10, 17,
            object : TitleView.TitleClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })?.setMiddleTitle("保障课程学习记录", 18, R.color.cl_333333)
    }

    override fun initListener() {

    }

}
