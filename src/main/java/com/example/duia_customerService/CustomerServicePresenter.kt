/*
 * Runs a scripted customer-service chat: it reads launch parameters from an Intent, fetches the
 * chat setup from remote APIs and replays dialogue nodes to the view as timed chat bubbles through
 * RxJava chains. loadTeacher stores the teacher details, login texts and person configs, then
 * calls startDialogue, which subscribes EventRouter to eventSubject and pushes the first node.
 * Events pass through concatMap, so one node's bubbles finish before the next node starts. Nodes
 * gated by login either request sales info or open a mini program link. csConfig is dereferenced
 * with !! in handleEvent and handleLoginFlow, so loadTeacher must succeed before those paths run.
 */
package com.example.duia_customerService

import android.content.Intent
import android.util.Log
import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.LoginFacade
import com.evdanix.signature.MD5
import com.example.duia_customerService.base.BasePresenter
import com.example.duia_customerService.base.BasicModel
import com.example.duia_customerService.base.addComposite
import com.example.duia_customerService.helper.ChatRouterProvider
import unnamed.CrmGatewayClient
import unnamed.CustomerServiceClient
import unnamed.GuideClient
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.Dialogue
import com.example.duia_customerService.chat.KefuLoginText
import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.chat.PersonConfigs
import com.example.duia_customerService.chat.ReplyMsgs
import com.example.duia_customerService.chat.WeChatCardBean
import com.example.duia_customerService.chat.WeChatInfoBean
import com.example.duia_customerService.event.DialogueEvent
import com.example.duia_customerService.event.EventMarker
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Presenter for the chat screen; the attached view receives ChatInfo items through onDataReceived,
 * and all display happens as side effects inside the Rx chains.
 */
class CustomerServicePresenter<V : ChatView>(compositeDisposable: CompositeDisposable) : BasePresenter<V>(compositeDisposable), ChatPresenter<V> {

    /**
     * Read once when the presenter is constructed; it is sent with every chat-info request and
     * query string.
     */
    override val skuId = ChatRouterProvider.getDefaultSkuId()

    /**
     * Set only by parseIntent; the private setters keep the view from changing these values.
     */
    override var scene = ""
        private set
    override var position = ""
        private set

    // 老师头像
    override var teacherImg: String? = ""
        private set
    // 聊天页面标题
    override var title: String? = ""
        private set

    private var csConfig: KefuLoginText? = null
    private var disposable: Disposable? = null
    private var personConfigs: List<PersonConfigs> = ArrayList()
    /**
     * Stays true until the first type-1 person config card is shown; showPersonalConfig then
     * clears it, so that card appears at most once per presenter.
     */
    private var personConfigPending = true
    /* 销售信息 */
    override var salesInfo: WeChatInfoBean? = null
        private set
    override var entNumber = 0
    override var teacherId = 0
        private set
    /**
     * Replaced by loadCsConfig when the response carries data; read by openMiniProgram and
     * showOptionsCard at the moment they run.
     */
    private var miniProgramId: String = "YOUR_MINI_PROGRAM_ID"


    /**
     * Created in startDialogue; reading it before startDialogue has run throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var eventSubject: PublishSubject<DialogueEvent>
        private set
    private var appType: Int = ChatRouterProvider.getAppType()

    /**
     * Missing extras fall back to defaults. When BuildConfig.jlt is set, a position of "home"
     * becomes "jlt_home", while an absent position stays "" with no prefix.
     */
    override fun parseIntent(intent: Intent) {
        entNumber = intent.getIntExtra("entNumber", 0)
        scene = intent.getStringExtra("scene") ?: "fakechat_index"
        position = intent.getStringExtra("position")?.let {
            if (BuildConfig.jlt) {
                "jlt_$it"
            } else {
                it
            }
        } ?: ""
        title = intent.getStringExtra("title") ?: "智能客服"
    }

