/*
 * Fills a list with one mock exam row per ClassMockExamsBean, reusing a MockExamHelper stored in
 * each row's tag to bind the data. The display settings (selected position, result flag, state,
 * download map and click listener) are fixed at construction and passed to the helper on every
 * bind.
 */
package k.d.c.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.other.MockExamHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix_mock.R;

import java.util.List;
import java.util.Map;

public class MockExamAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ClassMockExamsBean> exams;
    private FragmentActivity activity;
    Map<Long, TextDownBean> downloadMap;
    private int selectedPosition = -1;
    private boolean showResult = false;
    private int state;
    private ClickListener listener;

    public MockExamAdapter(FragmentActivity activity, List<ClassMockExamsBean> exams, Map<Long, TextDownBean> downloadMap, int selectedPosition, boolean showResult, int state, ClickListener listener) {
        this.exams = exams;
        // The inflater is built from the application context, not from the activity passed in.
        inflater = LayoutInflater.from(ApplicationsHelper.getContext());
        this.activity = activity;
        this.downloadMap = downloadMap;
        this.selectedPosition = selectedPosition;
        this.showResult = showResult;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return exams.size();
    }

    @Override
    public Object getItem(int position) {
        return exams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MockExamHelper holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mock_item_mockexam, null);
            // The helper receives selectedPosition and listener only when a row is first inflated;
            // recycled rows keep the helper built then.
            holder = new MockExamHelper(activity, convertView,selectedPosition,listener);
            convertView.setTag(holder);
        } else {
            holder = (MockExamHelper) convertView.getTag();
        }
        ClassMockExamsBean exam=exams.get(position);
        if (exam==null){
            // A null entry still counts toward getCount; its row is hidden rather than removed.
            convertView.setVisibility(View.GONE);
        }else{
            convertView.setVisibility(View.VISIBLE);
            // Only the first row is bound with the true flag; every row passes the constant 2 and
            // the adapter-wide showResult and state.
            if (position==0){
                holder.setMockExamData(holder,exam,true, downloadMap,2,showResult,state);
            }else{
                holder.setMockExamData(holder,exam,false, downloadMap,2,showResult,state);
            }
        }
        return convertView;
    }
}
