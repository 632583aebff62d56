/*
 * Room table row for one article, keyed by a caller-supplied id rather than a generated value.
 */
package com.seldedex.ma2.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DatabaseAlbaNews constructor(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val date: String,
    val time: String,
    val title: String,
    val article: String,
    val photo: String
)
