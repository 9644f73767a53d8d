/*
 * Shows one chat list item with a sales contact's message, phone number, chat ID and QR code, and
 * wires three throttled buttons to it. bind stores the WeChatInfoBean in salesInfo and starts two
 * Glide loads of the QR code: one into the ImageView, and one into a Bitmap that is kept only if
 * salesInfo still holds the same bean when it arrives. The click streams set up in init read
 * salesInfo and bitmap at click time. Call opens the dialer, copy puts the chat ID on the
 * clipboard and launches the app a second later, and save writes the cached bitmap to external
 * storage once write permission is granted.
 */
package com.example.duia_customerService.holder

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.duia_customerService.R
import com.example.duia_customerService.chat.ChatInfo
import com.example.duia_customerService.chat.Options
import com.example.duia_customerService.chat.WeChatInfoBean
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

import io.reactivex.Observable

/**
 * Every bind resets the item; salesInfo and bitmap stay null until the first bind, so the
 * buttons do nothing before bind.
 */
class SalesInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val infoText = itemView.findViewById<TextView>(R.id.tv1)
    private val phoneText = itemView.findViewById<TextView>(R.id.tv2)
    private val wechatText = itemView.findViewById<TextView>(R.id.tv4)
    private val callButton = itemView.findViewById<TextView>(R.id.tv3)
    private val copyButton = itemView.findViewById<TextView>(R.id.tv5)
    private val saveButton = itemView.findViewById<TextView>(R.id.tv7)
    private val qrImage = itemView.findViewById<ImageView>(R.id.image)
    private var salesInfo: WeChatInfoBean? = null
    private var bitmap: Bitmap? = null

    /**
     * Passed to requestPermissions with request code 1; the private setter lets only this class
     * replace the array.
     */
    var permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        private set

    init {
        // throttleFirst keeps the first click and drops any others for 2100 ms, so a double tap
        // opens the dialer once.
        RxView.clicks(callButton)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe{
                    salesInfo?.let {
                        val intent = Intent(Intent.ACTION_DIAL)
                        // ACTION_DIAL with a tel: URI fills in the number without placing the
                        // call, so no call permission is needed.
                        val data = Uri.parse("tel:${it.salesPhone}")
                        intent.data = data
                        itemView.context.startActivity(intent)
                    }
                }
        //复制
        RxView.clicks(copyButton)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    salesInfo?.let {
                        // copyToClipboard runs at once, when just() builds its value; the 1000 ms
                        // delay only postpones launchWeChat, so the toast shows first. salesChat
                        // must not be null here.
                        Observable.just(copyToClipboard(it.salesChat!!))
                                .delay(1000, TimeUnit.MILLISECONDS)
                                .compose((itemView.context as RxAppCompatActivity).bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    launchWeChat()
                                }
                    }
                }

        RxView.clicks(saveButton)
                .throttleFirst(2100, TimeUnit.MILLISECONDS)
                .subscribe{
                    // Only the write permission is checked, but both are requested; the tap that
                    // triggers the request saves nothing, so the user must tap again after
                    // granting.
                    val permission = ActivityCompat.checkSelfPermission(itemView.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(itemView.context as Activity, permissions, 1)
                    } else {
                        // bitmap stays null until the bitmap load for the current bean finishes,
                        // so a tap made before then saves nothing.
                        if (salesInfo != null && bitmap != null) {
                            saveQrImage(itemView.context, bitmap!!)
                        }
                    }
                }
    }

    /**
     * 唤起微信
     */
    private fun launchWeChat() {
        // Explicit launcher intent for a fixed component; FLAG_ACTIVITY_NEW_TASK starts it in its
        // own task.
        val mWeChatIntent = Intent(Intent.ACTION_MAIN)
        val mWeChatAppCMP = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        mWeChatIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        mWeChatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mWeChatIntent.component = mWeChatAppCMP
        itemView.context.startActivity(mWeChatIntent)
    }

    fun bind(chatInfo: ChatInfo<Any>, weChatInfoBean: WeChatInfoBean?) {
        // Every bind resets the views and reloads the images, since a recycled holder may
        // have shown another item.
        run {
            // Unchecked cast; the first element must be an Options, and an empty list makes l[0]
            // throw.
            val l = chatInfo.data as List<Any>
            salesInfo = weChatInfoBean
            // Cleared so a bitmap from the previously bound item can't be saved for this one.
            bitmap = null
            infoText.text = (l[0] as Options).option.salerInfoMsg
            phoneText.text = weChatInfoBean?.salesPhone
            wechatText.text = weChatInfoBean?.salesChat
            Glide.with(itemView.context).load(weChatInfoBean?.salesQRCode).centerCrop().into(qrImage)
            // Second load of the same URL as a raw Bitmap, kept for saving; the first load only
            // feeds the ImageView.
            Glide.with(itemView.context)
                    .asBitmap()
                    .load(weChatInfoBean?.salesQRCode)
                    .into(
                            object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // Identity check: if the holder was rebound to bean B before
                                    // bean A's load finished, A's late bitmap is dropped.
                                    if (salesInfo === weChatInfoBean) bitmap = resource
                                }
                            }
                    )
            // Marks the item as already shown; TeacherViewHolder2 reads the same flag to decide
            // whether to animate.
            chatInfo.runFirst = false
        }
    }

    /**
     * Always returns true; the value exists only to feed Observable.just. The clip label is empty.
     */
    private fun copyToClipboard(text: String): Boolean {
        val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clipData)
        ToastUtils.showShort("微信号已复制到剪贴板,即将跳转到微信")
        return true
    }


    /**
     * 保存图片
     */
    private fun saveQrImage(context: Context, bmp: Bitmap) {
        val storePath: String
        val path: String
        // The mounted state is compared ignoring case; otherwise a fixed path is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED, true)) {
            storePath = Environment.getExternalStorageDirectory().absolutePath
            path = storePath + "/ZoomImage/"
        } else {
            path = "/mnt/sdcard" + "/ZoomImage/"
        }

        val appDir = File(path)
        if (!appDir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            appDir.mkdir()
        }
        // Millisecond timestamp name; the 2100 ms throttle keeps one button from saving twice in
        // the same millisecond.
        val fileName = System.currentTimeMillis().toString() + ".png"
        val file = File(appDir, fileName)
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            val uri = Uri.fromFile(file)
            // The media scan broadcast makes gallery apps list the new file.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            Toast.makeText(context, "已保存到本地相册", Toast.LENGTH_LONG).show()
        } catch (e: FileNotFoundException) {
            // Failures are only printed, so the user sees no toast.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
