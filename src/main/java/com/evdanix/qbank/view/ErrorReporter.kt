package com.evdanix.qbank.view

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankUserHelper
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.network.QbankRetrofitManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Reports an error in a question: the user describes it and it is sent as feedback. */
class ErrorReporter(private val context: Activity) {

    fun report(activity: Activity, fragmentManager: FragmentActivity, classId: Int, paperId: String, titleId: Int, appId: Int,
               position: Int, userPaperId: String) {
        val input = EditText(activity)
        input.hint = "请描述题目中的错误"
        AlertDialog.Builder(activity).setTitle("纠错").setView(input).setNegativeButton("取消", null)
            .setPositiveButton("提交") { _, _ ->
                val map = hashMapOf<String, Any>(
                    "classId" to classId, "paperId" to paperId, "titleId" to titleId, "appId" to appId, "position" to position,
                    "userPaperId" to userPaperId, "skuId" to QbankAppInfo.getAppId(), "userId" to QbankUserHelper.getUserId(),
                    "content" to input.text.toString())
                QbankRetrofitManager.getQbankService().sendFeedback(map)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<BaseModle<String>> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(t: BaseModle<String>) {
                            Toast.makeText(context, if (t.code == 200) "感谢您的反馈" else "提交失败", Toast.LENGTH_SHORT).show()
                        }
                        override fun onError(e: Throwable) {
                            Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show()
                        }
                        override fun onComplete() {}
                    })
            }.show()
    }
}
