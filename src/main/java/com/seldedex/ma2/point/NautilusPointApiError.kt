/*
 * Turns a failed point-server call into a typed error value. parse takes any Throwable and returns
 * an error only when it is a MaBaasApiInvalidStatusCodeException carrying a
 * PointApiCommonErrorResponse; anything else returns null.
 */
package com.seldedex.ma2.point

import com.seldedex.ma2.core.NautilusErrorCode
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.point.api.PointApiCommonErrorResponse
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException

/**
 * ポイントサーバーから返却されたエラー
 * @property date エラーが発生した日時
 * @property errorCode エラーコード
 * @property pId エラーが発生したユーザーの会員ID
 * @property errorMessage エラーメッセージ
 */
data class NautilusPointApiError(
    val date: NautilusZonedDateTime,
    val errorMessage: String,
    val errorCode: NautilusErrorCode,
    val pId: String?
) {

    companion object {
        internal fun parse(error: Throwable): NautilusPointApiError? {
            if (error !is MaBaasApiInvalidStatusCodeException) return null
            // The as? cast gives null for any other response type, so such exceptions also return
            // null instead of throwing ClassCastException.
            val errorResponse =
                error.errorResponse as? PointApiCommonErrorResponse ?: return null
            return NautilusPointApiError(
                date = NautilusZonedDateTime(errorResponse.date),
                errorMessage = errorResponse.errorMessage,
                errorCode = NautilusErrorCode.fromValue(errorResponse.errorCode),
                pId = errorResponse.pId
            )
        }
    }
}
