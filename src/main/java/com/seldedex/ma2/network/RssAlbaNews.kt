/*
 * Converts parsed feed items into an array of database rows, copying every field except del, so
 * availability is not stored.
 */
package com.seldedex.ma2.network

import com.seldedex.ma2.database.DatabaseAlbaNews

fun List<RssNews>.asDatabaseModel(): Array<DatabaseAlbaNews> {
    return map {
        DatabaseAlbaNews(
            id = it.id,
            date = it.date,
            time = it.time,
            title = it.title,
            article = it.article,
            photo = it.photo
        )
    }.toTypedArray()
}
