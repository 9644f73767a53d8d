package com.evdanix.module_frame.ai_class;

import java.util.List;

/**
 * State the AI-class module shares with the app: the user's pinned class ids, cleared when the
 * user logs out.
 */
public class AiClassFrameHelper {
    private static volatile AiClassFrameHelper instance;

    private List<Integer> classTopIds;

    public static AiClassFrameHelper getInstance() {
        if (instance == null) {
            synchronized (AiClassFrameHelper.class) {
                if (instance == null) {
                    instance = new AiClassFrameHelper();
                }
            }
        }
        return instance;
    }

    public List<Integer> getClassTopIds() {
        return classTopIds;
    }

    public void setClassTopIds(List<Integer> classTopIds) {
        this.classTopIds = classTopIds;
    }

    /** Drops the logged-out user's AI-class data. */
    public static void appLoginOut() {
        getInstance().classTopIds = null;
    }
}
