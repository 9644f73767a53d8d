/*
 * Shows one page of a shared item list in a grid. Each instance gets the whole list plus its page
 * number and page size, and maps its local positions onto the slice that starts at curIndex *
 * pageSize. getView reuses row views through a ViewHolder kept in the view tag. It then sets the
 * icon from the item's code, the text from modelName, and a badge shown when isVip is 2.
 */
package com.prilania

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.home.HomeModelInfoEntity

/**
 * grid adapter
 */
internal class GridViewAdapter(context: Context, data: ArrayList<HomeModelInfoEntity>, curIndex:Int, pageSize:Int) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val data: ArrayList<HomeModelInfoEntity>
    private val curIndex: Int
    private val pageSize: Int

    init {
        this.data = data
        this.curIndex = curIndex
        this.pageSize = pageSize
    }

    /**
     * With 10 items and pageSize 4, page 0 gives 4 because 10 > 4. Page 2 gives 10 - 8 = 2 because
     * 10 is not more than 12.
     */
    override fun getCount(): Int {
        //full page unless this is the last page
        return if (data.size > (curIndex + 1) * pageSize)
            pageSize
        else
            data.size - curIndex * pageSize
    }

    /**
     * Positions are offset into the full list, so getItem returns the item from data and getItemId
     * is the item's index in data, not in the page.
     */
    override fun getItem(position: Int): Any {
        return data[position + curIndex * pageSize]
    }

    override fun getItemId(position: Int): Long {
        return (position + curIndex * pageSize).toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        var view = convertView
        // A new row is inflated and its views are cached in a holder on the tag. A recycled row
        // takes the holder back from its tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            view = inflater.inflate(R.layout.nqbank_home_item_gridview, parent, false)
            holder = ViewHolder()
            holder.tv = view.findViewById(R.id.qbank_gv_tv)
            holder.vip = view.findViewById(R.id.qbank_gv_vip)
            holder.iv = view.findViewById(R.id.qbank_gv_iv)
            view.tag = holder
        } else {
            holder = view!!.tag as ViewHolder
        }
        // This is the same offset as getItem: position 1 on page 2 with pageSize 4 reads data[9].
        val pos = curIndex * pageSize + position
        //判断分页类型决定显示内容
        setIconByCode(holder.iv!!, data[pos].code)
        holder.tv!!.text = data[pos].modelName
        holder.vip!!.visibility = if (data[pos].isVip == 2) View.VISIBLE else View.GONE
        return view
    }

    @SuppressLint("InflateParams")
    internal class ViewHolder {
        lateinit var iv: ImageView
        lateinit var tv: TextView
        lateinit var vip: ImageView
    }

    fun setIconByCode(iv:ImageView, code:Int) {
        // Codes not listed clear the image, so a recycled view does not keep the icon of the
        // item it showed before.
        when(code){
            1 -> iv.setImageResource(R.drawable.nqbank_home_gvp_khlx)
            2 -> iv.setImageResource(R.drawable.nqbank_home_gvp_zjcs)
            3 -> iv.setImageResource(R.drawable.nqbank_home_gvp_lszt)
            5 -> iv.setImageResource(R.drawable.nqbank_home_gvp_nbyt)
            8 -> iv.setImageResource(R.drawable.nqbank_home_gvp_zxlx)
            12 -> iv.setImageResource(R.drawable.nqbank_home_gvp_kslx)
            20 -> iv.setImageResource(R.drawable.nqbank_home_gvp_txjx)
            21 -> iv.setImageResource(R.drawable.nqbank_home_gvp_kdlx)
            else -> iv.setImageDrawable(null)
        }
    }

}
