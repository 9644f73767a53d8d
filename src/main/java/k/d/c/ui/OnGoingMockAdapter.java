/*
 * Binds a RecyclerView of open mock exam list items, each showing a title, a teacher image and up
 * to two status rows, one for the mock exam and one for the live class. bindItem picks which rows
 * are visible from paperId and authorityUserId. It fills their text with helper methods that also
 * load the matching state icon, and sends throttled taps to OnItemClickListener2. Exam status is
 * judged against ServerTimeSync time and the item's answer record.
 */
package k.d.c.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.mock.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ImageLoadHelper;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.utils.DateFormatHelper;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OnGoingMockAdapter extends BaseRecyclerAdapter<OpenMockExamListBean, OnGoingMockAdapter.MockViewHolder> {

    /**
     * Must be non-null: every bound row calls it when tapped.
     */
    OnItemClickListener2 clickListener;

    public OnGoingMockAdapter(Context context, OnItemClickListener2 clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected void bindItem(MockViewHolder holder, int position) {
        OpenMockExamListBean item = items.get(position);
        holder.titleView.setText(item.getName());
        ImageLoadHelper.load(holder.teacherView, ImageUrlUtils.getImageUrl(item.getSmallImg()));
        // With a paper, the mock row shows the exam action text and the exam start time, and the
        // live row appears only when authorityUserId is nonzero.
        if (item.getPaperId() != 0) {
            holder.mockLayout.setVisibility(View.VISIBLE);
            // getButtonText also loads the state icon into stateView, so the icon is set in the
            // same step as the text.
            holder.timeView.setText(getButtonText(item, holder.stateView) + " " + DateFormatHelper.format(item.getExamStartTime(), "MM-dd HH:mm"));

            if (item.getAuthorityUserId() != 0) {
                holder.livingLayout.setVisibility(View.VISIBLE);
                holder.livingTimeView.setText(getStateText(item, holder.livingStateView) + " " + DateFormatHelper.format(item.getClassDate(), "MM-dd") + " " + item.getClassStartTime());
            } else {
                holder.livingLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a paper the live row is always hidden, and the mock row shows the live class
            // status instead, or is hidden when authorityUserId is 0; for example, paperId 0 with
            // authorityUserId 3 puts the state text, class date and class start time into
            // timeView.
            holder.livingLayout.setVisibility(View.GONE);
            if (item.getAuthorityUserId() != 0) {
                holder.mockLayout.setVisibility(View.VISIBLE);
                holder.timeView.setText(getStateText(item, holder.stateView) + " " + DateFormatHelper.format(item.getClassDate(), "MM-dd") + " " + item.getClassStartTime());
            } else {
                holder.mockLayout.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        BindingClickHelper.bindThrottledClick(holder.contentLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(item);
            }
        });
    }

    /**
     * Returns the action label and loads its icon into sdv. Before examStartTime the label is
     * 等待考试. After that it follows the record: no record or a getG() value of 0 gives 立即考试, 2 or 4
     * gives 继续考试, and 100 gives 查看报告. Any other getG() value keeps the default 立即考试 and its icon.
     */
    private String getButtonText(OpenMockExamListBean item, SimpleDraweeView sdv) {
        String buttonText = "立即考试";
        int buttonIcon = R.drawable.mock_banji_mock_ksks;
        long startTime = item.getExamStartTime();
        long currentTime = ServerTimeSync.getCurrentTimeMillis();
        if (currentTime < startTime) {
            buttonText = "等待考试";
            buttonIcon = R.drawable.mock_banji_mock_time;
        } else {
            ClassMockExamRecordBean classMockExamRecord = item.getClassMockExamRecord();
            if (classMockExamRecord == null) {
                buttonText = "立即考试";
                buttonIcon = R.drawable.mock_banji_mock_ksks;
            } else {
                if (classMockExamRecord.getG() == 2 || classMockExamRecord.getG() == 4) {
                    buttonText = "继续考试";
                    buttonIcon = R.drawable.mock_banji_mock_ksks;
                } else if (classMockExamRecord.getG() == 0) {
                    buttonText = "立即考试";
                    buttonIcon = R.drawable.mock_banji_mock_ksks;
                } else if (classMockExamRecord.getG() == 100) {
                    buttonText = "查看报告";
                    buttonIcon = R.drawable.mock_banji_mock_ckbg;
                }
            }
        }
        ImageLoadHelper.load(sdv, Integer.valueOf(buttonIcon));
        return buttonText;
    }

    /**
     * Maps states 0, 1 and 2 to a label and an icon; any other value returns an empty string and
     * loads no icon, so the view keeps whatever icon it showed before.
     */
    private String getStateText(OpenMockExamListBean item, SimpleDraweeView sdv) {
        String text = "";
        if (item.getStates() == 0) {
            ImageLoadHelper.load(sdv, Integer.valueOf(R.drawable.mock_banji_mock_zbwks));
            text = "未开始";
        } else if (item.getStates() == 1) {
            ImageLoadHelper.load(sdv, R.drawable.mock_banji_mock_zbz);
            text = "直播中";
        } else if (item.getStates() == 2) {
            ImageLoadHelper.load(sdv, Integer.valueOf(R.drawable.mock_banji_mock_living));
            text = "回放";
        }
        return text;
    }

    @NonNull
    @Override
    public MockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder looks up its child views once when created, so binding does no findViewById
        // calls.
        return new MockViewHolder(inflateItemView(R.layout.mock_item_mock_on_going, parent));
    }

    public interface OnItemClickListener2 {
        void onItemClick(OpenMockExamListBean item);
    }


    class MockViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, timeView, livingTimeView;
        SimpleDraweeView teacherView, stateView, livingStateView;
        RelativeLayout contentLayout;
        LinearLayout mockLayout, livingLayout;

        public MockViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_mock_name);
            timeView = itemView.findViewById(R.id.tv_mock_time);
            livingTimeView = itemView.findViewById(R.id.tv_living_time);
            teacherView = itemView.findViewById(R.id.sdv_teacher);
            contentLayout = itemView.findViewById(R.id.rl_content_layout);
            stateView = itemView.findViewById(R.id.sdv_mock_state);
            livingStateView = itemView.findViewById(R.id.sdv_living_state);
            mockLayout = itemView.findViewById(R.id.ll_mock);
            livingLayout = itemView.findViewById(R.id.ll_living);
        }
    }
}
