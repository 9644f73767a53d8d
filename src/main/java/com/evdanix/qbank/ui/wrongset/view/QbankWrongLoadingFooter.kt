/*
 * A list footer that shows one of four states. The loading, end and network-error panels are
 * ViewStubs, inflated the first time their state is entered and only shown or hidden after that.
 * Every change goes through showState, which ignores a request for the current state and hides the
 * other states' panels. It also decides the click listener: Normal, Loading and TheEnd clear it,
 * while NetWorkError keeps whatever listener the caller sets. The state property is the public
 * entry point and always passes animate as true.
 */
package com.evdanix.qbank.ui.wrongset.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.qbank.R

class QbankWrongLoadingFooter : RelativeLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    /**
     *
     * 空
     * 加载结束
     * 正在加载中
     * 加载失败
     */
    enum class FooterState {
        Normal, TheEnd, Loading, NetWorkError
    }

    /**
     * Each panel stays null until its stub is inflated, so the safe calls that hide other states'
     * panels do nothing before then.
     */
    private var loadingView: View? = null
    private var networkErrorView: View? = null
    private var endView: View? = null
    private var progressBar: ProgressBar? = null

    /**
     * 对应状态
     */
    protected var currentState = FooterState.Normal

    /**
     * Reading returns currentState. Writing calls showState with animate true, so the new state's
     * panel is made visible.
     */
    var state: FooterState
        get() = currentState
        set(status) = showState(status, true)


    fun initView(context: Context) {
        // The inflated layout must contain the three ViewStubs that showState looks up by id,
        // because the casts in showState fail on a missing view.
        View.inflate(context, R.layout.nqbank_wrong_common_list_footer, this)
        setOnClickListener(null)
        showState(FooterState.Normal, true)
    }

    fun showState(status: FooterState, animate: Boolean) {
        // A repeated state returns here, so panel visibility and the click listener stay as they
        // are.
        if (currentState == status) {
            return
        }

        this.currentState = status
        when (status) {
            FooterState.Normal -> {
                setOnClickListener(null)
                loadingView?.visibility = View.GONE
                endView?.visibility = View.GONE
                networkErrorView?.visibility = View.GONE
            }
            QbankWrongLoadingFooter.FooterState.Loading -> {
                setOnClickListener(null)
                endView?.visibility = View.GONE
                networkErrorView?.visibility = View.GONE

                // The null check on the field keeps each stub from being inflated twice. Once
                // inflated, a stub is replaced in the layout, so a second lookup by its id would
                // not find it.
                if (loadingView == null) {
                    loadingView = (findViewById(
                            R.id.qbank_wrong_footer_loading_viewstub) as ViewStub).inflate()
                    progressBar = loadingView?.findViewById(
                            R.id.qbank_wrong_footer_loading_progress) as ProgressBar
                    val loadingText = loadingView?.findViewById(
                            R.id.qbank_wrong_footer_loading_text) as TextView
                } else {
                    loadingView?.visibility = View.VISIBLE
                }
                // The animate flag decides the final visibility and overrides the line above:
                // false leaves the panel hidden even though the state has changed.
                loadingView?.visibility = if (animate) View.VISIBLE else View.GONE
                progressBar?.visibility = View.VISIBLE
            }
            QbankWrongLoadingFooter.FooterState.TheEnd -> {
                setOnClickListener(null)
                loadingView?.visibility = View.GONE
                networkErrorView?.visibility = View.GONE

                if (endView == null) {
                    endView = (findViewById(
                            R.id.qbank_wrong_footer_end_viewstub) as ViewStub).inflate()
                } else {
                    endView?.visibility = View.VISIBLE
                }
                endView?.visibility = if (animate) View.VISIBLE else View.GONE
            }
            QbankWrongLoadingFooter.FooterState.NetWorkError -> {
                // No click listener is cleared in this branch, so a retry listener set after
                // switching to this state stays active until another state clears it.
                loadingView?.visibility = View.GONE
                endView?.visibility = View.GONE

                if (networkErrorView == null) {
                    networkErrorView = (findViewById(
                            R.id.qbank_wrong_footer_network_error_viewstub) as ViewStub).inflate()
                } else {
                    networkErrorView?.visibility = View.VISIBLE
                }

                networkErrorView?.visibility = if (animate) View.VISIBLE else View.GONE
            }
        }
    }

}
