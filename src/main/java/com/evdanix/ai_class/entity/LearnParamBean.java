/*
 * Carries a class's identity to a study page in a mutable, Serializable holder, so it can be
 * placed in Android intent extras or bundles. ClassListDataHelper.getQBankParamsMap copies
 * classId, classStudentId and classTypeId from it into the question-bank map.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * The class a study page is opened for: class, audited class, student, class type and its name,
 * number and picture.
 */
public class LearnParamBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding or
     * changing fields changes it, and older serialized forms no longer read back.
     */
    private int classId;
    /**
     * Not read by getQBankParamsMap, which takes only classId, classStudentId and classTypeId.
     */
    private int auditClassId;
    private int classStudentId;
    private int classTypeId;
    private String className;
    private String classNo;
    private String classImg;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }
}
