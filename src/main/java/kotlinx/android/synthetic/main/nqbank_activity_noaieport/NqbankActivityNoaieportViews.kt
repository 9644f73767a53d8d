// The view ids of nqbank_activity_noaieport.xml as properties of the activity showing it (the Kotlin Android Extensions
// synthetic properties these screens import).
@file:JvmName("NqbankActivityNoaieportViews")
package kotlinx.android.synthetic.main.nqbank_activity_noaieport

import android.app.Activity
import com.evdanix.qbank.R

/**
 * Every property here looks its id up on each read. Because the return type is non-null, a read
 * throws if the current layout lacks the id.
 */
val Activity.qbank_a_99000000: android.view.View get() = findViewById(R.id.qbank_a_99000000)
val Activity.qbank_cl_line_na: android.view.View get() = findViewById(R.id.qbank_cl_line_na)
val Activity.qbank_gui_noai: com.evdanix.qbank.ui.report.view.QbankReportGuidView get() = findViewById(R.id.qbank_gui_noai)
val Activity.qbank_iv_na_s_nan: android.widget.ImageView get() = findViewById(R.id.qbank_iv_na_s_nan)
/**
 * Typed as MPAndroidChart's LineChart, so chart data and axes are set on it directly. Another view
 * class under this id fails with ClassCastException.
 */
val Activity.qbank_lc_na_line: com.github.mikephil.charting.charts.LineChart get() = findViewById(R.id.qbank_lc_na_line)
val Activity.qbank_ll_na_back: android.view.View get() = findViewById(R.id.qbank_ll_na_back)
val Activity.qbank_ll_na_share: android.view.View get() = findViewById(R.id.qbank_ll_na_share)
val Activity.qbank_nsv_report_noai: android.view.View get() = findViewById(R.id.qbank_nsv_report_noai)
/**
 * Typed as QbankCircleShadeProgressbar, so its own setters need no cast.
 */
val Activity.qbank_qsp_r_rate_progressbr: com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar get() = findViewById(R.id.qbank_qsp_r_rate_progressbr)
/**
 * The same answer card class as on the modeltest screen, under this layout's own id.
 */
val Activity.qbank_qv_na_cardview: com.evdanix.qbank.view.answercard.QbankAnswerCardView get() = findViewById(R.id.qbank_qv_na_cardview)
val Activity.qbank_tv_na_a_consoult: android.view.View get() = findViewById(R.id.qbank_tv_na_a_consoult)
val Activity.qbank_tv_na_a_goon: android.view.View get() = findViewById(R.id.qbank_tv_na_a_goon)
val Activity.qbank_tv_na_acenter_goon: android.view.View get() = findViewById(R.id.qbank_tv_na_acenter_goon)
val Activity.qbank_tv_na_allresolution: android.view.View get() = findViewById(R.id.qbank_tv_na_allresolution)
/**
 * Declared as TextView, so score text is set without a cast; the lookup repeats on every access.
 */
val Activity.qbank_tv_na_ascore: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_ascore)
val Activity.qbank_tv_na_maxscore: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_maxscore)
val Activity.qbank_tv_na_overstudent: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_overstudent)
val Activity.qbank_tv_na_s_diff: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_s_diff)
val Activity.qbank_tv_na_time: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_time)
val Activity.qbank_tv_na_wrongresolution: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_wrongresolution)
/**
 * The rate number and its symbol are separate TextViews, so each is set on its own.
 */
val Activity.qbank_tv_r_rate_rightrate: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_rate_rightrate)
val Activity.qbank_tv_r_rate_rightratesymbol: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_rate_rightratesymbol)
/**
 * Same name as share_report_img in the modeltest package. An activity importing both packages must
 * alias one, or the call is ambiguous.
 */
val Activity.share_report_img: android.view.View get() = findViewById(R.id.share_report_img)
