/*
 * Empty marker interface for the chapter model, implemented by ChapterModelImpl.
 */
package com.evdanix.ai_class.ui_new.list.contract

interface ChapterModel {

}
