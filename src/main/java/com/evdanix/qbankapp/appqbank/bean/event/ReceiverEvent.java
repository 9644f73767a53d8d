package com.evdanix.qbankapp.appqbank.bean.event;

/**
 * Posted by the receivers and the course tab for the main screen: 1-5 from QbankReceiver (2 logged
 * out, 3 logged in), 6 when the course tab is shown.
 */
public class ReceiverEvent {
    private int type;

    public ReceiverEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
