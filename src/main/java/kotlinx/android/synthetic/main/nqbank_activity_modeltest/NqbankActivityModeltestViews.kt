// The view ids of nqbank_activity_modeltest.xml as properties of the activity showing it (the Kotlin Android Extensions
// synthetic properties these screens import).
@file:JvmName("NqbankActivityModeltestViews")
package kotlinx.android.synthetic.main.nqbank_activity_modeltest

import android.app.Activity
import com.evdanix.qbank.R

/**
 * Looked up again on every read. The id must exist in the activity's current content, or the
 * non-null return throws.
 */
val Activity.bottombtn: android.view.View get() = findViewById(R.id.bottombtn)
val Activity.lianxiAgain: android.view.View get() = findViewById(R.id.lianxiAgain)
val Activity.qbank_mock_type: android.view.View get() = findViewById(R.id.qbank_mock_type)
val Activity.qbank_modeltest_back: android.view.View get() = findViewById(R.id.qbank_modeltest_back)
/**
 * Typed as the answer card view; if an element of another class has this id, reading the property
 * fails with ClassCastException.
 */
val Activity.qbank_qcv_modeltest_card: com.evdanix.qbank.view.answercard.QbankAnswerCardView get() = findViewById(R.id.qbank_qcv_modeltest_card)
val Activity.qbank_report_exam_game_cl: android.view.View get() = findViewById(R.id.qbank_report_exam_game_cl)
/**
 * Typed as the report's dashboard view, so its own methods can be called without a cast.
 */
val Activity.qbank_report_exam_game_dashboard: com.evdanix.qbank.ui.report.view.QbankDashboardView get() = findViewById(R.id.qbank_report_exam_game_dashboard)
val Activity.qbank_report_exam_game_full_mark: android.view.View get() = findViewById(R.id.qbank_report_exam_game_full_mark)
val Activity.qbank_report_exam_game_iv_accuracy: android.view.View get() = findViewById(R.id.qbank_report_exam_game_iv_accuracy)
/**
 * Declared as TextView, so text can be set without a cast; a different widget under this id fails
 * on read.
 */
val Activity.qbank_report_exam_game_my_ranking: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_my_ranking)
val Activity.qbank_report_exam_game_point_grade: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_point_grade)
val Activity.qbank_report_exam_game_point_num: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_point_num)
val Activity.qbank_report_exam_game_ranking: android.view.View get() = findViewById(R.id.qbank_report_exam_game_ranking)
val Activity.qbank_report_exam_game_time: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_time)
val Activity.qbank_report_exam_game_title_num: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_title_num)
/**
 * The six accuracy items are separate ids, not a list. Filling them in a loop means gathering the
 * six properties into a collection first.
 */
val Activity.qbank_report_exam_game_tv_accuracy_item1: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item1)
val Activity.qbank_report_exam_game_tv_accuracy_item2: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item2)
val Activity.qbank_report_exam_game_tv_accuracy_item3: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item3)
val Activity.qbank_report_exam_game_tv_accuracy_item4: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item4)
val Activity.qbank_report_exam_game_tv_accuracy_item5: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item5)
val Activity.qbank_report_exam_game_tv_accuracy_item6: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_accuracy_item6)
val Activity.qbank_report_exam_game_tv_custom: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_custom)
val Activity.qbank_report_exam_game_tv_fallibility: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_tv_fallibility)
val Activity.qbank_report_exam_game_use_time: android.widget.TextView get() = findViewById(R.id.qbank_report_exam_game_use_time)
val Activity.qbank_sv_modeltest: android.view.View get() = findViewById(R.id.qbank_sv_modeltest)
/**
 * report_title and the other ids without a prefix are extensions on any Activity, so any activity
 * can call them. They resolve only against whatever layout that activity has set.
 */
val Activity.report_title: android.widget.TextView get() = findViewById(R.id.report_title)
val Activity.share_report: android.view.View get() = findViewById(R.id.share_report)
/**
 * The same name is also declared in the nqbank_activity_noaieport package. Both are Activity
 * extensions, so a screen importing both packages must alias one, or the call is ambiguous.
 */
val Activity.share_report_img: android.view.View get() = findViewById(R.id.share_report_img)
val Activity.share_view_content: android.widget.LinearLayout get() = findViewById(R.id.share_view_content)
/**
 * Like every property here, this is a getter, not a cached field, so each use repeats the search
 * of the view tree.
 */
val Activity.toCheck: android.view.View get() = findViewById(R.id.toCheck)
