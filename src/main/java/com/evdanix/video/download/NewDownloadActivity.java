package com.evdanix.video.download;

public class NewDownloadActivity {
}
