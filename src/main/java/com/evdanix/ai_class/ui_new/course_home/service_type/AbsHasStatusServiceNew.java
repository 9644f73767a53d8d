package com.evdanix.ai_class.ui_new.course_home.service_type;

/**
 * A service entry whose use the server can gate: its request status, whether it is open, and the
 * reason shown when it is not.
 */
public abstract class AbsHasStatusServiceNew extends AbsServiceNew {
    private int status;
    private int isOpen;
    private String reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
