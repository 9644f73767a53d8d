/*
 * Customer-service chat screen that joins a CustomerServicePresenter to a RecyclerView of
 * messages. onCreate keeps a fixed order: attach the presenter, hand it the intent, build the
 * adapter with the parsed entNumber, then bind the title and start loading. EventBus events are
 * forwarded to the presenter and collect chosen option ids. Those ids go out with login requests
 * and are flushed to ConsultationTracker. A Reserved event sets a flag so that onResume replays
 * the last login-triggering event.
 */
package com.example.duia_customerService

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.adapter.ChatAdapter2
import com.example.duia_customerService.base.BasicActivity
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.consultation.ConsultationTracker
import com.example.duia_customerService.event.DialogueEvent
import com.example.duia_customerService.event.EventMarker
import com.example.duia_customerService.event.PlaceholderEvent
import com.example.duia_customerService.utils.display.DisplayUtils

import com.jaeger.library.StatusBarUtil

import duia.duiaapp.login.model.misc.Reserved

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.CompositeDisposable
import android.view.View

import unnamed.CustomerServiceClient

class CustomerServiceActivity : BasicActivity(), ChatView {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter:ChatPresenter<ChatView>
    /**
     * Set in onCreate; handlers that use !! assume onCreate has already run.
     */
    private var adapter: ChatAdapter2? = null
    /**
     * Dialogue event ids in arrival order with duplicates kept, cleared after each tracking call.
     */
    private val optionIds = mutableListOf<Int>()

    override val content: Context
        get() = this

    companion object Launcher {
        @JvmStatic
        fun launch(context:Context,entNumber:Int,position:String?,scene:String?,title:String?){
            val  intent = Intent(context, CustomerServiceActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity Context
            // such as an application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("entNumber",entNumber)
            intent.putExtra("scene", scene)
            intent.putExtra("position", position)
            intent.putExtra("title",title)
            context.startActivity(intent)
        }

    }

    private fun setupCloseButton(){
        val button: ImageView=findViewById(R.id.close)
        button.setOnClickListener{
            finish()
        }
    }

    private fun passIntentToPresenter(){
        val intent = intent
        presenter.parseIntent(intent)
    }

    private fun bindTitleAndLoad(){
        findViewById<TextView>(R.id.tv_title).text = presenter.title
        presenter.entNumber=presenter.entNumber
        presenter.loadCsConfig()
        // entNumber is passed as loadTeacher's type argument.
        presenter.loadTeacher(presenter.entNumber)
    }

    override fun onDataReceived(data: ChatInfo<Any>) {
        // Events with type -1 add no message, but the list still scrolls to the bottom.
        if (data.type != -1){
            adapter!!.addMessage(data, presenter.teacherImg, presenter.salesInfo)
        }


        // Posting waits until the RecyclerView has laid out the new item, so fullScroll sees the
        // final content height.
        findViewById<RecyclerView>(R.id.main_recyclerview).post {
            //注意此处滚动有延迟。所以我们延迟执行滚动event。
            findViewById<NestedScrollView>(R.id.scrollVieww).fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.customerservice_activity)
        StatusBarUtil.setTranslucent(this,0)
        StatusBarUtil.setLightMode(this)
        // The status bar is translucent, so the root is padded by its height to keep content from
        // drawing underneath it.
        if (Build.VERSION.SDK_INT >= 21){
            val mContentView = findViewById<ConstraintLayout>(R.id.root)
            val  statusBarHeight = DisplayUtils.getStatusBarHeight(this);
            mContentView.setPadding(0,statusBarHeight, 0, 0)
        }

        EventBus.getDefault().register(this)

        presenter=CustomerServicePresenter(CompositeDisposable())
        presenter.attachView(this)
        passIntentToPresenter()
        val recyclerView:RecyclerView=findViewById(R.id.main_recyclerview)
        recyclerView.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        // Created after passIntentToPresenter so the adapter gets the entNumber parsed from the
        // intent, not the default.
        adapter=ChatAdapter2(this,presenter.entNumber)
        recyclerView.adapter=adapter
        bindTitleAndLoad()
        setupCloseButton()
    }


    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        presenter.disposeChat()
        CustomerServiceClient.resetClient()
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(dialogueEvent: DialogueEvent) {
        // Only ids above -2 are recorded, so ids 4, -1, -3 leave optionIds as [4, -1].
        if (dialogueEvent.id > -2) {
            optionIds.add(dialogueEvent.id)
        }
        if (dialogueEvent.type == 1) {
            adapter?.notifyDataSetChanged()
        }
        presenter.eventSubject.onNext(dialogueEvent)
    }

    /**
     * Set by onLoginRequested and replayed in onResume after a Reserved event.
     */
    private var lastEvent: DialogueEvent? = null

    /**
     * Raised by the Reserved event and cleared after a single replay in onResume.
     */
    private var pendingRefresh: Boolean = false

    protected override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            // lastEvent is still null if no login was requested; handleEvent takes a nullable
            // event.
            presenter.handleEvent(lastEvent)
            pendingRefresh = false
        }
    }

    override fun onLoginRequested(event: DialogueEvent) {
        lastEvent = event
        val data = Bundle()
        data.putString("chatId", presenter.teacherId.toString())
        // Ids are comma-joined, so [3, 7] becomes "3,7".
        data.putString("optionIds", optionIds.joinToString(","))
        data.putString("scene", presenter.scene)
        data.putString("position", presenter.position)
        // If router.configure was never called, callback is null and no login is started.
        router.callback?.login(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMarker: EventMarker) {
        // Tracking runs only when ids were collected, and clearing afterwards keeps the next
        // report from repeating them.
        if (optionIds.size > 0) {
            ConsultationTracker.trackConsultation(
                presenter.skuId,
                presenter.scene,
                presenter.position,
                presenter.teacherId.toString(),
                optionIds
            )
            optionIds.clear()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(placeholderEvent: PlaceholderEvent) {
        presenter.disposeChat()
        adapter!!
        placeholderEvent.code
    }

    /**
     * A Reserved event redraws the list now and defers the login-event replay to the next
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reserved: Reserved) {
        pendingRefresh = true
        adapter!!.notifyDataSetChanged()
    }

}
