/*
 * Handles barcode scan results from the zxing CaptureActivity. Only JSON payloads containing
 * "userPaperId" are accepted, and only when the network is available. The previous subject is
 * saved, then the app's current sku and subject are switched to those in the payload.
 * QbankTransferHelper then loads the paper for the scanned code, and the screen closes on success.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.evdanix.frame.SkuFacade;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.qbank_transfer.Callback2;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankapp.appqbank.helper.MainDataCache;
import com.evdanix.qbankapp.appqbank.helper.UserHelper;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.zxing.CaptureActivity;

public class ScanQRCodeActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onScanResult(String result, Bitmap barcode) {
        showTip("已扫描，正在处理！");
        // A cheap text check rejects other codes before the network check and JSON parsing.
        if (!result.contains("userPaperId")) {
            ToastUtils.showCenterToast("暂不支持该数据！");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast("网络不给力，请检查网络设置");
            return;
        }
        if (result.contains("userPaperId")) {
            JSONObject object;
            try {
                // An unparsable payload shows a toast and returns, leaving the scanner open.
                object = JSON.parseObject(result);
            } catch (RuntimeException e) {
                ToastUtils.showCenterToast("暂不支持该数据！");
                return;
            }
            // fastjson's getIntValue yields 0 for missing keys, so a payload without skuId is
            // looked up as sku 0.
            int subId = object.getIntValue("subId");
            String subName = object.getString("subName");
            int skuId = object.getIntValue("skuId");

            // An unknown sku closes the screen before any stored state changes.
            if (MainDataCache.getBeanBySkuId(this, skuId) == null) {
                ToastUtils.showToast("不支持的科目", Toast.LENGTH_LONG);
                finish();
                return;
            }
            // The previous subject id and name are derived from the current sku and must be saved
            // before setSkuId overwrites it.
            SPUtils.getInstance("aqbank_sp_setting")
                    .put("aqbank_sp_before_change_sub_id", SkuFacade.getTkSubjectId(this, SkuFacade.getSkuId2(this)));
            SPUtils.getInstance("aqbank_sp_setting")
                    .put("aqbank_sp_before_change_sub_name", SkuFacade.getTkSubjectName(this, SkuFacade.getSkuId2(this), SkuFacade.getTkSubjectId(this, SkuFacade.getSkuId2(this))));
            // Switches the current sku, its name, subject and subject name to the payload's
            // values.
            SkuFacade.setSkuId(this, skuId);
            SkuFacade.setSkuName(this, MainDataCache.getSkuName(this, skuId));
            SkuFacade.setSubjectId(this, skuId, subId);
            SkuFacade.setTkSubjectName(this, skuId, subId, subName);
            UserHelper.isConsultSku(ApplicationsHelper.getContext(), skuId);
            // The raw scan text is passed on; success closes the screen, and an error leaves it
            // open with no message.
            QbankTransferHelper.getQrCodePager(this, result, new Callback2<String>() {
                @Override
                public void onSuccess(String s) {
                    finish();
                }

                @Override
                public void onError() {

                }
            });
        }

    }
}
