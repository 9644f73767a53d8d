/*
 * Formats a score as display text and paints five star images on the item holders of three
 * testing-points adapters. toScoreText rounds a score but keeps the ends apart, so a score above
 * zero never reads as 0 and a score under 100 never reads as 100. setStarImages takes a star count
 * from 0 to 5. Zero resets all five stars to the unselected image, while counts 1 to 5 only switch
 * the first N stars to the selected image. The three holder branches run the same logic, each on
 * its own holder type's star fields.
 */
package com.evdanix.qbank.utils

import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.points.TestingPointsAdapter
import com.evdanix.qbank.adpater.points.TestingPointsAdapter2
import com.evdanix.qbank.adpater.points.TestingPointsAdapter3

class StarRatingUtils {
    companion object {
        /**
         * 将分值转换为显示文本
         */
        fun toScoreText(score: Double): String {
            // Inputs outside every branch fall through and return this empty string. Examples are
            // negative values, values above 100 and NaN.
            var scoreText = ""
            if (score == 0.0) {
                scoreText = "0";
            } else if (score > 0 && score < 1.5) {
                scoreText = "1";
            } else if (score >= 1.5 && score < 98.5) {
                scoreText = Math.round(score).toString();
            } else if (score >= 98.5 && score < 100) {
                scoreText = "99";
            } else if (score == 100.0) {
                scoreText = "100";
            }
            return scoreText;
        }


        /**
         * 设置分值
         */
        fun setStarImages(starCount:Int, holder: RecyclerView.ViewHolder) {
            // The holder's type decides which star fields are set. A holder of any other type is
            // left unchanged.
            if (holder is TestingPointsAdapter.PointsViewHolder){
                // Counts outside 0 to 5 match no branch and change no image.
                when (starCount) {
                    // Zero is the only case that writes the unselected image, so it is the only
                    // one that resets stars lit by an earlier call.
                    0 -> {//0颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                    }
                    // Counts 1 to 5 set only the first N stars and leave the others as they were.
                    // For a count of 2, stars 3 to 5 keep whatever image they last had, either
                    // from the layout or from an earlier call with a higher count.
                    1-> {//1颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    2-> {//2颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    3-> {//3颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    4-> {//4颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    5-> {//5颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star5.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                }
            }else if (holder is TestingPointsAdapter3.ViewHolder){
                when (starCount) {
                    0 -> {//0颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                    }
                    // As above, only the first N stars are written, so a count of 1 touches star1
                    // alone.
                    1-> {//1颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    2-> {//2颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    3-> {//3颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    4-> {//4颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    5-> {//5颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star5.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                }
            }else if (holder is TestingPointsAdapter2.ItemViewHolder){
                when (starCount) {
                    0 -> {//0颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_nor)
                        holder.star5.setImageResource(R.drawable.nqbank_points_item_star_nor)
                    }
                    1-> {//1颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    2-> {//2颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    3-> {//3颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    4-> {//4颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                    // Five lights every star, so it is the only nonzero count whose result does
                    // not depend on earlier images.
                    5-> {//5颗
                        holder.star1.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star2.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star3.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star4.setImageResource(R.drawable.nqbank_points_item_star_sel)
                        holder.star5.setImageResource(R.drawable.nqbank_points_item_star_sel)
                    }
                }
            }
        }

    }
}
