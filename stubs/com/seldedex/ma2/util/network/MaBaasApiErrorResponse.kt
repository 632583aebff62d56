// Stand-in for the vendor SDK's network helpers: the fields every API error body carries.
package com.seldedex.ma2.util.network

interface MaBaasApiErrorResponse {
    val date: String
    val errorMessage: String
    val errorCode: Int
}
