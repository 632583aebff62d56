/*
 * Room table row for one store news item, keyed by its news URL rather than a generated value.
 */
package com.seldedex.ma2.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DatabaseStoreNews constructor(
    @PrimaryKey(autoGenerate = false)
    val newsUrl: String,
    val date: String,
    val storeName: String,
    val title: String,
    val storeUrl: String,
)
