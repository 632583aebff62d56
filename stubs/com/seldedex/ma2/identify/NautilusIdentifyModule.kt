// Stand-in for the vendor SDK's identify module: what a module that knows the user's ids exposes.
package com.seldedex.ma2.identify

interface NautilusIdentifyModule {
    /** The customer id. */
    val cId: String

    /** The point-card id, or null when the user has none. */
    val pId: String?
}
