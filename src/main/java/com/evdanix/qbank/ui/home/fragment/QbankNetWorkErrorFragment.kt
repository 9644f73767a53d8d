/*
 * Inflates the network-error layout and wires its retry view. setRetryListener has to be called
 * before the view is clicked, because a click with no listener in the arguments does nothing.
 */
package com.evdanix.qbank.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evdanix.qbank.R
import com.evdanix.qbank.listener.QbankNetWorkRetryListener

/**
 * The home module area without a network: the retry button calls the listener kept in the
 * arguments.
 */
class QbankNetWorkErrorFragment : Fragment() {

    fun getInstance(): QbankNetWorkErrorFragment = QbankNetWorkErrorFragment()

    fun setRetryListener(listener: QbankNetWorkRetryListener): QbankNetWorkErrorFragment {
        // Replaces the whole arguments bundle. Keeping the listener in the arguments means it
        // comes back when the system recreates the fragment.
        arguments = Bundle().apply { putParcelable("retry_listener", listener) }
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.nqbank_fragment_net_error_data, container, false)
        view.findViewById<View>(R.id.qbank_status_retry).setOnClickListener {
            arguments?.getParcelable<QbankNetWorkRetryListener>("retry_listener")?.onRetry()
        }
        return view
    }
}
