/*
 * Handles an OpenLive together with an Action or IntAction, reporting a Boolean.
 */
package com.evdanix.openlive.callback

import com.evdanix.openlive.bean.OpenLive

interface OpenLiveHandler {

    fun handleAction(openLive: OpenLive, action: Action): Boolean

    fun handleIntAction(openLive: OpenLive, handleIntAction: IntAction): Boolean

}
