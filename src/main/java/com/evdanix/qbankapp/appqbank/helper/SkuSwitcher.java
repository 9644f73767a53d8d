/*
 * Switches the active SKU. selectSku fetches the SKU list, caches it, and picks an entry by sku
 * number, or the first entry when given 0. activateSku stores the chosen SKU through SkuFacade,
 * SharedPrefs and MainDataCache, re-runs the app init steps, bumps a per-SKU counter, and then
 * loads that SKU's subjects asynchronously. The subject load keeps the stored subject id valid for
 * the new SKU.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.frame.SkuFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.qbank_transfer.Callback2;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbankapp.appqbank.api.QbankApiManager;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.ui.choicesku.model.ResultCallback;
import com.evdanix.qbankapp.appqbank.ui.choicesku.model.SkuListRequest;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.xntongji.XnTongjiCall;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换SKU，对初始化数据进行缓存。
 */

public class SkuSwitcher {

    /**
     *  根据skuId选中对应的sku
     * @param skuId
     */
    public static void selectSku(final int skuId){
        // Only a success callback is implemented here.
        new SkuListRequest().requestSkuList(new ResultCallback<List<BigMainBean>>() {
            @Override
            public void onSuccess(final List<BigMainBean> list) {
                // A null or empty list returns before anything is cached or switched.
                if (!CommonUtils.isNotEmptyList(list)) {
                    return;
                }

                final Context context = ApplicationsHelper.getContext();
                //应用缓存的列表
                MainDataCache.saveBeanList(context, list);
                if (skuId == 0) {//0表示默认选择第一个SKU
                    activateSku(list.get(0), 0);
                }else {
                    //选择大类目
                    for (int i = 0; i < list.size(); i++) {
                        // The match is against getSku(). When no entry matches, the list is still
                        // cached but no SKU is activated.
                        if (list.get(i).getSku() == skuId) {
                            activateSku(list.get(i),i);
                            break;
                        }
                    }
                }

            }
        });

    }

    /**
     * 根据id切换sku，同时保存sku
     * @param bean
     * @param position
     */
    public static void activateSku(BigMainBean bean, int position) {
        // Uses the application context, not an activity context.
        final Context context = ApplicationsHelper.getContext();

        //保存科目列表
        MainDataCache.saveSubjectList(context, bean.getSubjectRelation());
        //sku
        SkuFacade.setSkuId(context, bean.getSku());
        SkuFacade.setSkuName(context, bean.getSkuName());

        // Reads the SKU id back from SkuFacade, so this call must stay after setSkuId above; the
        // value is cast to int.
        XnTongjiCall.chooseSkuSL(context, (int) SkuFacade.getSkuId2(context)
                , String.valueOf(System.currentTimeMillis()), String.valueOf(LoginFacade.getUserId2()));

        //sku 小能用户
        UserHelper.isConsultSku(ApplicationsHelper.getContext(), bean.getSku());

        /*************签名***************/
        SignatureUtils.init(context, QbankApiManager.getInstance().getToken());

        /*************保存sku信息*************/
        SharedPrefs.putInt2(context, "ssx_sku", bean.getSkuId());
        SharedPrefs.putString3(context, "ssx_skuName", bean.getSkuName());
        SharedPrefs.putString3(context, "ssx_xiaoneng", bean.getXiaoneng());
        SharedPrefs.putInt2(context, "ssx_groupId", bean.getGroupId());
        SharedPrefs.putInt2(context, "ssx_topic", bean.getTopic());
        // The stored position is 1-based: list index 0 is saved as 1.
        SharedPrefs.putInt2(context, "ssx_position", position+1);
        SharedPrefs.putBoolean4(context, "ssx_gwy_refesh", true);
        SharedPrefs.putInt2(context, "ssx_visku", bean.getId());

        /**************** 初始化 *****************/
        AppInitManager.getInstance().initConfig(context);
        // These init calls run only after all the ssx_ values above are stored.
        AppInitManager.getInstance().setReady(context, true);
        UserHelper.initChatUser(context);
        AppInitManager.getInstance().setFlag(context, true);
        // Marks that initialization has run.
        SharedPrefs.putBoolean4(context, "ssx_initdata", true); //有初始化的标志

        // Must come before the lines below, which read the SKU back through getSkuBean.
        MainDataCache.saveSkuBean(bean, context);

        //小能相关
        int value = SharedPrefs.getInt(context, "xn_" + MainDataCache.getSkuBean(context).getSkuId(), 0);
        // Counts activations under the key "xn_<skuId>". The first activation reads the default 0
        // and stores 1; a stored 2 becomes 3.
        SharedPrefs.putInt2(context, "xn_" + MainDataCache.getSkuBean(context).getSkuId(), value + 1);

        // Loads subjects asynchronously by getSkuId(), so the subject checks below run after
        // activateSku has already returned.
        QbankTransferHelper.getInstance().loadSubjects(bean.getSkuId(), new Callback2<ArrayList<HomeSubjectEntity>>() {
            @Override
            public void onSuccess(ArrayList<HomeSubjectEntity> list) {
                if(CommonUtils.isNotEmptyList(list)){
                    //若sp中的id值不再科目列表中，则更新操作
                    final long spSubjectId = SkuFacade.getTkSubjectId(context, SkuFacade.getSkuId2(context));
                    // Defaults to the first subject in the list.
                    long subjectId = list.get(0).getId();
                    String subjectName = list.get(0).getSubName();
                    boolean isContains = false;
                    if (spSubjectId != 0) {
                        //sp中有学生的科目id， 则判断是否存在在list中
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId() == spSubjectId) {
                                isContains = true;
                                subjectId = list.get(i).getId();
                                subjectName = list.get(i).getSubName();
                                break;
                            }
                        }
                    }
                    // Writes only when no subject is saved or the saved one is missing from the
                    // list. For example, a saved 12 with list ids [3, 7] stores 3 and its name and
                    // sets the guide-login flag. A saved 7 writes nothing.
                    if (!isContains) {
                        SkuFacade.setSubjectId(context, SkuFacade.getSkuId2(context), subjectId);
                        SkuFacade.setTkSubjectName(context, SkuFacade.getSkuId2(context), subjectId, subjectName);
                        SPUtils.getInstance("aqbank_sp_setting").put("AQBANK_SP_IS_GUIDE_LOGIN", true);
                    }
                }else{
                    // An empty subject list leaves the stored subject unchanged and only shows a
                    // toast.
                    ToastUtils.showCenterToast("获取科目为空");
                }

            }

            @Override
            public void onError() {
                // A failed load also leaves the stored subject unchanged.
                ToastUtils.showCenterToast("科目获取失败");
            }
        });


    }
}
