/*
 * Empty marker interface for the chapter presenter, implemented by ChapterPresenterImpl.
 */
package com.evdanix.ai_class.ui_new.list.contract

interface ChapterPresenter {

}
