package com.seldedex.ma2.network

import retrofit2.http.GET

/**
 * Declares two suspend GET calls that return raw response bodies as strings.
 */
interface StoreService{
    @GET("/data/info_store.php")
    suspend fun readStoreNewsHtml(): String
    @GET("/include/index/open_store.php")
    suspend fun readOpenStoreHtml(): String
}
