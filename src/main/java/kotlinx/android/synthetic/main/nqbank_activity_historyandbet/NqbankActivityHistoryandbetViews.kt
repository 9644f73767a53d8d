// The view ids of nqbank_activity_historyandbet.xml as properties of the activity showing it (the Kotlin Android Extensions
// synthetic properties these screens import).
@file:JvmName("NqbankActivityHistoryandbetViews")
package kotlinx.android.synthetic.main.nqbank_activity_historyandbet

import android.app.Activity
import com.evdanix.qbank.R

/**
 * Each property here calls findViewById on every read, so code that uses a view often should keep
 * it in a local.
 */
val Activity.qbank_fl_history_back: android.view.View get() = findViewById(R.id.qbank_fl_history_back)
val Activity.qbank_fl_history_terrain: android.view.View get() = findViewById(R.id.qbank_fl_history_terrain)
/**
 * The declared type is a cast target: if a view of another class has this id, reading the property
 * throws ClassCastException.
 */
val Activity.qbank_iv_history_arrow: android.widget.ImageView get() = findViewById(R.id.qbank_iv_history_arrow)
/**
 * The return type is non-null, so reading before the activity has set this layout throws instead
 * of giving null.
 */
val Activity.qbank_rv_history_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_history_list)
val Activity.qbank_srl_betandhistroy: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = findViewById(R.id.qbank_srl_betandhistroy)
val Activity.qbank_tv_history_terrainname: android.widget.TextView get() = findViewById(R.id.qbank_tv_history_terrainname)
val Activity.qbank_tv_history_title: android.widget.TextView get() = findViewById(R.id.qbank_tv_history_title)
val Activity.qbank_v_terrain_popbg: android.view.View get() = findViewById(R.id.qbank_v_terrain_popbg)
