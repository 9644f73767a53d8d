/*
 * Turns touches into pressed and released callbacks. Pressed is reported once the finger has
 * stayed down for the system tap timeout. Released is reported on up, on cancel after a press, or
 * when the finger moves beyond the touch slop outside the view. The listener is lateinit, so it
 * must be set through setPressListener before any touch reaches setPress.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout

class PressLinerLayout : LinearLayout {
    /**
     * One reused instance, so removeCallbacks cancels the same pending post that ACTION_DOWN
     * queued.
     */
    private var pressRunnable = LongPressRunnable()
    lateinit var onPressListenter:(Boolean)->Unit
    /**
     * Mirrors the last value sent to the listener.
     */
    var pressState = false
    /**
     * Stays 0 until the first move, then is loaded once from ViewConfiguration.
     */
    private var touchSlop = 0
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?,defStyle:Int) : super(context, attrs,defStyle)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN ->{
                Log.e("presss_ACTION_DOWN","x==${event?.x}  y==${event?.y}")
                // If the finger lifts before the tap timeout, the runnable is removed and pressed
                // is never reported.
                postDelayed(pressRunnable,ViewConfiguration.getTapTimeout().toLong())
            }
            MotionEvent.ACTION_UP -> {
                Log.e("presss_ACTION_UP","removeCallbacks")
                removeCallbacks(pressRunnable)
                Log.e("presss_ACTION_U","setPress(false)")
                // Sends false on every up, even when pressed was never reported.
                setPress(false)
            }
            MotionEvent.ACTION_MOVE ->{
                Log.e("presss_ACTION_MOVE","x==${x}  y==${y}")


                if(touchSlop==0){
                    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop()
                }
                // For a view 200 px wide with a slop of 16, x from -16 up to under 216 counts as
                // inside, so x = 220 cancels the press.
                if (event != null && !isWithinBounds(event.x,event.y, touchSlop.toFloat())) {
                    Log.e("presss_ACTION_MOVE","removeCallbacks")

                    removeCallbacks(pressRunnable)
                    setPress(false)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                Log.e("presss_ACTION_CANCEL","setPress(false)")
                removeCallbacks(pressRunnable)
                // Unlike up and move, cancel notifies only when pressed was actually reported.
                if (pressState)setPress(false)


            }
        }
        // The superclass returns true only for a clickable view, so the down event is always
        // consumed here to keep receiving the later events in the gesture.
        return super.onTouchEvent(event) || event?.action == MotionEvent.ACTION_DOWN
    }
    /**
     * Uses view-local coordinates: width is right minus left and height is bottom minus top, each
     * side widened by slop.
     */
    fun isWithinBounds(x:Float,y:Float,slop:Float):Boolean{
        return (x >= -slop && y >= -slop && x < (right - left) + slop
                && y < (bottom - top) + slop)
    }

    fun setPress(b:Boolean){
        pressState = b
        onPressListenter.invoke(b)
    }
    fun setPressListener(lis:(Boolean)->Unit){
        this.onPressListenter = lis
    }




    /**
     * Inner, so it can call the enclosing view's setPress when the delayed post fires.
     */
    inner class LongPressRunnable : Runnable {
        override fun run() {
            Log.e("presss_ACTION","setPress(true)")
            setPress(true)
        }

    }




}
