/*
 * An EditText that shows simplified HTML with inline images and holds touches against a scrolling
 * parent. setEditDes passes the text through buildSpannable, which first calls normalizeHtml.
 * normalizeHtml removes every tag except images and turns paragraph ends and line breaks into
 * newlines. Each remaining img tag stays in the text as plain characters, covered by a
 * RichImageSpan. That span's drawable is sized from the tag's width and height attributes, or from
 * the screen width when those are absent.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.qbank.view.richtext.RichImageDrawableBuilder
import com.evdanix.qbank.view.richtext.RichImageSpan
import java.util.regex.Matcher
import java.util.regex.Pattern

class QbankRichEditTextForScrollView : AppCompatEditText, View.OnTouchListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * When true, buildSpannable does not install LinkMovementMethod.
     */
    var isbanClick = false
    init {
        setOnTouchListener(this)
    }


    /**
     * 去除html中除图片外的标签，统一换行与空格格式
     */
    private fun normalizeHtml(_html: String): String {
        var html = _html
        // 统一图片标签写法
        if (html.contains("<image") || html.contains("url=")) {
            // Rewrites the alternate spelling so the img pattern in buildSpannable can match it.
            html = html.replace("<image", "<img")
            html = html.replace("url=", "src=")
        }

        // The non-greedy match takes one tag at a time, and [\s\S] lets a tag run across lines.
        val pattern: Pattern = Pattern.compile("<[\\s\\S]*?>")
        val m: Matcher = pattern.matcher(html)
        while (m.find()) {
            val group: String = m.group()
            if (group.contains("img")) { // 图片跳过
                continue
            } else if (group.contains("</p>") || group.contains("<br>")) {
                // Only the first occurrence of the tag's text is replaced.
                val s: String = html?.replaceRange(
                    html?.indexOf(group)!!, html?.indexOf(group)!! + group?.length!!,
                    "\n"
                ).toString()
                html = s

            } else {
                val s: String = html?.removeRange(
                    html?.indexOf(group)!!, html?.indexOf(group)!! + group?.length!!).toString()
                html = s
            }
        }
        // "&nbsp;" is replaced before "&nbsp" so no semicolon is left behind.
        html = html.replace("<p>", "").replace("&nbsp;", " ").replace("&nbsp", " ")
        // Collapses newline runs, e.g. "a\n\n\nb" becomes "a\nb".
        html = html.replace(Regex("(\\n)+"), "\n").trim()
        if (html.contains("\n") && html.lastIndexOf("\n") == (html.length - 1)) {
            html = html.substring(0, html.length - 1)
        }
        html = html.trim()
        return html
    }

    private fun buildSpannable(_html: String): SpannableString {

        val html = normalizeHtml(_html)

        highlightColor = Color.TRANSPARENT
        if (!isbanClick) {
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Image tags stay in the text as characters, so each span covers exactly one tag's
        // characters.
        val ssb = SpannableString(html)
        val matcher = Pattern.compile(
            "<img[\\s\\S]*?src=\"[\\s\\S]*?>"
        ).matcher(html)
        while (matcher.find()) {
            val imgTabstr = matcher.group()

            // Takes the text from "http" up to the first following quote, so the quote is
            // included. A tag without such a URL is skipped, and its raw text stays visible.
            var originSrc = RegexUtils.getMatches(
                "http([\\s\\S]*?)\"",
                imgTabstr
            ).firstOrNull() ?: continue

            //移除拼接在末尾的双引号
            originSrc = originSrc.substring(0, originSrc.length - 1)
            // Half of this width is the fallback for both sides when a size is missing.
            var activityViewWidth = ScreenUtils.getAppScreenWidth()

            var widthPx = if (imgTabstr.contains("width")){
                val widthDefineStr = RegexUtils.getMatches("width[\\s\\S]*?[0-9]+", imgTabstr).firstOrNull()
                // Takes the first number after "width", e.g. width="300" gives 300.
                widthDefineStr?.let { (RegexUtils.getMatches("[0-9]+", it).get(0) as String).toInt() }
                    ?: (activityViewWidth*0.5).toInt()
            }else{
                (activityViewWidth*0.5).toInt()
            }
            var heightPx = if (imgTabstr.contains("height")){
                val heightDefineStr = RegexUtils.getMatches("height[\\s\\S]*?[0-9]+", imgTabstr).firstOrNull()
                heightDefineStr?.let { (RegexUtils.getMatches("[0-9]+", it).get(0) as String).toInt() }
                    ?: (activityViewWidth*0.5).toInt()
            }else{
                (activityViewWidth*0.5).toInt()
            }
            // 宽度超过屏幕宽度的70%时按比例缩小
            if (widthPx>activityViewWidth*0.70){
                // Example: screen 1080 and width 900 exceed 756, so the width becomes 756 and a
                // height of 600 becomes 756/1.5 = 504.
                val widthProcessPx = (activityViewWidth*0.70).toInt()
                //按原宽高比计算新高度
                heightPx = (widthProcessPx/(widthPx.toFloat()/heightPx)).toInt()
                widthPx = widthProcessPx
            }

            val alt = if (imgTabstr.contains("alt")){
                val lastAlt = RegexUtils.getMatches("alt=\"[\\s\\S]*?\"", imgTabstr).firstOrNull()
                // Extracts the text between the quotes of alt="...".
                lastAlt?.let { RegexUtils.getMatches("(?<=\")[\\s\\S]*?(?=\")", it).get(0) as String } ?: ""
            }else{
                ""
            }
           // An alt of "gs" gives a drawable tinted with the current text colour.
           val drawable =  if ("gs" == alt) {
                RichImageDrawableBuilder(this,context,widthPx,heightPx).createColoredDrawable(originSrc,currentTextColor)
            }else{
               RichImageDrawableBuilder(this,context,widthPx,heightPx).createDrawable(originSrc)
           }

            ssb.setSpan(
                RichImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM),
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return ssb
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Stops the parent from taking the gesture while the finger is down. Returning false lets
        // the EditText still handle the touch.
        v.parent.requestDisallowInterceptTouchEvent(true);
        if (event.action == MotionEvent.ACTION_UP) {
            // Gives interception back to the parent when the gesture ends with ACTION_UP.
            v.parent.requestDisallowInterceptTouchEvent(false);
        }
        return false
    }

    fun setEditDes(des:String){
        setText(buildSpannable(des))
    }
}
