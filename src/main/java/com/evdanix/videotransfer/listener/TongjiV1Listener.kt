/*
 * Callback that receives a classify id, a product id, two timestamps, a session flag and a
 * loaded-data flag.
 */
package com.evdanix.videotransfer.listener

interface TongjiV1Listener {
    fun onTongjiV1Listener(classifyId:Int,productId:Int,createdTime:Long, uploadDate:Long,isSession:Int,isLoadEdData:Boolean)
}
