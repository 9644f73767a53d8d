package com.evdanix.ai_class.event;

/**
 * Posted when the student confirms the "my news" dialog.
 */
public class EventMyNewsDialog {
}
