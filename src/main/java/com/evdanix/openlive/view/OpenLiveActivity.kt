/*
 * Shows the open live screen by putting an OpenLiveFragment into the ol_content_fl container. The
 * back button in the action bar closes the activity.
 */
package com.evdanix.openlive.view

import android.view.View
import android.widget.ImageView
import com.evdanix.openlive.R
import com.evdanix.openlive.base.BaseActivity

class OpenLiveActivity : BaseActivity() {
    override fun initListener() {
        findViewById<ImageView>(R.id.ol_ab_back).setOnClickListener {
            finish()
        }
    }

    override fun setupViews() {
    }

    override fun initViews() {
        // The layout must be set before the transaction runs, or the ol_content_fl container would
        // not exist.
        setContentView(R.layout.ol_activity_open_live)

        supportFragmentManager.beginTransaction()
            .replace(R.id.ol_content_fl, OpenLiveFragment())
            .commit()
    }

    override fun loadData() {
    }

    override fun bindData() {
    }

    override fun onClick(v: View?) {
    }
}
