/*
 * An abstract fragment base that joins RxLifecycle's RxFragment with BaseView; its onDestroyView
 * only calls super.
 */
package com.example.duia_customerService.base

import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * Fragment基类
 *
 */
abstract class BasicFragment : RxFragment(), BaseView {

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
