/*
 * A Builder collects the content view, empty and error layout ids, a retry view id and a callback,
 * and build wraps the content in a FrameLayout that getView returns. The empty and error pages are
 * inflated the first time they are needed and added as siblings of the content. show then leaves
 * only the chosen child visible. Retry switches back to the content page before calling the
 * callback.
 */
package com.evdanix.qbankapp.appqbank.view.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * Wraps a page's content view with its empty and error pages and shows one of them at a time.
 * The error page serves both server and network errors.
 */
class StateLayout private constructor(private val builder: Builder) {

    private val root = FrameLayout(builder.context)
    private var emptyView: View? = null
    private var errorView: View? = null

    init {
        // setContentView must be called before build, because the content is added to the root
        // here.
        root.addView(builder.content)
    }

    fun getView(): View = root

    fun showEmpty() {
        // Inflated once and cached for later calls. With no layout id set (0), inflate returns
        // null and show does nothing, so the current page stays up.
        emptyView = emptyView ?: inflate(builder.empty)
        show(emptyView)
    }

    fun showError() {
        errorView = errorView ?: inflate(builder.error)
        show(errorView)
    }

    fun showNetError() {
        showError()
    }

    private fun inflate(layoutId: Int): View? {
        if (layoutId == 0) return null
        val view = LayoutInflater.from(builder.context).inflate(layoutId, root, false)
        // A retry id not found in the layout gets no listener. On tap, the content page is shown
        // before onRetry is called.
        view.findViewById<View>(builder.retryId)?.setOnClickListener {
            show(builder.content)
            builder.retryCallback?.onRetry()
        }
        // Added to the root so that show can switch it like the content.
        root.addView(view)
        return view
    }

    private fun show(view: View?) {
        if (view == null) return
        // Walks every child, so the content and every inflated page end up hidden except the
        // target.
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            child.visibility = if (child === view) View.VISIBLE else View.GONE
        }
    }

    class Builder(val context: Context) {
        internal var content: View? = null
        internal var empty = 0
        internal var error = 0
        internal var retryId = 0
        internal var retryCallback: StateCallback? = null

        fun setContentView(view: View) = apply { content = view }
        fun setEmptyLayout(layoutId: Int) = apply { empty = layoutId }
        fun setErrorLayout(layoutId: Int) = apply { error = layoutId }
        fun setRetryViewId(viewId: Int) = apply { retryId = viewId }
        fun setCallback(callback: StateCallback) = apply { retryCallback = callback }
        fun build() = StateLayout(this)
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }
}
