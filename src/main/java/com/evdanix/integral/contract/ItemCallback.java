package com.evdanix.integral.contract;

/**
 * 更新接口
 */
public interface ItemCallback<T> {

    /**
     * 数据集合更新
      * @param position 位置
     * @param item 数据项
     */
    void onItemUpdated(int position, T item);
}
