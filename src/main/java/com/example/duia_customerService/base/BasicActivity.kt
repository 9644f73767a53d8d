/*
 * An abstract activity base that joins RxLifecycle's RxAppCompatActivity with the BaseView marker.
 */
package com.example.duia_customerService.base

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

abstract class BasicActivity: RxAppCompatActivity(), BaseView
