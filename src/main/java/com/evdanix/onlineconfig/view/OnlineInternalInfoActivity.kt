/*
 * Shows the text of an internal info bean passed in the launching Intent and lets the user either
 * start a download of its URL or leave the screen. onCreate reads internalInfo, and bindContent
 * and startDownload then work from that field. bindContent has to run after setContentView because
 * it looks up views in that layout. Both ways out post a sticky OnlineEvent(true) on the default
 * EventBus.
 */
package com.evdanix.onlineconfig.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ServiceUtils
import com.evdanix.onlineconfig.R
import com.evdanix.onlineconfig.agent.Environment2
import com.evdanix.onlineconfig.bean.OnlineEvent
import com.evdanix.onlineconfig.bean.OnlineInternalBean
import com.evdanix.onlineconfig.service.DownLoadService
import com.evdanix.tool_core.helper.ToastUtils
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import org.greenrobot.eventbus.EventBus

class OnlineInternalInfoActivity : RxAppCompatActivity(), View.OnClickListener {
    private var internalInfo: OnlineInternalBean.InternalInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_internal_info)
        // The safe cast leaves internalInfo null when the "internalBean" extra is missing or of
        // another type; later reads use ?. so content and the download URL then become null.
        internalInfo = intent.getSerializableExtra(
            "internalBean") as? OnlineInternalBean.InternalInfoBean
        bindContent()
    }

    private fun startDownload() {
        // The flag key ends with the AppUtils.getAppVersionName() value, so it is stored separately
        // per that value. It is written before the isServiceRunning check, so it is set even when
        // only the toast appears.
        SPUtils.getInstance("local-config").put("is_internal_will_overdue_show${AppUtils.getAppVersionName()}",
            true)
        // A second DownLoadService is not started while one is running; the user only sees a toast
        // instead.
        if (!ServiceUtils.isServiceRunning(DownLoadService::class.java)) {
            val downloadIntent = Intent(this, DownLoadService::class.java)
            // The URL travels to the service under the "apkurl" key and can be null when no bean
            // was passed.
            downloadIntent.putExtra("apkurl", internalInfo?.downloadUrl)
            // From Android O on, a service has to be launched with startForegroundService, which
            // expects the service to call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(downloadIntent)
            } else {
                startService(downloadIntent)
            }
        } else {
            // Environment2.frameVersion only picks which toast helper shows the same message.
            if (Environment2.frameVersion == 1) {
                ToastUtils.showCenterToast("下载中 请稍候")
            } else {
                Toast.makeText(this, "下载中 请稍候", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun bindContent() {
        // Each '@' in the content becomes a line break; for example "a@b" shows as two lines.
        val content = internalInfo?.content?.replace("@", "\n")
        findViewById<TextView>(R.id.online_internal_content).text = content
        findViewById<ImageView>(R.id.online_internal_back).setOnClickListener(this)
        findViewById<TextView>(R.id.online_internal_download).setOnClickListener(this)
    }

    override fun onBackPressed() {
        // A sticky post stays on the bus, so a subscriber that registers later still receives this
        // event; the back icon in onClick posts the same event.
        EventBus.getDefault().postSticky(OnlineEvent(true))
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.online_internal_back -> {
                EventBus.getDefault().postSticky(OnlineEvent(true))
                finish()
            }
            R.id.online_internal_download -> {
                startDownload()
            }
        }
    }
}
