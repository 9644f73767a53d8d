/*
 * Base for the course-center fragments: subclasses supply loadData and getTitle, and register Rx
 * subscriptions through addDisposable so that onDestroy disposes them all together. A shared
 * empty-hint layout is inflated once into a parent container by inflateEmptyHint and starts
 * hidden; showEmptyView then fills and shows it, and hideEmptyHint hides it. Both of those do
 * nothing until inflateEmptyHint has found the views. The fragment's hidden flag is written in
 * onSaveInstanceState and re-applied in onViewCreated through a show or hide transaction.
 */
package com.android.duia.courses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 描述：课程中心 Fragment 基类
 *
 */
abstract class BaseFragment : Fragment() {

    /**
     * 加载数据
     */
    abstract fun loadData()

    abstract fun getTitle(): String

    /**
     * Holds every subscription added by subclasses. In RxJava, once it is disposed, any later add
     * is disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * 添加被订阅者 需要在[.onDestroy]的时候dispose掉正在订阅中的订阅者
     *
     * @param disposable 被订阅者
     */
    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    var refreshLayout: RefreshLayout? = null

    /**
     * 一个新的空视图
     */
    private var _emptyHintLayout: ConstraintLayout? = null
    private var _emptyHintText: TextView? = null
    private var _emptyHintAction: ImageView? = null
    private var _emptyHintImage: ImageView? = null

    /**
     * 添加新空视图
     */
    protected fun inflateEmptyHint(@IdRes parentId: Int): ConstraintLayout? {
        try {
            // The container is looked up in the fragment's root view. If the view is not created
            // yet or the id is absent, nothing is inflated and the current field value, possibly
            // null, is returned.
            var container :ViewGroup? = view?.findViewById<ViewGroup>(parentId)
            if(container is ViewGroup){
                val view = LayoutInflater
                    .from(container.getContext())
                    .inflate(R.layout.ssx_course_layout_empty_hint, container, false)
                container.addView(view)
                // The child views are looked up from the fragment's whole root view, not from the
                // freshly inflated view.
                _emptyHintLayout = this.view?.findViewById(R.id.ssx_course_cl_empty_hint)
                _emptyHintImage = this.view?.findViewById(R.id.ssx_course_iv_empty)
                _emptyHintText = this.view?.findViewById(R.id.ssx_course_tv_empty_hint)
                _emptyHintAction = this.view?.findViewById(R.id.ssx_course_iv_empty_action)
                // Starts hidden, so the hint only appears once showEmptyView is called.
                _emptyHintLayout?.visibility = View.GONE
            }
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            // The return sits in finally, so the caller gets the layout field even after an
            // exception; it is null if inflation never succeeded.
            return _emptyHintLayout
        }
    }

    /**
     * 隐藏新视图
     */
    protected fun hideEmptyHint() {
        _emptyHintLayout?.visibility = View.GONE
    }

    // 空视图
    open fun showEmptyView(
        @DrawableRes resIcon: Int,
        @StringRes resText: Int,
        @DrawableRes resAction: Int,
        action: View.OnClickListener?
    ) {
        _emptyHintImage?.setImageResource(resIcon)
        _emptyHintText?.text = getString(resText)
        _emptyHintAction?.setImageResource(resAction)
        // A null action hides the action icon. Otherwise the icon is shown and wired to the
        // listener.
        if (null == action) {
            _emptyHintAction?.visibility = View.GONE
        } else {
            _emptyHintAction?.visibility = View.VISIBLE
            _emptyHintAction?.setOnClickListener(action)
        }
        _emptyHintLayout?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposables.size() > 0) {
            disposables.dispose()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key in onViewCreated when the fragment is recreated.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden)
    }


    /**
     * 恢复 Fragment 保存时的显示隐藏状态
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on recreation. A saved true hides this fragment and false shows it, so it
        // reappears as it was before the state was saved.
        if (null != savedInstanceState) {
            val isSupportHidden =
                savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN")
            val fragmentManager = fragmentManager
            val transaction = fragmentManager?.beginTransaction()
            if (isSupportHidden) {
                transaction?.hide(this)
            } else {
                transaction?.show(this)
            }
            transaction?.commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FragmentCompanion {

    }
}
