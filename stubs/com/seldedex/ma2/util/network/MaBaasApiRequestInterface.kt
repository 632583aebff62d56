// Stand-in for the vendor SDK's network helpers: the fields every API request body carries.
package com.seldedex.ma2.util.network

interface MaBaasApiRequestInterface {
    val appVersion: String
    val deviceType: Int
    val appLocale: String
    val osVersion: String
    val shopAccountAppId: Int
    val cId: String?
    val pId: String?
}
