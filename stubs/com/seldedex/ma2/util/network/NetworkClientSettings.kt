// Stand-in for the vendor SDK's network helpers: settings of an SDK HTTP client.
package com.seldedex.ma2.util.network

/** [timeout] in seconds, for connecting, reading and writing. */
data class NetworkClientSettings(val timeout: Int)
