package com.evdanix.integral.entity;

/**
 * Who else opened the envelope.
 */
public class RobRobRecordEntity {
    private java.util.List<RobRecordInfoVo> robRecords;

    public java.util.List<RobRecordInfoVo> getRobRecords() {
        return robRecords;
    }

}