    private fun buildQueryString(): String {
        val channel = AppInfoFacade.getAppName()
        // The MD5 input includes the current milliseconds, so serialNum differs on each call.
        val serialNum = MD5.GetMD5Code(AppInfoFacade.getAppSecret() + System.currentTimeMillis())
        val mobile = LoginFacade.getMobile2()
        val deviceId = AppInfoHelper.getDeviceId()
        return "sku=$skuId&position=$position&channel=$channel&serialNum=$serialNum&mobile=$mobile&scene=$scene&deviceId=$deviceId&appType=$appType&platform=1&action=5&wx=-1&sceneC=1"
    }

    /**
     * Both the request and the success callback run on the io scheduler, because there is no
     * observeOn. If chat is missing, the !! throws inside onNext, and RxJava routes that throw to
     * IgnoreErrorConsumer, so the dialogue never starts.
     */
    override fun loadTeacher(type: Int) {
        CustomerServiceClient.createCustomerServiceApi().getChatInfo(appType, skuId, type, "1.1")
                .subscribeOn(Schedulers.io())
                .subscribe({
                    teacherImg = it.data?.chat?.teacherImg
                    teacherId = it.data?.chat?.id!!
                    csConfig = it.data.kefuLoginText
                    it.data.personConfigs?.let { personConfigs = it }
                    startDialogue(dialogue = it.data.chat.dialogue)
                }, IgnoreErrorConsumer)
                .addComposite(compositeDisposable)
    }

    /**
     * A new subject is created only when no live subscription exists. Subscribing happens before
     * onNext because a PublishSubject does not replay, and an event emitted earlier would be lost.
     * The first event carries a null message, so showTypingReply shows nothing for it.
     */
    fun startDialogue(dialogue: Dialogue) {
        if (disposable == null || disposable?.isDisposed == true) {
            eventSubject = PublishSubject.create()
        }
        disposable = eventSubject
                .concatMap(EventRouter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpConsumer, LogSubscribeErrorConsumer)
        eventSubject.onNext(DialogueEvent(dialogue, null, -2))
    }

