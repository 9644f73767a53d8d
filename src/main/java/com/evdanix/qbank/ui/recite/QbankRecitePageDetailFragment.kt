/*
 * Reads the page index from its arguments and, when the view is created, fills the name and text
 * views from the shared QbankReciteDataManager list.
 */
package com.evdanix.qbank.ui.recite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.recite.manager.QbankReciteDataManager

/** One page of the recite pager: the entry at QBANK_TITLE_INDEX of the shared list, its name and text. */
class QbankRecitePageDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.nqbank_fragment_recite_detail, container, false)
        // A missing index means 0. An index outside the list gives null, which leaves both text
        // views empty.
        val recite = QbankReciteDataManager.getInstance().recites.getOrNull(arguments?.getInt("QBANK_TITLE_INDEX", 0) ?: 0)
        view.findViewById<TextView>(R.id.tv_recite_entry_name).text = recite?.entryName
        view.findViewById<TextView>(R.id.tv_recite_entry_content).text = recite?.entryContent
        return view
    }
}
