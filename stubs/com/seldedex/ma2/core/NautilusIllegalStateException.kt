// Stand-in for the vendor SDK's core: a module's IllegalStateException during initialization.
package com.seldedex.ma2.core

class NautilusIllegalStateException(cause: IllegalStateException) : IllegalStateException(cause.message, cause)
