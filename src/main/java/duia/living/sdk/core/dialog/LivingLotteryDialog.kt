/*
 * Shows a lottery-result dialog in a live room. It has portrait and landscape layouts inside one
 * view, and only the one matching the current orientation is visible. The companion keeps a single
 * current instance: getInstance builds and configures a new dialog and stores it there, and
 * showDialog records the FragmentManager and shows the dialog. onActivityCreated binds the views
 * and sets isShow, and onDestroy clears both only if the destroyed dialog is still the stored one.
 * On rotation the dialog dismisses itself and shows a fresh instance with the same manager, so the
 * layout follows the new orientation.
 */
package duia.living.sdk.core.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ServerUrls
import com.facebook.drawee.view.SimpleDraweeView
import duia.living.sdk.R
import duia.living.sdk.core.helper.common.LivingUtils

/**
 * 抽奖弹窗
 */
class LivingLotteryDialog : BaseDialogHelper(){
    /**
     * Set by showDialog and needed to show a replacement after rotation. While it is null,
     * rotation only dismisses the dialog.
     */
    var manager:FragmentManager? = null
    companion object{
        /**
         * dialog窗口是否显示
         */
        var isShow = false
        /**
         * dialog片段
         */
        var dialogFragment:LivingLotteryDialog?=null

        /**
         * 获取实例
         */
        fun getInstance():LivingLotteryDialog?{
            // Always replaces dialogFragment with a new dialog. In portrait the dialog sits at the
            // bottom at full width, and in landscape gravity and width keep BaseDialogHelper's
            // defaults. Outside touches and back never cancel it, so closing is left to the close
            // buttons and rotation.
            dialogFragment = LivingLotteryDialog()
            dialogFragment?.run {
                if (LivingUtils.isPortrait()){
                    setGravity(if (LivingUtils.isPortrait())Gravity.BOTTOM else Gravity.CENTER)
                }
                setDimEnabled(true)
                setCanceledOnTouchOutside(false)//触摸窗外是否取消
                setCanceledBack(false)//如果为false受到back事件将不会取消
                setAnimations(R.style.dialogAlphaAnim)
                if (LivingUtils.isPortrait()){
                    setWidth(1.0f)
                }
            }
            return dialogFragment
        }
    }


    /**
     * 抽奖窗口关闭
     */
    private var living_lottery_close:ImageView?=null

    /**
     * 抽奖窗口关闭l
     */
    private var living_lottery_close_l:ImageView?=null

    /**
     * 抽奖窗口背景(p)
     */
    private var living_lottery_bg_cl:ConstraintLayout?=null

    /**
     * 抽奖窗口背景(l)
     */
    private var living_lottery_bg_cl_l:ConstraintLayout?=null

    /**
     * 中奖用户头像(p)
     */
    private var living_lottery_user_head:SimpleDraweeView?=null

    /**
     * 中奖用户头像(l)
     */
    private var living_lottery_user_head_l:SimpleDraweeView?=null

    /**
     * 中奖用户名称(p)
     */
    private var living_lottery_user_name:TextView?=null

    /**
     * 中奖用户名称(l)
     */
    private var living_lottery_user_name_l:TextView?=null

    /**
     * 奖励说明视图(p)
     */
    private var living_lottery_gift_hint:TextView?=null

    /**
     * 奖励说明视图(l)
     */
    private var living_lottery_gift_hint_l:TextView?=null

    /**
     * 礼物名称(p)
     */
    private var living_lottery_gift_name:TextView?=null

    /**
     * 礼物名称(l)
     */
    private var living_lottery_gift_name_l:TextView?=null

    /**
     * view每个item点击事件
     */
    var clickList:View.OnClickListener = View.OnClickListener { dialogFragment?.dismiss() }
    /**
     * Binds both orientation variants of every view, because the layout holds both, then hides the
     * background of the variant that does not match the current orientation.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun initView(view:View?){
        view?.apply {
            living_lottery_close = findViewById(R.id.living_lottery_close)
            living_lottery_close_l = findViewById(R.id.living_lottery_close_l)
            /**
             * 抽奖窗口背景(p)
             */
            living_lottery_bg_cl = findViewById(R.id.living_lottery_bg_cl)

