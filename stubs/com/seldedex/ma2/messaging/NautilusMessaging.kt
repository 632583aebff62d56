// Stand-in for the vendor SDK's messaging module: keeps the app's transaction listener, which an
// in-app message action is handed to.
package com.seldedex.ma2.messaging

object NautilusMessaging {
    private var listener: NautilusTransactionListener? = null

    /** The listener set last, or null before the app sets one. */
    val transactionListener: NautilusTransactionListener?
        get() = listener

    fun setTransactionListener(listener: NautilusTransactionListener) {
        this.listener = listener
    }
}
