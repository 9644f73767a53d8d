/*
 * Binds a RecyclerView list of report rows, one per knowledge point, from either a list of point
 * results or, when that list is null or empty, a fallback list of AI entries. onCreateViewHolder
 * inflates the row and captures the parent's Context. onBindViewHolder fills the title, counts and
 * progress bar, then hands the difficulty display to updateDifficultyView, which redraws icons,
 * divider colours and labels from an integer level. The Context field is the only shared state,
 * and binding relies on a prior onCreateViewHolder call having set it.
 */
package com.evdanix.ai_class.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity

/**
 * 作业报告知识点列表Adapter
 */
class WorkReportAdapter(
    private var pointInfos: List<ReportPopEntity.PointInfos>?,
    private var aiInfoList: List<AiInfoEntity>?,
) : RecyclerView.Adapter<WorkReportAdapter.WorkReportViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; while it is still null, onBindViewHolder skips
     * the difficulty redraw entirely.
     */
    private var context: Context? = null

    /**
     * Rows bind from pointInfos when it is non-empty, matching getItemCount, and from aiInfoList
     * otherwise.
     */
    override fun onBindViewHolder(holder: WorkReportViewHolder, position: Int) {
        // pointInfos takes precedence whenever it has elements, as in getItemCount, so position
        // indexes the same list that sized the adapter.
        if (!pointInfos.isNullOrEmpty()) {
            holder.titleText?.text = pointInfos?.get(position)?.pointName
            //总题数
            holder.topicNumText2?.text =
                pointInfos?.get(position)?.hasNumberMap?.totleCount.toString()
            //对题数
            holder.topicNumText4?.text =
                pointInfos?.get(position)?.hasNumberMap?.rightCount.toString()
            //进度条
            val progress =
                ((pointInfos?.get(position)?.hasNumberMap?.totleCount?.toDouble()?.let { total ->
                    pointInfos?.get(position)?.hasNumberMap?.rightCount?.toDouble()?.div(total)
                }
                    ?.times(100)))?.toInt() ?: 0
            // Progress is rightCount / totleCount as a percentage truncated to Int; for example, 6
            // right of 8 gives 0.75 × 100 = 75. If the map or either count is null, the chain
            // yields null and the bar is set to 0.
            holder.progressBar?.progress = progress
            //当前难度、目标难度
            context?.run context@{

                // difficulty + 1 shifts the stored level up by one, so stored 0 becomes
                // currentDifficulty 1 (易), 1 becomes 2 (中) and 2 becomes 3 (难). That leaves level
                // 0 for the aiInfoList branch below.
                pointInfos?.get(position)?.run {
                    updateDifficultyView(
                        this@context,
                        difficulty + 1, pointInfos?.get(position)?.nextDifficulty,
                        holder
                    )
                }

            }
        } else {
            holder.titleText?.text = aiInfoList?.get(position)?.pointName
            //难度
            context?.run {
                // Passing 0 as the current level selects the prompt state in updateDifficultyView.
                // The target value has no visible effect there, because the target text is
                // replaced.
                updateDifficultyView(this, 0, 0, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null or empty pointInfos falls through to aiInfoList; when both are null or empty, the
        // list shows no rows.
        return if (!pointInfos.isNullOrEmpty()) {
            pointInfos!!.size
        } else if (!aiInfoList.isNullOrEmpty()) {
            aiInfoList?.size!!
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkReportViewHolder {
        // Kept for later binds, which need a Context for ContextCompat.getColor.
        context = parent.context
        return WorkReportViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ai_class_item_work_report,
                parent, false
            )
        )
    }

    /**
     * 更新当前难度、目标难度的展示
     */
    fun updateDifficultyView(
        context: Context,
        currentDifficulty: Int,
        targetDifficulty: Int?,
        holder: WorkReportViewHolder
    ) {
        // Every icon, divider and number view is first reset to its hidden or grey state because
        // holders are reused across rows. Without this, a row would keep the highlights of the row
        // it was previously bound to.
        holder.difficultIcon0?.visibility = GONE
        holder.difficultIcon1?.visibility = GONE
        holder.difficultIcon2?.visibility = GONE
        holder.difficultIcon3?.visibility = GONE
        holder.divider1?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.cl_f1F0EE
            )
        )
        holder.divider2?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.cl_f1F0EE
            )
        )
        holder.divider3?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.cl_f1F0EE
            )
        )
        //总题数
        holder.topicNumText?.visibility = GONE
        holder.topicNumLayout?.visibility = GONE
        //难度 0:易 1：中 2：难
        val difficultyText = when (targetDifficulty) {
            // Only 0 and 1 get their own labels; null and any other value, including 2, fall to 难.
            0 -> "易"
            1 -> "中"
            else -> {
                "难"
            }
        }
        // This label is overwritten in the level 0 branch and kept for levels 1 to 3.
        holder.targetDifficultyText?.text = "目标难度：$difficultyText，当前难度："
        // Levels outside 0 to 3 match no branch, so every icon stays hidden, the dividers stay
        // grey and both number views stay hidden.
        if (currentDifficulty == 0) {
            holder.topicNumText?.visibility = VISIBLE
            holder.difficultIcon0?.visibility = VISIBLE
            holder.targetDifficultyText?.text =
                "提交试卷后，即可查看"
            holder.difficultyText?.text = ""
            holder.topicNumText?.visibility = VISIBLE
        } else if (currentDifficulty == 1) {
            // Dividers fill cumulatively: level 1 colours divider1, level 2 colours divider1 and
            // divider2, and level 3 colours all three, so the length of the gold run equals the
            // level.
            holder.difficultIcon1?.visibility = VISIBLE
            holder.divider1?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.cl_E2BC66
                )
            )
            holder.topicNumLayout?.visibility = VISIBLE
            holder.difficultyText?.text = "易"
        } else if (currentDifficulty == 2) {
            holder.difficultIcon2?.visibility = VISIBLE
            holder.divider2?.setBackgroundColor(
                ContextCompat.getColor(context, R.color.cl_E2BC66)
            )
            holder.divider1?.setBackgroundColor(
                ContextCompat.getColor(context, R.color.cl_E2BC66)
            )
            holder.topicNumLayout?.visibility = VISIBLE
            holder.difficultyText?.text = "中"
        } else if (currentDifficulty == 3) {
            holder.difficultIcon3?.visibility = VISIBLE
            holder.divider3?.setBackgroundColor(
                ContextCompat.getColor(context, R.color.cl_E2BC66)
            )
            holder.divider2?.setBackgroundColor(
                ContextCompat.getColor(context, R.color.cl_E2BC66)
            )
            holder.divider1?.setBackgroundColor(
                ContextCompat.getColor(context, R.color.cl_E2BC66)
            )
            holder.topicNumLayout?.visibility = VISIBLE
            holder.difficultyText?.text = "难"
        }
    }

    /**
     * Each findViewById result is nullable, so a view missing from the row layout leaves its field
     * null and every ?. use of that field is skipped.
     */
    class WorkReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //    标题
        val titleText: AppCompatTextView? = itemView.findViewById(R.id.work_report_item_title)

        //    难度
        val difficultyText: AppCompatTextView? =
            itemView.findViewById(R.id.work_report_item_difficulty_tv)

        //    进度条
        val progressBar: ProgressBar? = itemView.findViewById(R.id.work_report_item_progress)

        //    难度1
        val difficultIcon1: AppCompatImageView? =
            itemView.findViewById(R.id.work_report_cur_difficult_iv1)

        //    难度0
        val difficultIcon0: AppCompatImageView? =
            itemView.findViewById(R.id.work_report_cur_difficult_iv0)

        //    难度2
        val difficultIcon2: AppCompatImageView? =
            itemView.findViewById(R.id.work_report_cur_difficult_iv2)

        //    难度3
        val difficultIcon3: AppCompatImageView? =
            itemView.findViewById(R.id.work_report_cur_difficult_iv3)

        //    分割线1
        val divider1: View? = itemView.findViewById(R.id.work_report_item_view1)

        //    分割线2
        val divider2: View? = itemView.findViewById(R.id.work_report_item_view2)

        //    分割线3
        val divider3: View? = itemView.findViewById(R.id.work_report_item_view3)

        //    总题数
        val topicNumText2: AppCompatTextView? = itemView.findViewById(R.id.work_report_item_topic_num_tv2)

        //    答对数量
        val topicNumText4: AppCompatTextView? = itemView.findViewById(R.id.work_report_item_topic_num_tv4)

        //    目标难度文案
        val targetDifficultyText: AppCompatTextView? =
            itemView.findViewById(R.id.work_report_target_diff_tv)

        //    总题数数量
        val topicNumText: AppCompatTextView? = itemView.findViewById(R.id.work_report_topic_num_tv)

        //    总题数布局、答对数量布局
        val topicNumLayout: ConstraintLayout? =
            itemView.findViewById(R.id.work_report_topic_num_cl)
    }

}
