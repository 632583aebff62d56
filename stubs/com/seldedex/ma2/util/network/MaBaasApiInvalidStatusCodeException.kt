// Stand-in for the vendor SDK's network helpers: an API answer with a non-2xx status.
package com.seldedex.ma2.util.network

/** [errorResponse] is the parsed error body, or null when the body has another shape. */
class MaBaasApiInvalidStatusCodeException(
    val statusCode: Int,
    val errorResponse: MaBaasApiErrorResponse?,
    cause: Throwable
) : Exception("HTTP status $statusCode", cause)
