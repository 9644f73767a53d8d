// The view ids of nqbank_activity_questionrecord.xml as properties of the activity showing it (the Kotlin Android Extensions
// synthetic properties these screens import).
@file:JvmName("NqbankActivityQuestionrecordViews")
package kotlinx.android.synthetic.main.nqbank_activity_questionrecord

import android.app.Activity
import com.evdanix.qbank.R

val Activity.qbank_fl_record_back: android.view.View get() = findViewById(R.id.qbank_fl_record_back)
val Activity.qbank_rv_recordlist: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_recordlist)
val Activity.qbank_srl_record: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.qbank_srl_record)
