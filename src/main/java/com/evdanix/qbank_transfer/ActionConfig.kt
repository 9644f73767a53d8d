/*
 * Gathers the string keys and integer type values for qbank actions in the ActionKeys companion,
 * so callers write ActionConfig.shareTitleKey and the like instead of literals. All members are
 * plain vals rather than const, so they are read through getters and cannot be used in
 * annotations.
 */
package com.evdanix.qbank_transfer

interface ActionConfig {

    /**
     * 需要获取值的key配置项
     */
    companion object ActionKeys {

        val ACTION_PREFIX = ".QBANK_ACTION" //Action前缀

        val actionTypeKey = "QBANK_ACTION_TYPE"                     // 跳转类型的key

        val shareTitleKey = "qbank_action_share_title"              // 分享：微信分享标题的key
        val shareContentKey = "qbank_action_share_content"          // 分享：微信分享内容的key
        val shareWeiboContentKey = "qbank_action_share_weibo_content"// 分享：微博分享内容的key
        val shareLinkKey = "qbank_action_share_link"                // 分享：微信分享链接地址的key
        val shareWeiboLinkKey = "qbank_action_share_weibo_link"     // 分享：微博分享链接地址的key
        val shareUrlKey = "qbank_action_share_url"                  // 分享：图片地址的key
        /**
         * This key and the next five use the prefix qbank_ without action_; only the last key goes
         * back to qbank_action_.
         */
        val shareImgKey = "qbank_share_img"                         // 分享：生成海报的shareImg参数
        val consultSceneKey = "qbank_consult_scene"                 // 分享：生成海报的consultScene参数
        val consultPositionKey = "qbank_consult_position"           // 分享：生成海报的consultPosition参数
        val loginSceneKey = "qbank_login_scene"                 // 分享：生成二维码窗的consultScene参数
        val loginPositionKey = "qbank_login_position"           // 分享：生成二维码窗的consultPosition参数
        val sharePdfKey = "qbank_share_pdf"                         // 分享：生成PDF的sharePdf参数
        val homePageScrollStateKey = "qbank_action_home_page_scrollstate" // 返回首页的时候：标记首页滑动还是点击跳转的

        /**
         * Each type name spells out its own number, so changing a value means renaming the val to
         * keep the two matching.
         */
        val typeOne = 1
        val typeTwo = 2
        val typeThree = 3
        val typeFour = 4
        val typeFive = 5
        val typeSix = 6
        val typeEight = 8
        val typeNine = 9
        val typeTen = 10
        val typeEleven = 11
        val typeTwelve = 12
        val typeThirteen = 13
        val typeFourteen = 14
        val typeFifteen = 15
    }
}
