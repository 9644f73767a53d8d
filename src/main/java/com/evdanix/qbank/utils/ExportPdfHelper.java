/*
 * Turns a server reply to a PDF export request into a queued download and shows the matching
 * dialog. handleExportResult is the entry point: a null reply shows the failure dialog, code -1
 * shows the limit dialog, and code 1 builds a TextDownTaskInfo whose file path comes from
 * buildPdfPath. For code 1 it then picks the task's starting state from the network type and the
 * cellular-download switch that DuiaDownManager keeps. Every path that queues a task ends at
 * showCacheAddedDialog, whose button sends a local QBANK_ACTION broadcast and posts reset events
 * on two event buses.
 */
package com.evdanix.qbank.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.qbank.api.QbankAppInfo;
import com.evdanix.qbank.bean.ChangeExportPdfStateEvent;
import com.evdanix.qbank.bean.ExportPdfVo;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.qbank.view.CommonDialog;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.HashMap;

public class ExportPdfHelper {


    /**
     * 显示加入缓存的提示弹窗
     *
     * @param activity 上下文
     */
    public static void showCacheAddedDialog(final Activity activity) {

        final CommonDialog dialog = new CommonDialog(activity);

        dialog.withTitleText("加入缓存");
        dialog.withMessageText("点击【我的】页面，在资料下载中即可查看导出内容，30天后失效");
        dialog.withStyle(0);

        dialog.withButtonText("去看看");
        dialog.withCancelable(false);
        dialog.withSingleActionListener(new CommonDialog.SingleActionListener() {
            @Override
            public void onClick() {
                //跳转至物料下载页面
                Intent homeIntent = new Intent("" +
                        "" + AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
                // The action is the package name plus ".QBANK_ACTION", and type 8 asks whichever
                // in-process receiver is registered for it to open the download page;
                // LocalBroadcastManager delivers only inside this app.
                homeIntent.putExtra("QBANK_ACTION_TYPE", 8);
                LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);

                //重置标识状态
                org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeExportPdfStateEvent(false));
                // This goes together with the greenrobot ChangeExportPdfStateEvent(false) posted
                // just above: one bus resets the export flag and this one tells the pdfhomework
                // channel that the export ended with "success", so a rename on either side must be
                // matched by its listeners.
                LiveEventBus.get("LiveEventBus-pdfhomework-result").post("success");
            }
        });

