// Stand-in for the landscape video player (a module of its own, not in this tree) that the app opens at
// landvideo://<package>.duiavideo: a class's recorded lesson (classId, courseId, lectureId) is handed to the
// app's class-lecture player (AiClassHelper.toCourseVideo, the video module's player); a downloaded file
// (filePath) plays here in a plain VideoView.
package com.evdanix.landvideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.evdanix.ai_class.hepler.AiClassHelper;

public class LandVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String file = getIntent().getStringExtra("filePath");
        if (file == null) {
            AiClassHelper.toCourseVideo(getIntent().getIntExtra("classId", 0), getIntent().getIntExtra("courseId", 0), getIntent().getStringExtra("lectureId"));
            finish();
            return;
        }
        setTitle(getIntent().getStringExtra("title"));
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setVideoPath(file);
        video.start();
    }
}
