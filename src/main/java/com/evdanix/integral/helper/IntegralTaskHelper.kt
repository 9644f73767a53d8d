/*
 * Checks whether an integral task is done and sends the answer either to a one-shot listener or to
 * a task toast. Immediate and timed requests share one callback object. The listener field tells
 * them apart: checkCompleteTask sets it, and the callback takes it and clears it on every result.
 * A timed check runs once, five minutes (300000 ms) after createTimerIntegralTask, unless
 * removeTimerIntegralTask cancels it first.
 */
package com.evdanix.integral.helper

import android.os.Handler
import com.evdanix.frame.LoginFacade
import com.evdanix.integral.model.IntegralModel
import com.evdanix.integral.entity.CompleteTaskEntity
import com.evdanix.integral.widget.IntegralToast
import com.evdanix.module_frame.integral.IntegralCheckTaskListener
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

object IntegralTaskHelper {
    var checkTaskListener: IntegralCheckTaskListener? = null
    private var mHandler: Handler? = null

    /**
     * The listener is read and cleared before dispatch, so each listener hears at most one result
     * even when later requests reuse this callback.
     */
    var callback: MVPModelCallbacks<CompleteTaskEntity> = object : MVPModelCallbacks<CompleteTaskEntity> {
        override fun onError(e: Throwable?) {
            val listener = checkTaskListener
            checkTaskListener = null
            listener?.onError()
        }

        override fun onException(baseModel: BaseModel<*>?) {
            val listener = checkTaskListener
            checkTaskListener = null
            listener?.onError()
        }

        override fun onSuccess(completeTask: CompleteTaskEntity?) {
            val listener = checkTaskListener
            checkTaskListener = null
            // With no listener, a finished task shows a toast only when toastStatus is 0 and id is
            // not 1; e.g. userTaskStatus 1, toastStatus 0, id 5 shows taskName with integralNum,
            // while userTaskStatus 0 shows nothing.
            if (completeTask != null && completeTask.userTaskStatus == 0) {
                listener?.onError()
            } else if (listener != null) {
                listener.onSuccess()
            } else if (completeTask != null && completeTask.toastStatus == 0 && completeTask.id != 1) {
                IntegralToast.showTaskToast(completeTask.taskName, completeTask.integralNum)
            }
        }
    }


    /* *
     * 检查任务是否完成
     * IntegralCheckTaskListener 能否提交任务成功
    * */
    fun checkCompleteTask(taskId: Int, checkTaskListener: IntegralCheckTaskListener?) {
        // Held until this check's result arrives; later timer checks then show the toast.
        this.checkTaskListener = checkTaskListener
        val integralmodel = IntegralModel()
        integralmodel.checkCompleteTask2(LoginFacade.getUserId2(), taskId, callback)
    }

    fun createTimerIntegralTask(taskId: Int) {
        mHandler = Handler()
        mHandler?.postDelayed({
            if (mHandler != null) {
                val integralmodel = IntegralModel()
                integralmodel.checkCompleteTask2(LoginFacade.getUserId2(), taskId, callback)
                removeTimerIntegralTask()
            }
        }, (5 * 60 * 1000).toLong())
    }

    fun removeTimerIntegralTask() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

}
