package com.evdanix.qbankapp.appqbank.ui.choicesku.model;

/**
 * The answer of a request of the exam-category picker.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);
}
