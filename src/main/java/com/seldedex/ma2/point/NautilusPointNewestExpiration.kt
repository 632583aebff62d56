/*
 * Maps the API's PointNewestExpiration into the public model by copying the count and wrapping any
 * expiration date in NautilusZonedDateTime.
 */
package com.seldedex.ma2.point

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.point.api.PointNewestExpiration

data class NautilusPointNewestExpiration(
    val pointCount: Int?,
    val pointExpirationDate: NautilusZonedDateTime?,
) {
    companion object {
        internal fun parse(data: PointNewestExpiration?): NautilusPointNewestExpiration? {
            // A null input gives null, not an instance whose fields are both null.
            data ?: return null
            return NautilusPointNewestExpiration(
                pointCount = data.pointCount,
                pointExpirationDate = data.pointExpirationDate?.let { NautilusZonedDateTime(it) }
            )
        }
    }
}
