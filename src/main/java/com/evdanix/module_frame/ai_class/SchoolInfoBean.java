package com.evdanix.module_frame.ai_class;

/**
 * The student's school details, taken from the roll-card answer.
 */
public class SchoolInfoBean {
    private RollCardInfoEntity rollCardInfo;

    public SchoolInfoBean(RollCardInfoEntity rollCardInfo) {
        this.rollCardInfo = rollCardInfo;
    }
}
