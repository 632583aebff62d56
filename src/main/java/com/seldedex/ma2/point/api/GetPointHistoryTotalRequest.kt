/*
 * Request body for the point-history-total call; each @Json name maps a property to the snake_case
 * key sent to the server.
 */
package com.seldedex.ma2.point.api

import com.seldedex.ma2.util.network.MaBaasApiRequestInterface
import com.squareup.moshi.Json

internal data class GetPointHistoryTotalRequest(
    @Json(name = "a_app_version") override val appVersion: String,
    @Json(name = "n_device_type") override val deviceType: Int = 2,
    @Json(name = "a_app_locale") override val appLocale: String,
    @Json(name = "a_os_version") override val osVersion: String,
    @Json(name = "n_shop_account_app_id") override val shopAccountAppId: Int,
    @Json(name = "a_cid") override val cId: String?,
    @Json(name = "a_pid") override val pId: String?
) : MaBaasApiRequestInterface
