// Stand-in for the China Mobile (CMCC) quick-login SDK: the title bar of its pages, a back button
// (id backId) on the left and the title in the middle, in a bar with id barId.
package duia.cmic.sso.sdk.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewFactory {
    public static RelativeLayout createTitleBar(Context context, int barId, int backId, String title, View.OnClickListener backListener) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        RelativeLayout bar = new RelativeLayout(context);
        bar.setId(barId);
        bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        TextView back = new TextView(context);
        back.setId(backId);
        back.setText("<");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setPadding(height / 3, 0, height / 3, 0);
        back.setOnClickListener(backListener);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        back.setGravity(android.view.Gravity.CENTER);
        bar.addView(back, backParams);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, titleParams);
        return bar;
    }
}
