/*
 * Callback contract for connection lifecycle events: connected, disconnected, reconnected, and
 * reconnect in progress.
 */
package com.bokecc.ccimlib.listener;

public interface ConnectionListener {

    /**
     * 连接成功
     */

    public void onConnect();

    /**
     * 连接断开
     */

    public void onDisconnect();

    /**
     * 重连
     */
    void onReconnect();

    /**
     * 重连中
     */
    void onReconnecting();
}
