package com.ui.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * Wraps a page's content view with its empty and error pages and shows one at a time; the retry
 * view in either page shows the content again and calls the retry listener. As the pages use it,
 * "empty" is the state they post once their data is there (the list is not empty: the content
 * shows) and "content" the state they post when nothing came (the no-data page shows).
 */
class StateLayoutManager private constructor(private val builder: Builder) {

    private val root = FrameLayout(builder.context)
    private var emptyView: View? = null
    private var errorView: View? = null
    private var offset = 0f

    init {
        root.addView(builder.content)
    }

    fun getRootLayout(): View = root

    /** Nothing to show: the no-data page. */
    fun showContent() {
        emptyView = emptyView ?: inflate(builder.emptyLayout)
        show(emptyView)
    }

    /** The data is there: the content view. */
    fun showEmpty() = show(builder.content)

    fun showError() {
        errorView = errorView ?: inflate(builder.errorLayout)
        show(errorView)
    }

    /** Moves the empty and error pages down by this many pixels. */
    fun setOffset(offset: Float) {
        this.offset = offset
        emptyView?.translationY = offset
        errorView?.translationY = offset
    }

    private fun inflate(layoutId: Int): View? {
        if (layoutId == 0) return null
        val view = LayoutInflater.from(builder.context).inflate(layoutId, root, false)
        view.translationY = offset
        view.findViewById<View>(builder.retryViewId)?.setOnClickListener {
            show(builder.content)
            builder.retryListener?.onRetry()
        }
        root.addView(view)
        return view
    }

    private fun show(view: View?) {
        if (view == null) return
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            child.visibility = if (child === view) View.VISIBLE else View.GONE
        }
    }

    class Builder(val context: Context) {
        internal var content: View? = null
        internal var emptyLayout = 0
        internal var errorLayout = 0
        internal var retryViewId = 0
        internal var retryListener: OnRetryListener? = null

        fun contentView(view: View) = apply { content = view }
        fun emptyLayout(layoutId: Int) = apply { emptyLayout = layoutId }
        fun errorLayout(layoutId: Int) = apply { errorLayout = layoutId }
        fun retryViewId(viewId: Int) = apply { retryViewId = viewId }
        fun retryListener(listener: OnRetryListener) = apply { retryListener = listener }
        fun build() = StateLayoutManager(this)
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }
}
