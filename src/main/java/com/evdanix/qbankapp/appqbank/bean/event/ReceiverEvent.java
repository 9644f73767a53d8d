package com.evdanix.qbankapp.appqbank.bean.event;

/**
 * Posted by the receivers and the course tab for the main screen: 1-5 from QbankReceiver (2 home
 * list back at the top, 3 scrolled away from it), 6 when the course tab is shown.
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
