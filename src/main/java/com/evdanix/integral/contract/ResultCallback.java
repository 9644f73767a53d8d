package com.evdanix.integral.contract;

/**
 * 更新相关的当前红包的状态
 */
public interface ResultCallback<T> {

    /**
     * 在指定位置添加
     */
    void onItemAdded(int position, T item);

    /**
     * 在指定位置移除
     */
    void onItemRemoved(int position, T item);

}
