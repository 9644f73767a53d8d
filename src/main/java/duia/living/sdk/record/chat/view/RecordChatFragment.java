/*
 * Runs the chat panel shown under a recorded (replay) lesson. The fragment uses a two-page side
 * pager: an intro page and a chat page that holds the message list, the bottom menu and an
 * animation overlay. findView builds the pages and registers the menu and overlay on the shared
 * RecordViewBuilder. initDataAfterView creates the presenter, the ChatViewManager and the danmaku
 * control, and initListener wires touches, refresh, unread counts and menu actions onto those
 * objects. Replayed messages arrive through the ChatContract callbacks, which feed the same
 * ChatViewManager and, one at a time, the danmaku layer.
 */
package duia.living.sdk.record.chat.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ThreadHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.ConfigUtils;

import duia.living.sdk.R;
import duia.living.sdk.chatcore.base.ChatMessage;
import duia.living.sdk.chatcore.base.ChatViewManager;
import duia.living.sdk.chatcore.base.UnReadListener;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.functionview.LivingShareView;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.living.RecordPageTransmitClickCallback;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.living.chat.kit.DanmuUtil;
import duia.living.sdk.living.chat.view.adapter.GuideAdapter;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.presenter.RecordChatPresenter;
import duia.living.sdk.record.play.chain.interceptor.RecordConfigsInterceptor;
import duia.living.sdk.record.play.contract.Contract;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecordChatFragment extends DFragment implements ChatContract.ChatImpl, View.OnClickListener{
    /**
     * Both builders and the callback are set only through newInstance or the setters, not from the
     * arguments bundle. Later steps check viewBuilder for null and skip their wiring when it is
     * missing.
     */
    public RecordDataBuilder dataBuilder;
    public RecordViewBuilder viewBuilder;
    private LivingOtherAnimView mRecordOtherAnimView;
    RecordPageTransmitClickCallback callBack;
    /**
     * Pages for the side pager, in order: index 0 is the intro page and index 1 is the chat page.
     */
    List<View> mViewList;
    LivingSideViewPager charfragment_viewpager;

    DuiaChatMessageView view_chatmessage;
    /**
     * 底部流程命令
     */
    private BottomMenuControl  view_bottomMenu;

    RecordChatPresenter presenter;
    ChatViewManager viewManager;
    FrameLayout record_frame_layout;
    QuestionPostsView postsView;

    DanmuControl mDanmuControl;

    /**
     * The arguments bundle stays empty. The builders and the callback are held directly as fields,
     * and findView reads them when the view is built, so they must be set before that.
     */
    public static RecordChatFragment newInstance(RecordViewBuilder viewBuilder, RecordDataBuilder builder, RecordPageTransmitClickCallback callBack) {

        RecordChatFragment recordChatFragment = new RecordChatFragment();
        Bundle bundle = new Bundle();
        recordChatFragment.setArguments(bundle);
        recordChatFragment.setCallBack(callBack);
        recordChatFragment.setViewBuilder(viewBuilder);
        recordChatFragment.setDataBuilder(builder);
        return recordChatFragment;
    }

    public RecordPageTransmitClickCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(RecordPageTransmitClickCallback callBack) {
        this.callBack = callBack;
    }
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_layout_bottomchat;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        mViewList = new ArrayList<>();
        // Both pages are inflated without a parent, and GuideAdapter attaches them later. Views on
        // the chat page must be looked up on raise_hands, not on the fragment root.
        View questions = LayoutInflater.from(getActivity()).inflate(R.layout.lv_view_listen_to_class, null);
        View raise_hands = LayoutInflater.from(getActivity()).inflate(R.layout.lv_record_chat_message_list, null);
        mViewList.add(questions);
        mViewList.add(raise_hands);

        charfragment_viewpager = (LivingSideViewPager) view.findViewById(R.id.charfragment_viewpager);
        view_bottomMenu = raise_hands.findViewById(R.id.view_bottomMenu);
        view_chatmessage =  raise_hands.findViewById(R.id.view_chatmessage);
        record_frame_layout = view.findViewById(R.id.record_frame_layout);
        mRecordOtherAnimView = raise_hands.findViewById(R.id.record_other_anim_view);
        ToolUtils.clearGutterSize(charfragment_viewpager);
        // The overlay and the menu are registered on viewBuilder only when the menu exists and a
        // viewBuilder was supplied. Other code reaches them through viewBuilder, so skipping this
        // leaves them unreachable there.
        if(view_bottomMenu != null && viewBuilder != null){
            viewBuilder.setOtherAnimView(mRecordOtherAnimView);
            viewBuilder.setVodBottomMenu(view_bottomMenu);
            // TYPE_NULL keeps the soft keyboard from opening. A tap on the input box only shows
            // the toast saying that a replay does not accept messages.
            view_bottomMenu.getmEv_input_chat().setInputType(InputType.TYPE_NULL);
            view_bottomMenu.getmEv_input_chat().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.showToast("回放不能发言哦");
                }
            });
            // The share entry is added only when sharing is not hidden in the global config and
            // the live data carries either of the two action flags.
            if(!ConfigUtils.isShareHidden()){
                if(LVDataTransfer.getInstance().getLvData().containAction(256)
                        ||LVDataTransfer.getInstance().getLvData().containAction(128)){
                    view_bottomMenu.setActionData("share");
                }
            }
        }
        charfragment_viewpager.setAdapter(new GuideAdapter(mViewList));
        // The chat page is selected first, so the panel opens on the message list rather than the
        // intro page.
        charfragment_viewpager.setCurrentItem(1);
        charfragment_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    LVDataTransfer.getInstance().getDataBean().isChatPanel = false;
                }else{
                    LVDataTransfer.getInstance().getDataBean().isChatPanel = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The interceptor is built with the same builders after the menu and overlay have been
        // registered on viewBuilder above. It is called directly with null for both arguments.
        RecordConfigsInterceptor recordConfigsInterceptor = new RecordConfigsInterceptor(viewBuilder,dataBuilder);
        recordConfigsInterceptor.intercept(null,null);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {
        // With no viewBuilder, no presenter or viewManager is created. initListener then sees a
        // null viewManager and returns without wiring anything.
        if(viewBuilder == null){
            return;
        }
        presenter=new RecordChatPresenter();
        viewManager = view_chatmessage.getViewManager();
        // The chat list shows messages in pages of ten.
        viewManager.setPageSize(10);
        mDanmuControl = new DanmuControl(getContext());
        // The danmaku target is the player control view's danmaku view, so chat messages can also
        // scroll over the video.
        mDanmuControl.setDanmakuView(viewBuilder.getControlView().getDanmakuView());
        presenter.init(viewBuilder,dataBuilder);

    }

    //下拉加载更多，实际不实现
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewManager.getRefreshLayout().setRefreshing(false);
                    if(!viewManager.hasMoreData()){
                        ToastHelper.showToast("没有更多数据可加载");
                    }
                }
            }, 500);
        }
    };
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom menu is hidden in landscape and shown for any other orientation. Each branch
        // checks for null because the menu exists only once findView has found it.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            if(view_bottomMenu != null)view_bottomMenu.setVisibility(View.GONE);
        }else{
            if(view_bottomMenu != null)view_bottomMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        // Every listener below dereferences viewManager, so this method does nothing unless
        // initDataAfterView created it first.
        if(viewManager == null){
            return;
        }
        viewManager.getChatListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // mHits keeps the times of the last two ACTION_UP events. Each release shifts the
                // older time out and stores the newest at the end. Releases at 1000 and 1250 ms
                // differ by 250, which is under 300, so the aura plays; at 1000 and 1400 it does
                // not.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    //彩蛋
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    //实现数组向左移位操作
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (mHits[mHits.length - 1] - mHits[0] < 300) {
                        mRecordOtherAnimView.addAura();
                    }
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks normally.
                return false;
            }
        });
        viewManager.getRefreshLayout().setOnRefreshListener(onRefreshListener);

        // The unread count from the manager is shown as the overlay's new-message hint.
        viewManager.setUnReadListener(new UnReadListener() {
            @Override
            public void OnUnRead(int newChatCount) {
                if(mRecordOtherAnimView != null){
                    mRecordOtherAnimView.showNewMsg(newChatCount);
                }
            }
        });
        // Tapping the new-message hint scrolls the list to the bottom. The null checks cover a
        // scroll controller that the manager may not provide.
        mRecordOtherAnimView.addOtherViewActionNewMsgListener(new LivingOtherAnimView.OtherViewActionNewMsgListener() {
            @Override
            public void onNewMsg() {
                LoggerHelper.e("onNewMsg>>[]>>setIsAutoScroll", "", false,
                        "直播RecordChatFragment>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                if(viewManager != null && viewManager.getScrollController() != null){
                    viewManager.getScrollController().scrollToBottom(true,true);
                }
            }
        });
        //聊天列表滚动到底部时隐藏新消息提示
        viewManager.setChatScrollListener(new ChatViewManager.ChatScrollListener() {
            @Override
            public void chatScrollToBottom(boolean bottom) {
                if(bottom){
                    mRecordOtherAnimView.hideNewMsg();
                }
            }
        });
        // Bottom-menu actions arrive as integer flags, and each branch below handles one of them.
        // Flags not listed here are ignored.
        view_bottomMenu.setBottomPopCallBack(new BottomMenuControl.IBottomPopCallBack() {
            @Override
            public void function(int flag) {
                if (flag == 10) {  //咨询流程

                    // view is computed only to tell whether the consult guide view is present. If
                    // it is, the view is hidden before the consultation broadcast goes out, tagged
                    // as coming from the replay bottom.
                    int  view=!ToolUtils.NonNull(FBIF(R.id.pv_record_guide_consult))?View.GONE: View.VISIBLE;
                    if(view != View.GONE){
                        FBIF(R.id.pv_record_guide_consult).setVisibility(View.GONE);
                    }
                    LivingBroadcastElement.sendBroadcast(ContextHelper.getContext(), "duia.jump.CONSULTATION", "回放底部");

                }else if (flag == 23) {//资料流程
                    // This does the same check as the consult branch, but for the data guide view.
                    int  view=!ToolUtils.NonNull(FBIF(R.id.pv_record_guide_data))?View.GONE: View.VISIBLE;
                    if(view != View.GONE){
                        FBIF(R.id.pv_record_guide_data).setVisibility(View.GONE);
                    }
                    // The login state decides which variant of the data dialog is shown: the
                    // direct one for users who are logged in, or the prompt to log in for users
                    // who are not.
                    if(com.evdanix.frame.UserHelper.isLogin()){
                        //已登录
                        LivingDialogUtils.showZLLogin(getActivity().getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);

                    }else {
                        //跳转未登录
                        LivingDialogUtils.showZLLogin(getActivity().getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
                    }
                }else if(flag == 13){
                    callBack.ClickQuestion();
                } else if (flag == 11) {
                    // Flag 11 switches the player's side pager to its second page with animation.
                    // Flag 16 makes the same switch and also broadcasts a score request marked as
                    // record and vertical.
                    viewBuilder.getRecordSideViewPager().setCurrentItem(1,true);
                }else if (flag == 14) { //分享流程
                    viewBuilder.getControlView().showFunctionShare();
                }else if (flag == 15) {
                    viewBuilder.getDGView().showDG();
                }else if (flag == 16){
                    viewBuilder.getRecordSideViewPager().setCurrentItem(1,true);
                    LivingBroadcastElement
                            .sendBroadcast(getActivity(), "duia.living.SCORE","record","vertical");
                }else if(flag == 19){
                    //分享
                    LivingShareView.onShare(viewBuilder.getControlView(), "duia.share.FRIENDCIRCLE");
                    //恢复动画
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 800 ms after the friend-circle share starts, the menu button's
                            // rotation animation is returned to its recover state.
                            view_bottomMenu.startRotation(BottomMenuControl.RECOVER);
                        }
                    }, 800);
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDanmuControl != null){
            // The danmaku control exists only if initDataAfterView ran, hence the null check
            // before releasing it.
            mDanmuControl.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * 双击检测的点击时间记录
     */
    long[] mHits = new long[2];
    public RecordDataBuilder getDataBuilder() {
        return dataBuilder;
    }

    public void setDataBuilder(RecordDataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    public RecordViewBuilder getViewBuilder() {
        return viewBuilder;
    }

    public void setViewBuilder(RecordViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    /**
     * Holds the last batch accepted by notifyChatDataBySeenk. While it is non-empty, later batches
     * are dropped, unless the play model is PLAY_SEEKTOUCH, which clears it first. For example, a
     * normal batch A is accepted, a later normal batch B is ignored, and a seek-touch batch C
     * replaces A and is shown.
     */
    List<ChatMessage> lastMsgList=new ArrayList<>();
    @Override
    public void notifyChatDataBySeenk(List<ChatMessage> listVCM_refresh, Contract.PlayModel playModel) {
        // The batch is applied on the main thread because it changes the chat views. Any exception
        // while applying it is printed and swallowed, so one bad batch does not end the post.
        ThreadHelper.postOnMainThread(1, new ThreadHelper.MainThreadCallBack() {
            @Override
            public void mianThreadCallBack(int flag) {
                synchronized (this) {
                    try {
                        // A null or empty batch leaves both lastMsgList and the chat list
                        // unchanged.
                        if(listVCM_refresh == null){
                            return;
                        }

                        if(listVCM_refresh == null || listVCM_refresh.size() == 0){
                            return;
                        }

                        if(playModel == Contract.PlayModel.PLAY_SEEKTOUCH){
                            lastMsgList.clear();
                        }
                        if(lastMsgList.size() > 0){
                            return;
                        }
                        lastMsgList.addAll(listVCM_refresh);
                        if(viewManager != null){
                            viewManager.addMessages(listVCM_refresh);
                            // After a batch is added, the visible new-message hint is hidden
                            // because the batch is already shown.
                            if(mRecordOtherAnimView != null && mRecordOtherAnimView.getVisibility()==View.VISIBLE) mRecordOtherAnimView.hideNewMsg();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void notifyChatDataOneByOne(ChatMessage duiaChatMessage) {
        // A single message is appended to the list and also handed to DanmuUtil, so it can show as
        // danmaku over the video. Nothing happens if viewManager has not been created.
        ThreadHelper.postOnMainThread(1, new ThreadHelper.MainThreadCallBack() {
            @Override
            public void mianThreadCallBack(int flag) {
                if(viewManager != null){
                    LoggerHelper.e("[message]"+duiaChatMessage.toString(), "", false,
                            "回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewManager.addMessage(duiaChatMessage);
                    DanmuUtil.danmu(duiaChatMessage,mDanmuControl);
                }

            }
        });
    }

    /**
     * Runs the menu's course animation only once findView has located the bottom menu.
     */
    public void startCourseMenuAnim(){
        if(view_bottomMenu != null){
            view_bottomMenu.startCourseMenuAnim();
        }
    }

    /**
     * Runs on the calling thread, without the main-thread post that the other two callbacks use.
     * It appends the whole list, hides the new-message hint and then jumps the chat list to the
     * bottom.
     */
    @Override
    public void notifyChatDataByComplete(List<ChatMessage> duiaChatMessageList) {
        if(viewManager != null){
            viewManager.addMessages(duiaChatMessageList);
            if(mRecordOtherAnimView != null && mRecordOtherAnimView.getVisibility() == View.VISIBLE){
                mRecordOtherAnimView.hideNewMsg();
            }
            viewManager.getScrollController().scrollToBottom(true,true);

        }
    }
}