            /**
             * 抽奖窗口背景(l)
             */
            living_lottery_bg_cl_l = findViewById(R.id.living_lottery_bg_cl_l)
            /**
             * 中奖用户头像(p)
             */
            living_lottery_user_head = findViewById(R.id.living_lottery_user_head)

            /**
             * 中奖用户头像(l)
             */
            living_lottery_user_head_l = findViewById(R.id.living_lottery_user_head_l)

            /**
             * 中奖用户名称(p)
             */
            living_lottery_user_name = findViewById(R.id.living_lottery_user_name)

            /**
             * 中奖用户名称(l)
             */
            living_lottery_user_name_l = findViewById(R.id.living_lottery_user_name_l)

            /**
             * 奖励说明视图(p)
             */
            living_lottery_gift_hint = findViewById(R.id.living_lottery_gift_hint)

            /**
             * 奖励说明视图(l)
             */
            living_lottery_gift_hint_l = findViewById(R.id.living_lottery_gift_hint_l)

            /**
             * 礼物名称(p)
             */
            living_lottery_gift_name = findViewById(R.id.living_lottery_gift_name)

            /**
             * 礼物名称(l)
             */
            living_lottery_gift_name_l = findViewById(R.id.living_lottery_gift_name_l)


        }

        // Both close buttons share clickList, which dismisses the dialog stored in the companion
        // rather than this instance. The two are the same while this dialog is the current one.
        living_lottery_close?.setOnClickListener(clickList)
        living_lottery_close_l?.setOnClickListener(clickList)

        // Each avatar is loaded from a fixed address passed through ServerUrls.encodeTuUrl.
        living_lottery_user_head?.setImageURI(ServerUrls.encodeTuUrl("https://t7.baidu.com/it/u=3616242789,1098670747&fm=79&app=86&size=h300&n=0&g=4n&f=jpeg?sec=1597201761&t=9a67d098109a3d5485dea16d4d1c2c3f"))
        living_lottery_user_head_l?.setImageURI(ServerUrls.encodeTuUrl("https://t9.baidu.com/it/u=1663565633,1824408680&fm=79&app=86&size=h300&n=0&g=4n&f=jpeg?sec=1597201761&t=c7619cd02a83791796cdd3fa1a8c9339"))

        // isPortrait is checked once, at binding time. A later rotation is handled by replacing
        // the whole dialog, not by toggling these views.
        LivingUtils.isPortrait().apply {
               when{
                   !this->{
                       living_lottery_bg_cl?.visibility = View.GONE
                       living_lottery_bg_cl_l?.visibility = View.VISIBLE
                   }
                   this->{
                       living_lottery_bg_cl?.visibility = View.VISIBLE
                       living_lottery_bg_cl_l?.visibility = View.GONE
                   }
               }
        }
    }

    /**
     * Inflates with attachToRoot false, so the dialog framework attaches the view itself. A null
     * inflater gives no view.
     */
    override fun createView(baseContext: Context?, layoutInflater: LayoutInflater?, container: ViewGroup?): View? = layoutInflater?.inflate(R.layout.living_dialog_lottery, container,false)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are looked up from the fragment's view here, after it exists. isShow becomes true
        // only once they are bound.
        initView(view)
        isShow = true
    }
    /**
     * 屏幕旋转
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismissing before getInstance lets the replacement read the new orientation for its
        // gravity, width and visible layout.
        dismiss()
        manager?.let { getInstance()?.showDialog(it) }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops an older instance, destroyed after a rotation, from clearing
        // the newer dialog's reference and its isShow flag.
        if (dialogFragment === this) {
            dialogFragment = null
            isShow = false
        }
    }
    fun showDialog(manager: FragmentManager) {
        this.manager =  manager
        // Shows the dialog with a null tag, so it cannot be found later by tag.
        show(manager,null);
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
