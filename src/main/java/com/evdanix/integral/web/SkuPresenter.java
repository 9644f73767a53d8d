package com.evdanix.integral.web;

import com.evdanix.integral.contract.IntegralModel;
import com.evdanix.integral.contract.SkuCallback;
import com.evdanix.integral.entity.SkuEntity;
import com.evdanix.integral.entity.SkuGroupEntity;
import com.evdanix.integral.repository.IntegralModelImpl;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * The category picker: loads the groups (mode 2 for one commodity's categories) and keeps which
 * group and category are selected.
 */
public class SkuPresenter {
    SkuCallback view;
    IntegralModel model;

    public SkuPresenter(SkuCallback view) {
        this.view = view;
        model = new IntegralModelImpl();
    }

    public void getSkuGroups(int mode, int commodityId) {
        model.loadSkuGroups(mode, commodityId, new MVPModelCallbacks<List<SkuGroupEntity>>() {
            @Override
            public void onSuccess(List<SkuGroupEntity> result) {
                if (result != null && !result.isEmpty()) {
                    view.showSkuGroups(result);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
            }
        });
    }

    /**
     * Selects the group of collegeId and its category skuId (the page's current one); without them
     * the first group.
     */
    public void setDefaultSelected(int mode, List<SkuGroupEntity> groups, int collegeId, int skuId) {
        int groupPosition = 0;
        int skuPosition = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId() == collegeId) {
                groupPosition = i;
                List<SkuEntity> skus = groups.get(i).getDuiaSkus();
                for (int j = 0; skus != null && j < skus.size(); j++) {
                    if (skus.get(j).getSkuId() == skuId) {
                        skuPosition = j;
                    }
                }
            }
        }
        selectGroup(groupPosition, skuPosition, groups);
        view.onSkuRefreshed(groupPosition, skuPosition);
    }

    /**
     * Selects the group at groupPosition and, when not -1, its category at skuPosition; all
     * others are unselected.
     */
    public void selectGroup(int groupPosition, int skuPosition, List<SkuGroupEntity> groups) {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setSelect(i == groupPosition);
            List<SkuEntity> skus = groups.get(i).getDuiaSkus();
            for (int j = 0; skus != null && j < skus.size(); j++) {
                skus.get(j).setSelect(i == groupPosition && j == skuPosition);
            }
        }
        view.onSkuChanged(groupPosition, skuPosition);
    }
}
