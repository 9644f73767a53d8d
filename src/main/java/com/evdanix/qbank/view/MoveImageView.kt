package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
class MoveImageView : ImageView {
    var lastY = -1
    var heightListener:((h:Int)->Unit)? = null
    var parentHeight = -1
    /**
     * Only this constructor sets parentHeight; the XML constructors leave it at -1.
     */
    constructor(context: Context, parentHeight:Int) : super(context) {
        this.parentHeight = parentHeight
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var y = event?.y?.toInt()


        when(event?.action){
            MotionEvent.ACTION_DOWN ->{
                lastY = y!!

            }
            MotionEvent.ACTION_MOVE->{
                // bottom is in parent coordinates, so bottom + deltaY is the handle's proposed bottom
                // edge, and that value is reported as the new top-pane height.
                var deltaY = y!! - lastY


                // Keep the new bottom between 50dp from the top and 130dp from the parent's bottom
                if ( bottom + deltaY < parentHeight - SizeUtils.dp2px(130f) && bottom + deltaY > SizeUtils.dp2px(50f)) {
                    heightListener?.invoke(bottom + deltaY)
                }



            }
        }



        // Consuming every event keeps ACTION_MOVE arriving after ACTION_DOWN.
        return true
    }


    fun setHeightChangeListener(lis:(h:Int)->Unit){
        this.heightListener = lis
    }




}
