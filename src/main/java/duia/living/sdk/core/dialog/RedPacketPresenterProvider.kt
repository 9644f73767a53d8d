/*
 * Function object returning a new RedpacketPresenter on each call.
 */
package duia.living.sdk.core.dialog

import duia.living.sdk.core.presenter.RedpacketPresenter

object RedPacketPresenterProvider : () -> RedpacketPresenter {
    override fun invoke() = RedpacketPresenter()
}
