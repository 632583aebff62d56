// Stand-in for the vendor SDK's messaging module: the in-app message events an Application may
// implement. No in-app messages are shown here, so nothing calls them.
package com.seldedex.ma2.messaging

interface NautilusMessagingEventListener {
    fun beforeDisplayInAppMessage(messageId: Int?)
    fun afterDisplayInAppMessage(messageId: Int?)
    fun beforeCloseInAppMessage(messageId: Int?)
    fun afterCloseInAppMessage(messageId: Int?)
    fun onClickActionButtonInAppMessage(messageId: Int?, buttonId: Int)
    fun onClickCloseButtonInAppMessage(messageId: Int?)
}
