package com.evdanix.video.cache;

public class NewHasCacheActivity {
}
