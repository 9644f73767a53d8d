package com.evdanix.ai_class.frame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.utils.DisplayUtils;

/**
 * Fallback class page that only shows a fixed red label.
 */
public class AiDefClassListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        // -1 is MATCH_PARENT for both width and height, so the label fills the container.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // 17 is Gravity.CENTER, which centers the text both ways.
        textView.setGravity(17);
        textView.setTextSize(20.0f);
        textView.setTextColor(Color.RED);
        textView.setText("默认班级页面");
        return textView;
    }
}
