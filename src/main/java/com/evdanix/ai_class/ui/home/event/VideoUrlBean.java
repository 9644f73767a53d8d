package com.evdanix.ai_class.ui.home.event;

public class VideoUrlBean {
}
