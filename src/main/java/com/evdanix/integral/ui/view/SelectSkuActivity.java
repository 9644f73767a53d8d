/*
 * Lets the user choose a subject group in the left list and a sku within it in the right list,
 * then returns the choice with result code 200 and finishes. The caller's extras set the mode (2
 * when commodityId is positive, otherwise 1) and the ids to pre-select. SkuPresenter applies that
 * default to the loaded groups before they are shown. Through the callback interfaces,
 * onSkuChanged and onSkuRefreshed store positions, onItemRemoved receives a group and switches the
 * right list, and onItemAdded receives a sku and builds the result.
 */
package com.evdanix.integral.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.ResultCallback;
import com.evdanix.integral.contract.SkuCallback;
import com.evdanix.integral.web.SkuPresenter;
import com.evdanix.integral.entity.SkuEntity;
import com.evdanix.integral.entity.SkuGroupEntity;
import com.evdanix.integral.ui.adapter.SkuAdapter;
import com.evdanix.integral.ui.adapter.SkuGroupAdapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

public class SelectSkuActivity extends DActivity implements ResultCallback , SkuCallback {

    TitleView titleView;
    RecyclerView groupList;
    RecyclerView skuList;

    SkuGroupAdapter groupAdapter;
    SkuAdapter skuAdapter;
    SkuPresenter presenter;

    //加载方式：commodityId大于0时为2，否则为1
    int mode;
    //前个界面选中的学科集团
    int collegeId;
    //前个界面选中的skuId
    int skuId;
    /**
     * -1 when the caller sends none, which selects mode 1.
     */
    int commodityId;

    //选中回调
    int selectedGroupPosition;
    /**
     * Group and sku positions of the default selection, reported through onSkuRefreshed and used
     * when that group is tapped again.
     */
    int defaultGroupPosition;
    int defaultSkuPosition;


    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        groupList = FBIA(R.id.rcv_left);
        skuList = FBIA(R.id.rcv_right);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_select_sku;
    }

    @Override
    public void initDataAfterView() {
        presenter.getSkuGroups(mode , commodityId);
    }

    @Override
    public void initDataBeforeView() {
        presenter = new SkuPresenter(this);
        // Missing extras default to commodityId -1, collegeId 0 and skuId -1.
        commodityId = getIntent().getIntExtra("commodityId" , -1);
        collegeId = getIntent().getIntExtra("collegeId" , 0);
        skuId = getIntent().getIntExtra("skuId" , -1);

        // For example, commodityId 5 gives mode 2, while 0 or a missing value gives mode 1.
        if(commodityId > 0){
            mode = 2;
        }else{
            mode = 1;
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.intg_choose_sku_close , 14 , 14, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })
                .setMiddleTv("选择分类" , 18 , R.color.cl_303133);
        groupList.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        skuList.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        groupAdapter = new SkuGroupAdapter(this , this);
        skuAdapter = new SkuAdapter(this , this);
        groupList.setAdapter(groupAdapter);
        skuList.setAdapter(skuAdapter);
    }

    @Override
    public void showSkuGroups(List<SkuGroupEntity> skuGroups) {
        //设置默认选中
        presenter.setDefaultSelected(mode , skuGroups , collegeId , skuId);
        groupAdapter.setData(skuGroups);
        //有选中的分组时显示其sku
        if(selectedGroupPosition != -1){
            // selectedGroupPosition holds the last value from onSkuChanged, and 0 until one
            // arrives.
            skuAdapter.setData(skuGroups.get(selectedGroupPosition).getDuiaSkus());
        }
    }

    @Override
    public void onSkuChanged(int groupPosition, int skuPosition) {
        //分组状态回调
        selectedGroupPosition = groupPosition;
    }

    @Override
    public void onSkuRefreshed(int groupPosition, int skuPosition) {
        //默认选中的动作回调
        defaultGroupPosition = groupPosition;
        //子条目默认选中回调
        defaultSkuPosition = skuPosition;
    }

    @Override
    public void onItemRemoved(int position, Object data) {
        SkuGroupEntity entity = (SkuGroupEntity)data;
        // Only the group that held the default gets its default sku back; any other group is
        // selected with -1, meaning no sku.
        if(position == defaultGroupPosition ){
            //如果刚好是默认选中，则子条目选中也有效果
            presenter.selectGroup(position , defaultSkuPosition , groupAdapter.dataList);
        }else{
            //如果是其它位置，则仅默认选中是有效果的
            presenter.selectGroup(position , -1 , groupAdapter.dataList);
        }
        // A full refresh is used because a selection change can alter several rows at once.
        groupAdapter.notifyDataSetChanged();
        skuAdapter.setData(entity.getDuiaSkus());
    }

    @Override
    public void onItemAdded(int position, Object data) {
        if(groupAdapter.dataList == null){
            return;
        }
        if(groupAdapter.dataList.get(selectedGroupPosition) == null){
            return;
        }
        // The returned collegeId comes from the currently selected group, not from the tapped sku.
        int collegeId = groupAdapter.dataList.get(selectedGroupPosition).getId();
        Intent intent = new Intent();
        SkuEntity entity = (SkuEntity)data;
        int skuId = entity.getSkuId();
        String name = entity.getName();
        intent.putExtra("collegeId" , collegeId);
        intent.putExtra("skuId" ,skuId);
        if(CommonUtils.isValidString(name)){
            // "全部" is replaced by the group's name. If the name is not a valid string, no name
            // extra is added.
            if(name.equals("全部")){
                intent.putExtra("name" , groupAdapter.dataList.get(selectedGroupPosition).getName());
            }else{
                intent.putExtra("name" , name);
            }
        }
        // IntegralWebActivity.onActivityResult acts only on this result code, 200.
        setResult(200 , intent);
        finish();
    }


}
