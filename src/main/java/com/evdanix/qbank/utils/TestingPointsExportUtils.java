/*
 * Walks a tree of testing point entries through their child lists, either setting or clearing the
 * export flag on every entry, or collecting the ids of flagged entries into a comma-separated
 * string. getExportIds starts an empty buffer and delegates to appendExportIds, which visits each
 * item before its children, so a parent's id comes before its descendants' ids.
 */
package com.evdanix.qbank.utils;

import com.evdanix.qbank.bean.points.TestingPointsEntity;

import java.util.ArrayList;

/**
 * 考点档导出
 *
 */
public class TestingPointsExportUtils {

    /**
     * 获取选中考点id，以逗号分隔
     */
    public static String getExportIds(ArrayList<TestingPointsEntity> list) {
        // The result keeps a trailing comma: flagged ids 3 and 7 give "3,7,", and a null or empty
        // list gives an empty string.
        StringBuffer selectedIds = new StringBuffer();
        appendExportIds(selectedIds, list);
        return selectedIds.toString();
    }

    /**
     * 设置为全选
     *
     * @param list list
     */
    public static void markExportPdf(ArrayList<TestingPointsEntity> list) {
        if (list != null && list.size() > 0) {
            for (TestingPointsEntity item : list) {
                item.setExportPdfState(true);
                if (item.getChildPoints() != null && item.getChildPoints().size() > 0) {
                    markExportPdf(item.getChildPoints());
                }
            }
        }
    }

    /**
     * 取消全选上
     *
     * @param list list
     */
    public static void unmarkExportPdf(ArrayList<TestingPointsEntity> list) {
        if (list != null && list.size() > 0) {
            for (TestingPointsEntity item : list) {
                item.setExportPdfState(false);
                if (item.getChildPoints() != null && item.getChildPoints().size() > 0) {
                    unmarkExportPdf(item.getChildPoints());
                }
            }
        }
    }

    /**
     * 是否全选上
     *
     * @param list list
     */
    public static boolean isAllExportPdf(ArrayList<TestingPointsEntity> list) {
        if (list != null && list.size() > 0) {
            for (TestingPointsEntity item : list) {
                // Only top-level items are checked here; child lists are not visited, unlike in
                // markExportPdf and unmarkExportPdf.
                if (!item.isExportPdfState()) {
                    return false;
                }
            }
        }
        // A null or empty list counts as fully selected.
        return true;
    }

    /**
     * 追加选中考点
     *
     * @param selectedIds selectedIds
     * @param list        列表
     */
    public static void appendExportIds(StringBuffer selectedIds, ArrayList<TestingPointsEntity> list) {
        if (list != null && list.size() > 0) {
            for (TestingPointsEntity item : list) {
                if (item.isExportPdfState()) {
                    selectedIds.append(item.getId() + ",");
                }
                if (item.getChildPoints() != null && item.getChildPoints().size() > 0) {
                    // Children are searched even when their parent is not flagged, so a flagged
                    // child under an unflagged parent still adds its id.
                    appendExportIds(selectedIds, item.getChildPoints());
                }
            }
        }
    }


}
