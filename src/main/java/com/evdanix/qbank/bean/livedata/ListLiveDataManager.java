package com.evdanix.qbank.bean.livedata;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity;

/**
 * Marks that a list's data (collected / wrong questions) was changed on the answer screen, so the
 * list reloads when shown again.
 */
public class ListLiveDataManager {

    private static final ListLiveDataManager INSTANCE = new ListLiveDataManager();
    private boolean change;
    /** The page the answer screen has loaded up to, and who should take the list (1: the wrong-set list). */
    public int mPageNum;
    public int mReceiver;
    /** The questions loaded so far, handed back to the list screen. */
    public final MutableLiveData<WrongTopicNewsetEntity> mListLiveData = new MutableLiveData<>();

    public static ListLiveDataManager getInstance() {
        return INSTANCE;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
