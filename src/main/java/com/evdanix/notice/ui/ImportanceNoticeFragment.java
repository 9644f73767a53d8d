/*
 * Shows the locally stored push notices, newest first, and decides what a tap on a notice does. On
 * activity creation the fragment loads every entity from NoticeManager's DAO into the shared
 * messages list, sorts it and attaches the adapter. It then sends all their ids to the server,
 * which returns the ids that are still valid into validIds. A tap either broadcasts the notice id
 * or shows a toast, based on validIds or, when none came back, on the notice's end time.
 * clearNotices confirms through a LoginOutDialog, wipes the DAO and triggers the handler to
 * reload.
 */
package com.evdanix.notice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.UriUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImportanceNoticeFragment extends Fragment {

    private ListView listView;
    private List<JpushMessageEntity> messages;
    private NoticeAdapter adapter;
    /**
     * Only used as the what of the refresh message; handleMessage never reads it and runs the
     * reload for any message it gets.
     */
    private int refreshMessageWhat = 218406;
    private List<Integer> validIds;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Reloads messages straight from the DAO without sorting. The adapter reads this field
            // directly, so notifyDataSetChanged shows the new list. An empty or null result
            // switches to the empty state and hides the list.
            messages=NoticeManager.getInstance().getJpushMessageEntityDao2(ImportanceNoticeFragment.this.getContext()).loadAll();
            if(messages!=null&&!messages.isEmpty()){
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }else {
                progressLayout.showEmpty(getString(R.string.notice_empty_tip));
                if (progressLayout != null) {
                    TextView content = progressLayout.findViewById(R.id.text_title);
                    // The text size is stored as a string resource and parsed into an integer
                    // here.
                    content.setTextSize(Integer.valueOf(getString(R.string.notice_empty_tip_size)));
                }
                listView.setVisibility(View.GONE);
            }
        }
    };
    private ProgressFrameLayout progressLayout;
    private NetCallback dataCallback;

    /**
     * Builds a callback that collects server-confirmed ids into validIds and sends one request
     * covering every stored notice. It reads messages, so it must run after initData has loaded
     * them.
     */
    private void loadImportantIds() {
        dataCallback = new NetCallback() {
            @Override
            public void noDataCallBack(int status, boolean isNet) {
            }

            @Override
            public void successCallBack(Object object, int status, boolean isNet){
                // validIds is created on the first success and added to after that, so a second
                // success appends to it instead of replacing it.
                if(validIds==null){
                    validIds = new ArrayList<>();
                }
                // The server result is expected as an Integer[]; each id is unboxed and boxed
                // again into the list.
                Integer[] ids = (Integer[]) object;
                for(int id:ids){
                    validIds.add(id);
                }
            }

            @Override
            public void noNetCallBack(int status, boolean isNet) {
            }
        };
        // With no stored messages no request is sent, so validIds stays null and taps fall back to
        // the end-time check.
        if (messages!=null&&messages.size()>0) {
            StringBuffer sb = new StringBuffer();
            for(JpushMessageEntity entity:messages){
                sb.append(entity.getId()+",");
            }
            String joinedIds = sb.toString();
            if(!TextUtils.isEmpty(joinedIds)){
                // Drops the trailing comma: ids 3, 7 and 9 give "3,7,9," which becomes "3,7,9".
                joinedIds = joinedIds.substring(0,joinedIds.length()-1);
            }
            if(!TextUtils.isEmpty(joinedIds)){
                NoticeManager.fetchOldMessage(joinedIds, dataCallback);
            }
        }
    }

    /**
     * A null or empty list only shows a toast. Otherwise a centered dialog asks for confirmation,
     * and only its right button deletes anything.
     */
    public void clearNotices(){
        if(messages==null){
            ToastUtils.showCenterToast(getString(R.string.notice_clear_tip));
            return;
        }
        if(messages.size()==0) {
            ToastUtils.showCenterToast(getString(R.string.notice_clear_tip));
        }else {
            final  LoginOutDialog dialog = LoginOutDialog.getInstance(true,true,Gravity.CENTER);
            dialog.setTitleText("")
                    .setContentTv("是否清空所有通知")
                    .setOnLeftClickListener(new ClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnRightClickListener(new ClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletes every stored entity, empties the in-memory list the adapter
                            // reads, then posts the refresh message so the handler shows the empty
                            // state. LoginOutDialog dismisses itself after this listener returns.
                            NoticeManager.getInstance().getJpushMessageEntityDao2(ImportanceNoticeFragment.this.getContext()).deleteAll();
                            messages.clear();
                            handler.sendEmptyMessage(refreshMessageWhat);
                        }
                    }).show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Loads and sorts the stored notices and attaches the adapter only when there are some. With
     * none, the empty view is shown and the list gets no adapter.
     */
    public void initData(){
        messages=NoticeManager.getInstance().getJpushMessageEntityDao2(ImportanceNoticeFragment.this.getContext()).loadAll();
        adapter = new NoticeAdapter(getContext());
        if(messages.size()==0){
            progressLayout.showEmpty(getString(R.string.notice_empty_tip));
            if (progressLayout != null) {
                TextView content = progressLayout.findViewById(R.id.text_title);
                content.setTextSize(Integer.valueOf(getString(R.string.notice_empty_tip_size)));
            }
        }else {
            //降序排列
            Collections.sort(messages, new Comparator<JpushMessageEntity>() {
                @Override
                public int compare(JpushMessageEntity o1, JpushMessageEntity o2) {
                    long time1=o1.getCreateTime();
                    long time2 = o2.getCreateTime();
                    // Sorts by createTime in descending order: for times 100 and 200, compare(100,
                    // 200) returns 1, so the notice made at 200 comes first.
                    return time2 < time1 ? -1 : (time1 == time2 ? 0 : 1);
                }
            });
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs first because loadImportantIds reads the messages it loads.
        initData();
        loadImportantIds();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notice_fragment_importance,container,false);
        listView = (ListView) v.findViewById(R.id.lv_tab);
        progressLayout = (ProgressFrameLayout) v.findViewById(R.id.ProgressframeLayout);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Drops this fragment's reference to the callback when its views are destroyed.
        if (dataCallback != null) {
            dataCallback = null;
        }
        super.onDestroyView();
    }

    static class ViewHolder {

        /**
         * Caches child-view lookups in a SparseArray stored as the row's tag, so findViewById runs
         * at most once per id for a given row view.
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View convertView, int id) {
            SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
            if (holder == null) {
                holder = new SparseArray<View>();
                convertView.setTag(holder);
            }
            View childView = holder.get(id);
            if (childView == null) {
                childView = convertView.findViewById(id);
                holder.put(id, childView);
            }
            return (T) childView;
        }
    }

    private class NoticeAdapter extends BaseAdapter {

        Context context;

        public NoticeAdapter(Context context) {
            this.context = context;
        }
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used, so the ViewHolder
            // cache starts empty for each row.
            View view = LayoutInflater.from(context).inflate(R.layout.notice_ad_item_msglist,parent,false);
            TextView msgTitle = ViewHolder.findView(view, R.id.tv_msgtitle);
            TextView time = ViewHolder.findView(view, R.id.tv_time);
            SimpleDraweeView msgIV = ViewHolder.findView(view, R.id.iv_msgitem);
            final JpushMessageEntity message = messages.get(position);
            // GIF images get a Fresco controller with autoplay turned off, so the animation does
            // not start on its own. Other images go through ImageHelper.
            if(CommonUtils.isGif(message.getImage())){
                com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder =
                        Fresco.newDraweeControllerBuilder()
                                .setUri(UriUtils.parse(message.getImage()));
                controllerBuilder.setAutoPlayAnimations(false);
                msgIV.setController(((PipelineDraweeControllerBuilder) controllerBuilder).build());
            }else {
                ImageHelper.loadInto(msgIV,UriUtils.parse(message.getImage()));
            }
            msgTitle.setText(message.getTitle());
            SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
            time.setText(sdf.format(new Date(message.getCreateTime())));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity is loaded again by id at tap time, so the isShow change is saved
                    // on the stored copy and not on the row's object.
                    final JpushMessageEntity entity=NoticeManager.getInstance().loadEntity(ImportanceNoticeFragment.this.getContext(),message.getId().longValue());
                    // The intent's action is NoticeManager's package name and it is limited to
                    // this app's package. It carries the notice id as a string extra under
                    // notice_id, and only LocalBroadcastManager sends it.
                    Intent intent = new Intent(NoticeManager.getInstance().getPackageName())
                            .setPackage(ImportanceNoticeFragment.this.getContext().getPackageName())
                            .putExtra("notice_id", "" + message.getId());
                    // With no valid ids from the server, the notice is marked shown. It is then
                    // broadcast only if the server-synced time has not passed its end time.
                    if (validIds == null || validIds.size() <= 0) {
                        if(entity!=null) {
                            entity.setIsShow(true);
                            NoticeManager.getInstance().saveEntity(ImportanceNoticeFragment.this.getContext(),entity);
                        }
                        // ServerTimeSync's clock is used for the comparison rather than the device
                        // clock.
                        long currentTimestamp = ServerTimeSync.getCurrentTimeMillis();
                        if (currentTimestamp > message.getEndTime()){
                            ToastUtils.showCenterToast("");
                        }else {
                            LocalBroadcastManager.getInstance(ImportanceNoticeFragment.this.getContext()).sendBroadcast(intent);
                        }
                    }else{
                        // With valid ids present, only a notice whose id is in that list is
                        // broadcast. If the entity is no longer stored, the tap does nothing.
                        if(entity!=null) {
                            if(validIds.contains(entity.getId().intValue())) {
                                LocalBroadcastManager.getInstance(ImportanceNoticeFragment.this.getContext()).sendBroadcast(intent);
                            }else{
                                ToastUtils.showCenterToast("");
                            }
                        }
                    }
                }
            });
            return view;
        }
    }

}
