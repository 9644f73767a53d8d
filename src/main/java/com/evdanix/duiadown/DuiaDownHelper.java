/*
 * Returns the stored file path of a task whose DownUrl equals the given ccId and whose status is
 * 400.
 */
package com.evdanix.duiadown;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.tool_core.utils.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @Description 帮助类
 */
class DuiaDownHelper {

    public static String getAudioFilePathByCCId(String ccId) {
        if (CommonUtils.isValidString(ccId)) {
            QueryBuilder<DownTaskEntity> queryBuilder = DownDatabase.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder();
            // Both conditions must hold; the first matching row wins, and an invalid id or no
            // match returns null.
            queryBuilder.where(DownTaskEntityDao.Properties.DownUrl.eq(ccId), DownTaskEntityDao.Properties.Status.eq(Integer.valueOf(400)));
            List<DownTaskEntity> downTaskEntityList = queryBuilder.list();
            if (CommonUtils.isNotEmptyList(downTaskEntityList)) {
                return downTaskEntityList.get(0).getFilePath();
            }
        }
        return null;
    }

}
