// Stand-in for the vendor SDK's core: stored data that the cryptography util cannot decode.
package com.seldedex.ma2.core

class NautilusCryptoException(message: String, cause: Throwable? = null) : Exception(message, cause)
