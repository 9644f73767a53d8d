package com.evdanix.qbank.bean

import java.io.Serializable

/** The share texts for a share type: state 0 with resInfo is usable. */
class QbankShareContentVo : Serializable {
    var state: Int = 0
    var resInfo: ShareBean? = null

    class ShareBean : Serializable {
        var txTitle: String? = null
        var txContent: String? = null
        var weiboContent: String? = null
        var txLink: String? = null
        var weiboLink: String? = null
        var txUrl: String? = null
    }
}
