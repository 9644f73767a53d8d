/*
 * Builds a fallback class page that holds no state. Its whole view is one TextView that fills its
 * parent and shows a fixed centred label in red.
 */
package com.evdanix.ai_class.frame;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.utils.DisplayUtils;

public class AiDefClassListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code with no layout file, so the container and inflater go unused.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // The float overload of setTextSize uses scaled pixels, so the label follows the user's
        // font-size setting.
        textView.setTextSize(20.0f);
        textView.setTextColor(Color.RED);
        textView.setText("默认班级页面");
        return textView;
    }
}
