// Stand-in for the vendor SDK's messaging module: the app's handler of in-app message actions.
package com.seldedex.ma2.messaging

import java.net.URL

interface NautilusTransactionListener {
    /** An action asks for an in-app screen, e.g. "pushbox" or a navigation path. */
    fun invokeInAppTransition(transitionParams: String)

    /** An action asks to open a URL; only called when isAppHandlingTransactUrl is true. */
    fun transactUrl(url: URL)

    fun isAppHandlingTransactUrl(url: URL): Boolean
}