    /**
     * Clearing the field makes the next startDialogue create a fresh subject.
     */
    override fun disposeChat() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposable = null
    }

    /**
     * Failures are only logged, so miniProgramId keeps its previous value.
     */
    override fun loadCsConfig() {
        GuideClient.createGuideApi().getMiniProgramId()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    it.data?.let { data ->
                        miniProgramId = data
                    }
                }, LogErrorConsumer)
                .addComposite(compositeDisposable)
    }

    /**
     * The marker is posted even when the event is null. showType 25 goes straight to the mini
     * program and does not need csConfig. Every other showType needs csConfig loaded. All of these
     * branches play the after-login texts and then the timeout bubble. For 24 the sales-info
     * request follows, and for other values the type-2 person config follows.
     */
    override fun handleEvent(event: DialogueEvent?) {
        EventBus.getDefault().post(EventMarker())

        event?.let {
            val showType = event.dialogue.showType
            if (showType == 25) {
                openMiniProgram()
                        .subscribe()
                return@handleEvent
            }
            val afterLogIn = csConfig?.afterLogIn!!
            when (showType) {
                22 -> {
                    Observable.concat(playSequence(afterLogIn), showTimeout())
                            .subscribe()
                    return@handleEvent
                }
                24 -> {
                    Observable.concat(playSequence(afterLogIn), showTimeout(), submitSurvey(event))
                            .subscribe()
                    return@handleEvent
                }
                else -> {
                    Observable.concat(playSequence(afterLogIn), showTimeout(), maybeShowPersonConfigs(event))
                            .subscribe()
                    return@handleEvent
                }
            }
        }
    }

    /**
     * The returned Observable is cold, so the link opens only when it is subscribed. Nothing opens
     * if the view or its content is null.
     */
    private fun openMiniProgram(): Observable<String> {
        val queryString = buildQueryString()
        val url = "pages/customerService/index?$queryString"
        return Observable.just(url)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    view?.content?.let { context ->
                        router.callback?.openLinkWithTitle(context, it, miniProgramId)
                    }
                }
    }

    /**
     * 依次发送多条自动回复，每条之间间隔1100毫秒。
     */
    private fun playSequence(list: List<String>): Observable<*> {
        // The first text is shown as type 0 and the rest as type 30, each 1100 ms after the one
        // before. For three texts the bubbles appear at about 1.1 s, 2.2 s and 3.3 s. toList
        // collapses them into one emission, so a surrounding concat moves on only after the last
        // bubble. An empty list emits "" at once and shows nothing.
        if (list.size > 1) {
            return Observable.just(list[0])
                    .delay(1100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { view?.onDataReceived(ChatInfo(0, true, it)) }
                    .flatMap { Observable.fromIterable(list.subList(1, list.size)) }
                    .concatMap { Observable.just(it).delay(1100L, TimeUnit.MILLISECONDS) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { view?.onDataReceived(ChatInfo(30, true, it)) }
                    .toList().toObservable()
        } else if (list.size == 1) {
            return Observable.just(list[0])
                    .delay(1100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { view?.onDataReceived(ChatInfo(0, true, it)) }
        } else {
            return Observable.just("")
        }
    }

    /**
     * Shows an empty bubble of type -1 after 1100 ms; callers use it to close each sequence.
     */
    private fun showTimeout(): Observable<String> {
        return Observable.just("")
                .delay(1100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { view?.onDataReceived(ChatInfo(-1, true, "")) }
    }

    /**
     * A null data field makes ExtractSalesInfoMapper throw, and onErrorResumeNext catches that as
     * well as network errors. In both cases the fallback bean with null fields reaches
     * SalesInfoRouter, which then opens the mini program.
     */
    private fun submitSurvey(
            event: DialogueEvent
    ): Observable<Any> {
        return CrmGatewayClient.createCrmApi().getSalesInfo(
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), CrmGatewayClient.buildSignedJson(skuId, position, scene)
                )
        ).subscribeOn(Schedulers.io())
                .map(ExtractSalesInfoMapper)
                // 请求失败时使用错误码为1的空销售信息
                .onErrorResumeNext(Observable.just(WeChatInfoBean(1, null, null, null, null, null)))
                .concatMap(SalesInfoRouter(event))
    }

    /**
     * Sales info is stored and the step chain runs only when all five sales fields are non-null;
     * any missing field leads to the mini program instead.
     */
    private inner class SalesInfoRouter(private val event: DialogueEvent) : Function<WeChatInfoBean, Observable<*>> {
        override fun apply(it: WeChatInfoBean): Observable<*> {
            if (it.salesChat != null &&
                    it.salesHeadImg != null &&
                    it.salesName != null &&
                    it.salesPhone != null &&
                    it.salesQRCode != null) {
                salesInfo = it
                return Observable.just(event).concatMap(SalesInfoStep1())
            }
            return openMiniProgram()
        }

        /**
         * Each nested step ignores its input and uses the captured event. The order is: first
         * reply, replies with isCsMsg 1, options card, replies with isCsMsg 0, options list, then
         * the type-2 person config.
         */
        private inner class SalesInfoStep1 : Function<DialogueEvent, Observable<DialogueEvent>> {
            override fun apply(it: DialogueEvent): Observable<DialogueEvent> {
                return showReplyMsgs(event).concatMap(SalesInfoStep2())
            }

            private inner class SalesInfoStep2 : Function<DialogueEvent, Observable<DialogueEvent>> {
                override fun apply(it: DialogueEvent): Observable<DialogueEvent> {
                    return showReplyMessages(event, 1).concatMap(SalesInfoStep3())
                }

                private inner class SalesInfoStep3 : Function<DialogueEvent, Observable<DialogueEvent>> {
                    override fun apply(it: DialogueEvent): Observable<DialogueEvent> {
                        return showOptionsCard(event).concatMap(SalesInfoStep4())
                    }

                    /**
                     * Takes Any because showOptionsCard emits either a WeChatCardBean or the event
                     * itself.
                     */
                    private inner class SalesInfoStep4 : Function<Any, Observable<DialogueEvent>> {
                        override fun apply(t: Any): Observable<DialogueEvent> {
                            return showReplyMessages(event, 0).concatMap(SalesInfoStep5())
                        }

                        private inner class SalesInfoStep5 : Function<DialogueEvent, Observable<DialogueEvent>> {
                            override fun apply(t: DialogueEvent): Observable<DialogueEvent> {
                                return showOptions(event).concatMap(SalesInfoStep6())
                            }

                            private inner class SalesInfoStep6 : Function<DialogueEvent, Observable<DialogueEvent>> {
                                override fun apply(t: DialogueEvent): Observable<DialogueEvent> {
                                    return maybeShowPersonConfigs(event)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * && binds tighter than ||, so a node is login-gated when diaType is 2 and showType is 24, or
     * when showType is 25 with any diaType. For example, diaType 1 with showType 24 takes the
     * normal chain. A logged-out user on a gated node whose diaType is not 2 gets nothing shown,
     * because handleLoginFlow just passes the event through.
     */
    private inner class EventRouter :
            Function<DialogueEvent, Observable<*>> {
        override fun apply(event: DialogueEvent): Observable<*> {
            return if (event.dialogue.diaType == 2 && event.dialogue.showType == 24 ||
                    event.dialogue.showType == 25) {
                if (LoginFacade.isLogin2()) {
                    EventBus.getDefault().post(EventMarker())
                    if (event.dialogue.showType == 24) submitSurvey(event) else openMiniProgram()
                } else {
                    handleLoginFlow(event)
                }
            } else {
                // Non-gated nodes echo the user's message, then play replies, options and the
                // personal config card, and end with login handling.
                showTypingReply(event).concatMap(EventRouterStep1(event))
            }
        }


        /**
         * The step classes capture the event from the router, so each step's input only signals
         * that the previous step has finished.
         */
        private inner class EventRouterStep1(private val event: DialogueEvent) : Function<DialogueEvent, Observable<DialogueEvent>> {
            override fun apply(it: DialogueEvent): Observable<DialogueEvent> {
                return showReplyMsgs(event).concatMap(EventRouterStep2())
            }

            private inner class EventRouterStep2 : Function<DialogueEvent, Observable<DialogueEvent>> {
                override fun apply(it: DialogueEvent): Observable<DialogueEvent> {
                    return showReplyMessages(event, 1).concatMap(EventRouterStep3())
                }

                private inner class EventRouterStep3 : Function<DialogueEvent, Observable<DialogueEvent>> {
                    override fun apply(it: DialogueEvent): Observable<DialogueEvent> {
                        return showOptions(event).concatMap(EventRouterStep4())
                    }

                    private inner class EventRouterStep4 : Function<DialogueEvent, Observable<DialogueEvent>> {
                        override fun apply(it: DialogueEvent): Observable<DialogueEvent> {
                            return showPersonalConfig(event).concatMap(EventRouterStep5())
                        }

                        private inner class EventRouterStep5 :
                                Function<DialogueEvent, Observable<DialogueEvent>> {
                            override fun apply(it: DialogueEvent): Observable<DialogueEvent> {
                                return handleLoginFlow(event)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only diaType 2 nodes do anything here. A logged-in user gets the after-login texts, unless
     * showType is 111, which shows only the timeout bubble. A logged-out user sees the
     * before-login texts and the timeout bubble, and two seconds later the view is asked to log
     * in. Every emission is mapped back to the event so the chain keeps its type.
     */
    private fun handleLoginFlow(
            event: DialogueEvent
    ): Observable<DialogueEvent> {
        return if (event.dialogue.diaType == 2) {
            Observable.just(event).flatMap { _ ->
                if (LoginFacade.isLogin2()) {
                    // 已登录
                    if (event.dialogue.showType != 111) {
                        EventBus.getDefault().post(EventMarker())
                        // 非登录流程小节
                        val afterLogIn = csConfig?.afterLogIn!!
                        Observable.concat(
                                playSequence(afterLogIn), showTimeout(), maybeShowPersonConfigs(event)
                        )
                    } else {
                        // 登录流程小节
                        showTimeout()
                    }
                } else {
                    // 未登录
                    val beforeLogIn = csConfig?.beforeLogIn!!
                    Observable.concat(
                            playSequence(beforeLogIn), showTimeout(),
                            Observable.just(event).compose<DialogueEvent>((view as RxAppCompatActivity).bindUntilEvent(
                                    ActivityEvent.PAUSE)).delay(2L, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { view?.onLoginRequested(event) }
                    )
                }
            }.map(PassThroughEventMapper(event))
        } else {
            Observable.just(event)
        }
    }

    /**
     * Shows the first config of type 1 as a bubble of type 2. Configs are scanned in list order,
     * and the pending flag stays true if no config has type 1.
     */
    private fun showPersonalConfig(
            event: DialogueEvent
    ): Observable<DialogueEvent> {
        return if (personConfigPending && personConfigs.isNotEmpty()) {
            Observable.just(event)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        for (personConfig in personConfigs) {
                            if (personConfig.type == 1) {
                                view?.onDataReceived(ChatInfo(2, true, personConfig))
                                personConfigPending = false
                                break
                            }
                        }
                    }.map(PassThroughAfterPersonalConfig(event))
        } else {
            Observable.just(event)
        }
    }

    /**
     * The options list is shown after 1100 ms, using the node's own showType as the bubble type.
     */
    private fun showOptions(event: DialogueEvent): Observable<DialogueEvent> {
        val options: List<Options>? = event.dialogue.options
        return if (options != null) {
            Observable.just(options)
                    .delay(1100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        view?.onDataReceived(ChatInfo(event.dialogue.showType, true, it))
                    }
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    /**
     * Echoes the user's text as a type-1 bubble at once, then holds the chain 80 ms per character.
     * A 10-character message delays the next step by 800 ms.
     */
    private fun showTypingReply(event: DialogueEvent): Observable<DialogueEvent> {
        val message = event.message
        return if (message != null) {
            Observable.just(message)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { view?.onDataReceived(ChatInfo(1, true, it)) }
                    // 按消息长度模拟输入耗时，每个字符80毫秒
                    .delay(message.length * 80L, TimeUnit.MILLISECONDS)
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    /**
     * Skips element 0, which showReplyMsgs has already shown, and keeps only replies whose isCsMsg
     * equals the flag. Given replies a, b (flag 1) and c (flag 0), passing 1 shows only b.
     * DelayedReplyMapper spaces the kept replies 1100 ms apart. If none match, toList still emits
     * an empty list, so the event continues.
     */
    private fun showReplyMessages(
            event: DialogueEvent, csMsgFlag: Int): Observable<DialogueEvent> {
        return if (event.dialogue.replyMsgs != null) {
            if (event.dialogue.replyMsgs!!.size > 1) {
                Observable.fromIterable<ReplyMsgs>(
                        event.dialogue.replyMsgs!!.subList(1, event.dialogue.replyMsgs!!.size)
                )
                        .filter { it.isCsMsg == csMsgFlag }
                        .concatMap(DelayedReplyMapper)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { view?.onDataReceived(ChatInfo(30, true, it)) }
                        .toList()
                        .toObservable()
                        .map { event }
            } else {
                Observable.just(event)
            }
        } else {
            Observable.just(event)
        }
    }

    /**
     * Reads element 0 whenever the list is non-null and shows it as a type-0 bubble after 1100 ms.
     */
    private fun showReplyMsgs(event: DialogueEvent): Observable<DialogueEvent> {
        val list: List<ReplyMsgs>? = event.dialogue.replyMsgs
        return if (list != null) {
            Observable.just(list[0])
                    .map(ReplyMsgTextMapper)
                    .delay(1100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { view?.onDataReceived(ChatInfo(0, true, it)) }
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    /**
     * Shows the first type-2 config as a bubble of type 3. No flag guards this card, so it can
     * appear for every qualifying node.
     */
    private fun maybeShowPersonConfigs(event: DialogueEvent): Observable<DialogueEvent> {
        return if (2 == event.dialogue.diaType && personConfigs.isNotEmpty() && event.dialogue.showType != 22) {
            Observable.just(event)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        for (personConfig in personConfigs) {
                            if (personConfig.type == 2) {
                                view?.onDataReceived(ChatInfo(3, true, personConfig))
                                break
                            }
                        }
                    }
                    .map(PassThroughAfterPersonConfigs(event))
        } else {
            Observable.just(event)
        }
    }

    /**
     * The card combines the first option's csMsg with a freshly built query string and the current
     * miniProgramId. With no options, the event is emitted instead.
     */
    private fun showOptionsCard(event: DialogueEvent): Observable<*> {
        val options: List<Options>? = event.dialogue.options
        return if (options != null) {
            Observable.just(options)
                    .map {
                        WeChatCardBean(it[0].option.csMsg, "pages/customerService/index?" + buildQueryString(), miniProgramId)
                    }
                    .delay(1100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { view?.onDataReceived(ChatInfo(31, true, it)) }
        } else {
            Observable.just(event)
        }
    }

    /**
     * Throws NullPointerException on a null data field; submitSurvey turns that into its fallback
     * bean.
     */
    private object ExtractSalesInfoMapper : Function<BasicModel<WeChatInfoBean>, WeChatInfoBean> {
        override fun apply(it: BasicModel<WeChatInfoBean>) = it.data!!
    }

    private object LogErrorConsumer : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            Log.d("aaa", "error:" + t?.message)
        }
    }

    private object IgnoreErrorConsumer : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {}
    }

    /**
     * Chain results are discarded on purpose, because every step shows its bubbles in doOnNext.
     */
    private object NoOpConsumer : io.reactivex.functions.Consumer<Any?> {
        override fun accept(t: Any?) {}
    }

    /**
     * An error reaching this consumer ends the eventSubject subscription, so later events from the
     * view are not handled until startDialogue runs again.
     */
    private object LogSubscribeErrorConsumer : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            Log.d("CustomerService", "error:" + t?.message)
        }
    }

    private object ReplyMsgTextMapper : Function<ReplyMsgs, String> {
        override fun apply(it: ReplyMsgs) = it.replyMsg
    }

    /**
     * Used with concatMap, so each reply waits for the previous delay, and the delays add up: 1.1
     * s, 2.2 s, and so on.
     */
    private object DelayedReplyMapper : Function<ReplyMsgs, Observable<String>> {
        override fun apply(t: ReplyMsgs): Observable<String> =
                Observable.just(t).map(ReplyMsgTextExtractor).delay(1100L, TimeUnit.MILLISECONDS)

        private object ReplyMsgTextExtractor : Function<ReplyMsgs, String> {
            override fun apply(it: ReplyMsgs) = it.replyMsg
        }
    }

    /**
     * These mappers replace whatever the upstream emits with the captured event, so the next step
     * always receives a DialogueEvent.
     */
    private class PassThroughEventMapper(val event: DialogueEvent) : Function<Any, DialogueEvent> {
        override fun apply(it: Any) = event
    }

    private class PassThroughAfterPersonalConfig(val event: DialogueEvent) : Function<DialogueEvent, DialogueEvent> {
        override fun apply(it: DialogueEvent) = event
    }

    private class PassThroughAfterPersonConfigs(val event: DialogueEvent) : Function<DialogueEvent, DialogueEvent> {
        override fun apply(it: DialogueEvent) = event
    }
}
