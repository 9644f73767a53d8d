/*
 * Global entry point for the customer-service module. configure stores the enterprise number and
 * host callback and starts loading upgrade items, which isUpdating then reads.
 * startCustomerService opens the chat screen, which calls back into the host for login.
 */
package com.example.duia_customerService

import android.content.Context
import android.os.Bundle

import com.evdanix.frame.AppInfoFacade

object router {

    fun configure(entNumber:Int,callBack:ChatRouter) {
        router.entNumber=entNumber
        router.callback =callBack
        UpgradeItemRepository.loadItems()
    }

    var entNumber: Int = 0
        private set
    var callback: ChatRouter? = null
        private set
    /**
     * Read once from the app version code when the object first loads, and sent to the item API.
     */
    var frameId: Int = AppInfoFacade.getVersionCode()
        private set

    interface ChatRouter {

        fun openLink(context:Context,link:String)
        fun openLinkWithCode(context:Context,link:String,code:Int)
        fun openLinkWithTitle(context:Context,link:String,title:String)

        fun login(extra: Bundle)
    }

    fun isUpdating(ui: Int): Boolean {
        return UpgradeItemRepository.isItemUpgrading(ui)
    }

    @JvmOverloads fun startCustomerService(context:Context,entNumber:Int,position:String?, scene:String?, title:String?){
        CustomerServiceActivity.Launcher.launch(context,entNumber,position,scene, title);
    }
}
