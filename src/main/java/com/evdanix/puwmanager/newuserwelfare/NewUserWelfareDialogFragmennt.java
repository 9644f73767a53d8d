/*
 * Shows a dialog holding one tappable image, loaded from a URL passed in the fragment arguments.
 * Tapping the image posts a NewUserWelfareClickEvent with the id from the arguments, then
 * dismisses the dialog. The separate close view only dismisses. Both show overloads first store a
 * true "shown" preference flag, so callers can check whether the dialog has already appeared.
 * onCreate must read the arguments before onCreateView uses them.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.library.duia_utils.ImageLoadUtils;
import com.evdanix.puwmanager.newuserwelfare.event.NewUserWelfareClickEvent;
import com.evdanix.puwmanager.puwmanager.R;
import com.facebook.drawee.view.SimpleDraweeView;

import app.popup.UrlHelper;

import org.greenrobot.eventbus.EventBus;

public class NewUserWelfareDialogFragmennt extends DialogFragment {
    /**
     * Both fields start empty and are replaced in onCreate. They become null if the matching
     * argument key is absent.
     */
    String imageUrl = "";
    String xiaoNengId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.puwUserWelfareDialog);
        // This requires arguments to have been set. Without them, getArguments returns null and
        // the next line throws.
        Bundle bundle = getArguments();
        imageUrl = bundle.getString("newUserWelfareImgUrl");
        xiaoNengId = bundle.getString("xiaoNengId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        //设置对话框大小
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);//设置宽度为屏宽*0.8
        window.setLayout(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The default window background is replaced by a transparent one, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.puw_dialog_new_user_welfare, container, false);
        SimpleDraweeView sdv = view.findViewById(R.id.puw_message_img);
        view.findViewById(R.id.puw_message_close_sdv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The URL goes through UrlHelper.resolveUrl and is converted to a Uri. It is then loaded
        // at the image view's layout-param width and height.
        ImageLoadUtils.loadImage(getContext(), sdv, ImageLoadUtils.toUri(UrlHelper.resolveUrl(imageUrl)), sdv.getLayoutParams().width, sdv.getLayoutParams().height, null, null, false, com.evdanix.library.duia_utils.DensityUtils.dp2px(getContext(), 5f), 0, 0);
        sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismissing, so subscribers get the id while the
                // dialog is still attached.
                EventBus.getDefault().post(new NewUserWelfareClickEvent(xiaoNengId));
                dismiss();
            }
        });
        return view;

    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Both overloads write the same key, so the flag becomes true whichever entry point is
        // used. Nothing here ever resets it.
        com.evdanix.library.duia_utils.SharedPreferencesUtils.putBoolean(com.evdanix.tool_core.helper.ApplicationsHelper.getContext(), "newUserWelfareDialogFragmenntShowed", true);
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        com.evdanix.library.duia_utils.SharedPreferencesUtils.putBoolean(com.evdanix.tool_core.helper.ApplicationsHelper.getContext(), "newUserWelfareDialogFragmenntShowed", true);
        super.show(manager, tag);
    }
}