        dialog.show();

    }

    /**
     * 显示导出数量上限提醒弹窗
     *
     * @param activity 上下文
     */
    public static void showQuantityLimitDialog(Activity activity) {

        final CommonDialog dialog = new CommonDialog(activity);

        dialog.withTitleText("数量上限");
        // Reached from handleExportResult when the reply code is -1; the listener is empty, so the
        // button starts no further action here.
        dialog.withMessageText("最多一次性可导出300道,本次导出已超过数量上限");
        dialog.withStyle(0);

        dialog.withButtonText("知道了");

        dialog.withCancelable(false);
        dialog.withSingleActionListener(new CommonDialog.SingleActionListener() {
            @Override
            public void onClick() {

            }
        });

        dialog.show();

    }

    /**
     * 显示导出失败提醒弹窗
     *
     * @param activity 上下文
     */
    public static void showExportFailedDialog(Activity activity) {

        final CommonDialog dialog = new CommonDialog(activity);

        dialog.withTitleText("导出失败");
        // Reached from handleExportResult only when the export reply itself is null.
        dialog.withMessageText("错题导出失败，请再次尝试");
        dialog.withStyle(0);

        dialog.withButtonText("知道了");

        dialog.withCancelable(false);
        dialog.withSingleActionListener(new CommonDialog.SingleActionListener() {
            @Override
            public void onClick() {

            }
        });

        dialog.show();

    }

    /**
     * 显示二维码过期提示弹窗
     *
     * @param activity 上下文
     */
    public static void showQrCodeExpiredDialog(Activity activity) {
        final CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.withMessageText("二维码信息已失效\n请重新下载试卷");
        commonDialog.withStyle(1);
        commonDialog.withButtonText("确定");

        commonDialog.withCancelable(false);
        commonDialog.withSingleActionListener(new CommonDialog.SingleActionListener() {
            @Override
            public void onClick() {
                // Confirming posts an empty string on the qrcodepager channel; it uses style 1
                // with no title, unlike the export dialogs.
                LiveEventBus.get("LiveEventBus-qrcodepager-result").post("");

            }
        });
        commonDialog.show();
    }

    /**
     * 显示二维码账号问题提示弹窗
     *
     * @param activity 上下文
     */
    public static void showQrCodeMismatchDialog(Activity activity) {

        final CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.withMessageText("二维码账号信息不符\n请核对账号，重新下载试卷");
        commonDialog.withStyle(1);
        commonDialog.withButtonText("确定");
        commonDialog.withCancelable(false);
        commonDialog.withSingleActionListener(new CommonDialog.SingleActionListener() {
            @Override
            public void onClick() {
                // Posts the same empty string on the same channel as the expired-code dialog, so
                // an observer of that channel cannot tell which of the two dialogs was confirmed.
                LiveEventBus.get("LiveEventBus-qrcodepager-result").post("");

            }
        });
        commonDialog.show();

    }

    /**
     * 生成PDF路径
     * /cacheDir/qbank_pdf/currentTimeMillis/pdf名称
     *
     * @param name 名称
     * @return PDF路径
     */
    public static String buildPdfPath(String name) {
        // Example: for the name "Notes.pdf" this gives <cacheDir>/qbank_pdf/<millis>/Notes.pdf.
        // Each call uses the current millisecond as a folder, so two exports with the same name
        // get different paths unless both calls land in the same millisecond. Only the string is
        // built here; no directory is created.
        return AppContextHolder.getContext().getApplicationContext().getCacheDir() + File.separator + "qbank_pdf" + File.separator + System.currentTimeMillis() + File.separator + name;
    }

    /**
     * 显示非WIFI网络提示弹窗
     */
    public static void showCellularDownloadTip(final Activity context, final TextDownTaskInfo textDownTaskInfo) {

        // Shown from handleExportResult only when the device is off WiFi, the cellular switch is
        // off and DuiaDownManager says the tip is still needed. Both buttons queue the task and
        // then show the cache-added dialog; they differ only in the start state and in the switch
        // value they store.
        final CommonDialog dialog = new CommonDialog(context);

        dialog.withTitleText("提示");
        dialog.withMessageText("当前再2G/3G/4G网络下，系统已为您自动暂停下载，可点击【开启】按钮开启缓存");
        dialog.withStyle(2);

        dialog.withLeftText("取消");
        dialog.withRightText("开启");

        dialog.withCancelable(false);
        dialog.withDualActionListener(new CommonDialog.DualActionListener() {

            @Override
            public void onLeftClick() {

                // 取消（此时为暂停状态）
                textDownTaskInfo.setDownState(2);
                // Cancel queues the task paused (state 2) and stores the switch as off. Later
                // cellular exports then skip this tip and are queued paused, because the tip flag
                // was already cleared.
                TextDownHelper.addTask(textDownTaskInfo);
                ExportPdfHelper.showCacheAddedDialog(context);
                DuiaDownManager.getInstance().setAllow234GDown(context, false);
            }

            @Override
            public void onRightClick() {

                // 开启（此时为等待状态）
                textDownTaskInfo.setDownState(0);
                // Open queues the task waiting (state 0) and stores the switch as on. Later
                // cellular exports in handleExportResult take the switch-on branch and start
                // waiting with no prompt.
                TextDownHelper.addTask(textDownTaskInfo);
                ExportPdfHelper.showCacheAddedDialog(context);
                DuiaDownManager.getInstance().setAllow234GDown(context, true);

            }

        });

        dialog.show();

    }

    /**
     * Dispatches on the reply: null shows the failure dialog, code -1 the limit dialog, code 1
     * queues a download, and any other code shows nothing. courseExportData decides the download
     * type.
     */
    public static void handleExportResult(Activity activity, ExportPdfVo exportPdfVo, HashMap<String, Object> courseExportData) {
        //走导出流程：添加至缓存列表
        if (exportPdfVo != null) {
            if (exportPdfVo.getCode() == -1) {
                //展示数量上限弹窗
                ExportPdfHelper.showQuantityLimitDialog(activity);
            } else if (exportPdfVo.getCode() == 1) {
                //创建下载任务
                final TextDownTaskInfo textDownTaskInfo = new TextDownTaskInfo();

                //下载URL
                textDownTaskInfo.setDownloadUrl(exportPdfVo.getUrl());
                //存放路径
                textDownTaskInfo.setFilePath(ExportPdfHelper.buildPdfPath(exportPdfVo.getName() + ".pdf"));
                textDownTaskInfo.setTitle(exportPdfVo.getName());

                textDownTaskInfo.setName(exportPdfVo.getName());

                textDownTaskInfo.setAppId(Long.valueOf(QbankAppInfo.INSTANCE.getAppId()));
                textDownTaskInfo.setUserToken(QbankAppInfo.INSTANCE.getUserToken());

                //扩展字段
                HashMap<String, String> extField = new HashMap<>();
                // startDateTime is written into a one-key JSON object with fastjson and stored as
                // the task's extField string.
                extField.put("startDateTime", exportPdfVo.getStartDateTime());
                textDownTaskInfo.setExtField(JSON.toJSONString(extField));

                // A non-null map marks a course export (type 5). It must hold Integer values under
                // "classId" and "classtype"; a missing key unboxes null and throws, and a value of
                // another type throws ClassCastException.
                if (courseExportData != null) {
                    //类型
                    textDownTaskInfo.setDownType(5);
                    //课程Id
                    textDownTaskInfo.setClassId(((Integer) courseExportData.get("classId")).intValue());
                    textDownTaskInfo.setClassType(((Integer) courseExportData.get("classtype")).intValue());
                    textDownTaskInfo.setClassName((String) courseExportData.get("classname"));
                    textDownTaskInfo.setClassImg((String) courseExportData.get("classImg"));
                } else {
                    //下载类型  错题本导出
                    textDownTaskInfo.setDownType(4);
                }

                // The start state is chosen like this: WiFi gives waiting (0); cellular with the
                // switch on gives waiting (0); switch off with the tip still needed hands the
                // choice to the tip dialog; switch off with the tip already shown gives paused
                // (2). Each branch that queues the task here also shows the cache-added dialog.
                if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    //是WIFI 加入缓存
                    textDownTaskInfo.setDownState(0);
                    TextDownHelper.addTask(textDownTaskInfo);
                    //显示加入缓存提示弹窗
                    ExportPdfHelper.showCacheAddedDialog(activity);
                } else {
                    //不是WIFI 需要查看开关状态
                    if (DuiaDownManager.getInstance().getAllow234GDown(activity, false)) {
                        //开关开启了
                        textDownTaskInfo.setDownState(0);
                        TextDownHelper.addTask(textDownTaskInfo);

                        //显示加入缓存提示弹窗
                        ExportPdfHelper.showCacheAddedDialog(activity);
                    } else {
                        //开关没有开启 判断是否需要提示
                        if (DuiaDownManager.getInstance().isNeed234GDownTip(activity)) {
                            //显示2G3G4G提示弹窗
                            ExportPdfHelper.showCellularDownloadTip(activity, textDownTaskInfo);
                            // The tip is marked as shown as soon as the dialog opens, without
                            // waiting for the user's choice. In this branch the task is queued
                            // only from the dialog's buttons.
                            DuiaDownManager.getInstance().setNo234GDownTip(activity);
                        } else {
                            textDownTaskInfo.setDownState(2);
                            TextDownHelper.addTask(textDownTaskInfo);
                            //显示加入缓存提示弹窗
                            ExportPdfHelper.showCacheAddedDialog(activity);
                        }

                    }
                }
            } else {
                //其他返回码暂不处理
                exportPdfVo.getCode();
            }
        } else {
            //无返回值 显示导出失败提示弹窗
            ExportPdfHelper.showExportFailedDialog(activity);
        }
    }

}
