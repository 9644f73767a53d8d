/*
 * Schedules delayed guide prompts on the bottom menu for sharing, night skin and light skin, in
 * either a live room (startLivingBMC) or a recorded lesson (startRecordBMC). Both entry methods
 * first require a config entity with a non-empty appLiveConsultConfigs list. Each prompt is then
 * gated by LVDataTransfer's dataBean: its function list must contain the prompt's key and its
 * delay in seconds must be nonzero, and the skin prompts also check isSkinStatus and a
 * shared-preference flag. When the delay ends, the callback looks up the PromptView in the passed
 * view, gives it to the bottom menu, and then calls startRotation with the matching
 * BottomMenuControl constant. Only the live share prompt is kept in a field (mTimerShare); every
 * other prompt is posted through ThreadPoolHelper.scheduleMainThread and is not kept.
 */
package duia.living.sdk.core.menu

import android.os.CountDownTimer
import android.view.View
import com.evdanix.novicetips.PromptView
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.tencent.mars.xlog.Log
import duia.living.sdk.R
import duia.living.sdk.chat.widget.DuiaChatInputView
import duia.living.sdk.core.helper.common.ThreadPoolHelper
import duia.living.sdk.core.helper.common.livingSharePreHelper
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl
import duia.living.sdk.living.play.playerkit.DataBuilder
import duia.living.sdk.record.play.playerkit.RecordDataBuilder
import duia.living.sdk.record.play.playerkit.RecordViewBuilder
import duia.living.sdk.record.play.view.DuiaRecordChatView
import java.util.concurrent.TimeUnit

