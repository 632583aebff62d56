/*
 * Converts cached Room rows field by field into the network-shaped RssNews or the domain types
 * AlbaNews, OpenStore and StoreNews. Each list converter is a plain map, so the output keeps the
 * length and order of the input. This means the sorting done by the GpDao queries survives
 * conversion.
 */
package com.seldedex.ma2.database

import com.seldedex.ma2.Const
import com.seldedex.ma2.domain.AlbaNews
import com.seldedex.ma2.domain.OpenStore
import com.seldedex.ma2.domain.StoreNews
import com.seldedex.ma2.network.RssNews

/**
 * Every row maps with del set to "0", so cached articles always come back as available.
 */
fun List<DatabaseAlbaNews>.asNetworkModel(): List<RssNews> {
    return map {
        RssNews(
            id = it.id,
            date = it.date,
            time = it.time,
            title = it.title,
            article = it.article,
            photo = it.photo,
            del = "0"
        )
    }
}

fun List<DatabaseAlbaNews>.asDomainModel(): List<AlbaNews> {
    return map {
        // Only the title, the photo (as imageUrl) and the id are carried over. The date, time and
        // article text are dropped.
        AlbaNews(
            title = it.title,
            imageUrl = it.photo,
            id = it.id
        )
    }
}

fun List<DatabaseOpenStore>.asOpenStore(): List<OpenStore> {
    return map {
        // Both URLs are built from Const.GP_HOST. imageUrl appends the stored path, and storeUrl
        // wraps the id in slashes, so an id of "123" gives GP_HOST + "/123/".
        OpenStore(
            id = it.id,
            date = it.date,
            name = it.name,
            imageUrl = Const.GP_HOST + it.imagePath,
            storeUrl = Const.GP_HOST + "/" + it.id + "/"
        )
    }
}

fun List<DatabaseStoreNews>.asStoreNews(): List<StoreNews> {
    return map {
        StoreNews(
            date = it.date,
            storeName = it.storeName,
            title = it.title,
            storeUrl = it.storeUrl,
            newsUrl = it.newsUrl
        )
    }
}

/**
 * Single-row counterpart of asNetworkModel, also setting del to "0".
 */
fun DatabaseAlbaNews.asDetailModel(): RssNews {
    // The let call only rebinds this as it, so the result matches mapping a one-element list with
    // asNetworkModel.
    return this.let {
        RssNews(
            id = it.id,
            date = it.date,
            time = it.time,
            title = it.title,
            article = it.article,
            photo = it.photo,
            del = "0"
        )
    }
}
