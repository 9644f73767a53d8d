/*
 * A six-slot verification-code entry view. An EditText from the inflated layout captures typed or
 * pasted characters, which are moved into the codes list and mirrored into six TextViews. The
 * field is cleared after each change, so the list rather than the EditText holds the entered code,
 * and a key listener removes the last character on delete. Every change goes through showCode,
 * which refreshes the slots and then reports progress or the complete code to the registered
 * OnInputListener. Both constructors inflate and wire the layout, so a listener can be set at any
 * time afterward.
 */
package com.evdanix.integral.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evdanix.integral.R

class IntegralVerCodeView : RelativeLayout {

    /**
     * onInput fires after each refresh that leaves fewer than six characters. onSucess fires with
     * the joined code whenever six are held, so a paste while already full fires it again.
     */
    interface OnInputListener {
        fun onInput()
        fun onSucess(code: String?)
    }

    var mContext: Context? = null
    private var tv_code1: TextView? = null
    private var tv_code2: TextView? = null
    private var tv_code3: TextView? = null
    private var tv_code4: TextView? = null
    private var tv_code5: TextView? = null
    private var tv_code6: TextView? = null
    private var et_code: EditText? = null
    private var imm: InputMethodManager? = null
    private var onInputListener: OnInputListener? = null
    /**
     * Holds one single-character string per accepted character, in entry order; it never exceeds
     * six, because both add paths check the size first.
     */
    private val codes: MutableList<String> = ArrayList()
    private var v1: View? = null
    private var v2: View? = null
    private var v3: View? = null
    private var v4: View? = null
    private var v5: View? = null
    private var v6: View? = null

    constructor(context: Context) : super(context) {
        mContext = context
        loadView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        loadView()
    }

    fun setOnInputListener(onInputListener: OnInputListener?) {
        this.onInputListener = onInputListener
    }

    private fun setColor() {

    }

    /**
     * Does nothing without a listener, but the characters stay stored, so a listener set later
     * sees the state on the next change.
     */
    private fun callBack() {
        if (onInputListener == null) {
            return
        }
        if (codes.size == 6) {
            onInputListener?.onSucess(getPhoneCode())
        } else {
            onInputListener?.onInput()
        }
    }

    private fun initEvent() {
        et_code?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // Clearing keeps the EditText empty between keystrokes. The change this fires
                    // arrives here with empty text and is ignored by the isNotEmpty check.
                    et_code?.setText("")
                    // For a paste, characters are appended until six are held and the rest are
                    // dropped; pasting "12345678" into an empty view stores "123456".
                    if (s.length > 1) {
                        for (element in s) {
                            if (codes.size < 6) {
                                codes.add(element.toString())
                            }
                        }
                        showCode()
                    } else if (codes.size < 6) {
                        codes.add(s.toString())
                        showCode()
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        et_code?.setOnKeyListener(object : OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Deleting is handled here because the cleared EditText has nothing of its own to
                // delete; only ACTION_DOWN counts, so one press removes one character.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (codes.size > 0) {
                            codes.removeAt(codes.size - 1)
                            //删除code
                            showCode()
                            return true
                        }
                    }
                }
                // Returns false for other keys, for key-up events and when the list is empty,
                // which leaves the event to the EditText's default handling.
                return false
            }

        })
    }

    private fun initView(view: View) {
        tv_code1 = view.findViewById<View>(R.id.tv_code1) as TextView
        tv_code2 = view.findViewById<View>(R.id.tv_code2) as TextView
        tv_code3 = view.findViewById<View>(R.id.tv_code3) as TextView
        tv_code4 = view.findViewById<View>(R.id.tv_code4) as TextView
        tv_code5 = view.findViewById<View>(R.id.tv_code5) as TextView
        tv_code6 = view.findViewById<View>(R.id.tv_code6) as TextView
        et_code = view.findViewById(R.id.et_code)
        v1 = view.findViewById(R.id.v1)
        v2 = view.findViewById(R.id.v2)
        v3 = view.findViewById(R.id.v3)
        v4 = view.findViewById(R.id.v4)
        v5 = view.findViewById(R.id.v5)
        v6 = view.findViewById(R.id.v6)
        // All six indicator views get the same colour here, and nothing else in this class changes
        // them.
        v1?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_dcdcdc))
        v2?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_dcdcdc))
        v3?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_dcdcdc))
        v4?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_dcdcdc))
        v5?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_dcdcdc))
        v6?.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_dcdcdc))
    }

    private fun loadView() {
        imm = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The layout is inflated into this view itself. initEvent must run after initView, because
        // et_code is looked up there and the safe calls would otherwise skip attaching the
        // listeners silently.
        val view = LayoutInflater.from(mContext).inflate(R.layout.inte_view_vercode, this)
        initView(view)
        initEvent()
    }

    private fun showCode() {
        // Slot n shows codes[n-1] or an empty string, so a delete blanks the trailing slot.
        val first = if (codes.size >= 1) codes[0] else ""
        val second = if (codes.size >= 2) codes[1] else ""
        val third = if (codes.size >= 3) codes[2] else ""
        val fourth = if (codes.size >= 4) codes[3] else ""
        val fifth = if (codes.size >= 5) codes[4] else ""
        val sixth = if (codes.size >= 6) codes[5] else ""
        tv_code1?.text = first
        tv_code2?.text = second
        tv_code3?.text = third
        tv_code4?.text = fourth
        tv_code5?.text = fifth
        tv_code6?.text = sixth
        callBack()
    }

    fun showSoftInput() {
        if (imm != null) {
            // Shows the keyboard 200 ms after this call rather than immediately.
            et_code?.postDelayed({ imm?.showSoftInput(et_code, 0) }, 200)
        }
    }

    /**
     * Joins the stored characters in order. It returns an empty string when nothing has been
     * entered and fewer than six characters while input is incomplete.
     */
    fun getPhoneCode(): String {
        val result = StringBuilder()
        codes.forEach {
            result.append(it)
        }
        return result.toString()
    }
}