class BottomMenuControler(private val type: Int) {
    /**
     * Holds the pending live share-prompt timer between calls, so the next startLivingBMC can
     * cancel it before it schedules a new one.
     */
    var mTimerShare: CountDownTimer? = null
    /**
     * bottomChatView must contain PromptViews with ids pv_guide_shareJF, pv_guide_tonight and
     * pv_guide_tolight. Otherwise the `as PromptView` casts fail inside the delayed callbacks, not
     * when this method is called.
     */
    fun startLivingBMC(bottomChatView: View, mDataBuilder: DataBuilder, view_chatinput: DuiaChatInputView) {
        //引导
        if (null != mTimerShare && null != mTimerShare) {
            // Stops an earlier share countdown so that calling this method again does not show the
            // share prompt twice.
            mTimerShare!!.cancel()
        }
        // When the live config is null or its consult list is empty, nothing is scheduled at all,
        // not even the night or light prompts.
        if (null != mDataBuilder.livingConfigEntity && mDataBuilder.livingConfigEntity!!.appLiveConsultConfigs.size > 0) {
            //1.享豆引导  pv_guide_shareJF
            if (null != LVDataTransfer.getInstance().dataBean.function
                    && LVDataTransfer.getInstance().dataBean.function.contains("share")
                    && 0 != LVDataTransfer.getInstance().dataBean.shareTime
                    && 0 != LVDataTransfer.getInstance().dataBean.shareContinueTime) {
                //延时线程 创建提示控件
                val time = LVDataTransfer.getInstance().dataBean.shareTime * 1000.toLong()
                // shareTime is in seconds and is turned into milliseconds on the line above, so a
                // shareTime of 5 gives a 5000 ms countdown. The 1000 ms tick does nothing, so only
                // onFinish matters. shareContinueTime only has to be nonzero here and is not used
                // for timing.
                mTimerShare = object : CountDownTimer(time, 1000) {
                    override fun onFinish() {
                        // The prompt view is handed to the menu before startRotation runs, so the
                        // rotation has a prompt to show.
                        if (null != view_chatinput && null != view_chatinput.bmc_layout) {
                            view_chatinput.bmc_layout.setShareProomptView(bottomChatView.findViewById<View>(R.id.pv_guide_shareJF) as PromptView)
                        }
                        if (null != view_chatinput && null != view_chatinput.bmc_layout) {
                            view_chatinput.bmc_layout.startRotation(BottomMenuControl.SHARE)
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {}
                }
                // Nothing fires until start is called; the cancel call at the top of the method is
                // the only way the countdown is stopped here.
                mTimerShare?.start()
            }
            //2.直播间 夜间模式-背景-按钮 引导
            if (!livingSharePreHelper.getLivingIfShowGuideNight(ApplicationsHelper.context()) && LVDataTransfer.getInstance().dataBean.isSkinStatus) {
                if (null != LVDataTransfer.getInstance().dataBean.function && LVDataTransfer.getInstance().dataBean.function.contains("night") && 0 != LVDataTransfer.getInstance().dataBean.nightTime && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    // nightTime is in seconds, so a nightTime of 3 runs the callback on the main
                    // thread 3 s later. If getInstance() returns null, the call is skipped without
                    // error. The scheduled task is not stored, so this class cannot cancel it.
                    ThreadPoolHelper.getInstance()?.scheduleMainThread(Runnable {
                        //显示 引导
                        if (null != view_chatinput && null != view_chatinput.bmc_layout) {
                            // The first argument is the to-night prompt and the second is the
                            // to-light prompt.
                            view_chatinput.bmc_layout.setNightLightProomptView(bottomChatView.findViewById<View>(R.id.pv_guide_tonight) as PromptView, bottomChatView.findViewById<View>(R.id.pv_guide_tolight) as PromptView)
                        }
                        if (null != view_chatinput && null != view_chatinput.bmc_layout) {
                            view_chatinput.bmc_layout.startRotation(BottomMenuControl.TONIGHT)
                        }
                    }, LVDataTransfer.getInstance().dataBean.nightTime.toLong(), TimeUnit.SECONDS)
                }
            }
            //3.直播间 明亮模式-背景-按钮 引导
            if (!livingSharePreHelper.getLivingIfShowGuideLight(ApplicationsHelper.context()) && !LVDataTransfer.getInstance().dataBean.isSkinStatus) {
                // Same function-list and nightTime gate as branch 2, applied when the current skin
                // status is false.
                if (null != LVDataTransfer.getInstance().dataBean.function && LVDataTransfer.getInstance().dataBean.function.contains("night") && 0 != LVDataTransfer.getInstance().dataBean.nightTime && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    ThreadPoolHelper.getInstance()?.scheduleMainThread(Runnable {
                        //显示 引导
                        if (null != view_chatinput && null != view_chatinput.bmc_layout) {
                            view_chatinput.bmc_layout.setNightLightProomptView(bottomChatView.findViewById<View>(R.id.pv_guide_tolight) as PromptView, bottomChatView.findViewById<View>(R.id.pv_guide_tolight) as PromptView)
                        }
                        if (null != view_chatinput && null != view_chatinput.bmc_layout) {
                            // Uses TOLIGHT, the light-skin counterpart of the TONIGHT rotation in
                            // branch 2.
                            view_chatinput.bmc_layout.startRotation(BottomMenuControl.TOLIGHT)
                        }
                    }, LVDataTransfer.getInstance().dataBean.nightTime.toLong(), TimeUnit.SECONDS)
                }
            }
        }
    }

    /**
     * 录播同时显示引导
     *
     * @param recordChatView
     * @param dataBuilder
     */
    fun startRecordBMC(recordChatView: DuiaRecordChatView, dataBuilder: RecordDataBuilder, viewBuilder: RecordViewBuilder) {
        // Same entry gate as the live path, but it reads the recorded builder's configEntity.
        if (null != dataBuilder.configEntity && dataBuilder.configEntity!!.appLiveConsultConfigs.size > 0) {
            //1.享豆引导  pv_guide_shareJF
            Log.e("底部导航", "onRecordFuntionSuccess>> 分享设置0" + Thread.currentThread().stackTrace[2].getLineNumber());
            // The share prompt is posted through scheduleMainThread here rather than a
            // CountDownTimer, so it cannot be cancelled. Calling this method again queues one more
            // share prompt.
            if (null != LVDataTransfer.getInstance().dataBean.function && LVDataTransfer.getInstance().dataBean.function.contains("share")) {
                Log.e("底部导航", "onRecordFuntionSuccess>> 分享设置1" + Thread.currentThread().stackTrace[2].getLineNumber());
                if (0 != LVDataTransfer.getInstance().dataBean.shareTime && 0 != LVDataTransfer.getInstance().dataBean.shareContinueTime) {
                    Log.e("底部导航", "onRecordFuntionSuccess>> 分享设置2" + Thread.currentThread().stackTrace[2].getLineNumber());
                    //延时线程 创建提示控件
                    ThreadPoolHelper.getInstance()?.scheduleMainThread(Runnable {
                        //显示 引导
                        if (null != viewBuilder) {
                            if (null != viewBuilder.vodBottomMenu) {
                                // The recorded-lesson prompts are looked up in
                                // recordChatView.rightView under pv_vod_ ids, and they are set on
                                // viewBuilder.vodBottomMenu, not on a chat input.
                                viewBuilder.vodBottomMenu.setShareProomptView(recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_shareJF) as PromptView)
                            }
                        }
                        if (null != viewBuilder) {
                            if (null != viewBuilder.vodBottomMenu) {
                                // The same set-then-rotate order as the live path: register the
                                // prompt first, then start the SHARE rotation.
                                viewBuilder.vodBottomMenu.startRotation(BottomMenuControl.SHARE)
                            }
                        }
                    }, LVDataTransfer.getInstance().dataBean.shareTime.toLong(), TimeUnit.SECONDS)
                }
            }
            //2.直播间 夜间模式-背景-按钮 引导
            if (!livingSharePreHelper.getLivingIfShowGuideNight(ApplicationsHelper.context()) && LVDataTransfer.getInstance().dataBean.isSkinStatus) {
                if (null != LVDataTransfer.getInstance().dataBean.function && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    Log.e("底部导航", "onRecordFuntionSuccess>> 夜间模式设置0" + Thread.currentThread().stackTrace[2].getLineNumber());
                    if (0 != LVDataTransfer.getInstance().dataBean.nightTime && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                        Log.e("底部导航", "onRecordFuntionSuccess>> 夜间模式设置1" + Thread.currentThread().stackTrace[2].getLineNumber());
                        // The nightTime delay is read when the task is scheduled, so a later
                        // change to dataBean does not move a prompt that is already pending.
                        ThreadPoolHelper.getInstance()?.scheduleMainThread(Runnable {
                            //显示 引导
                            if (null != viewBuilder) {
                                if (null != viewBuilder.vodBottomMenu) {
                                    // The to-night prompt comes first and the to-light prompt
                                    // second, the same order as in the live night branch.
                                    viewBuilder.vodBottomMenu.setNightLightProomptView(recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_tonight) as PromptView, recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_tolight) as PromptView)
                                }
                            }
                            if (null != viewBuilder) {
                                if (null != viewBuilder.vodBottomMenu) {
                                    viewBuilder.vodBottomMenu.startRotation(BottomMenuControl.TONIGHT)
                                }
                            }
                        }, LVDataTransfer.getInstance().dataBean.nightTime.toLong(), TimeUnit.SECONDS)
                    }
                }
            }
            //3.直播间 明亮模式-背景-按钮 引导
            if (!livingSharePreHelper.getLivingIfShowGuideLight(ApplicationsHelper.context()) && !LVDataTransfer.getInstance().dataBean.isSkinStatus) {
                if (null != LVDataTransfer.getInstance().dataBean.function && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                    Log.e("底部导航", "onRecordFuntionSuccess>> 夜间模式设置0" + Thread.currentThread().stackTrace[2].getLineNumber());
                    if (0 != LVDataTransfer.getInstance().dataBean.nightTime && LVDataTransfer.getInstance().dataBean.function.contains("night")) {
                        Log.e("底部导航", "onRecordFuntionSuccess>> 夜间模式设置1" + Thread.currentThread().stackTrace[2].getLineNumber());
                        ThreadPoolHelper.getInstance()?.scheduleMainThread(Runnable {
                            //显示 引导
                            if (null != viewBuilder) {
                                if (null != viewBuilder.vodBottomMenu) {
                                    viewBuilder.vodBottomMenu.setNightLightProomptView(recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_tolight) as PromptView, recordChatView.rightView.findViewById<View>(R.id.pv_vod_guide_tolight) as PromptView)
                                }
                            }
                            if (null != viewBuilder) {
                                if (null != viewBuilder.vodBottomMenu) {
                                    // Ends the light branch with the TOLIGHT rotation on the
                                    // recorded lesson's bottom menu.
                                    viewBuilder.vodBottomMenu.startRotation(BottomMenuControl.TOLIGHT)
                                }
                            }
                        }, LVDataTransfer.getInstance().dataBean.nightTime.toLong(), TimeUnit.SECONDS)
                    }
                }
            }
        }
    }
}
