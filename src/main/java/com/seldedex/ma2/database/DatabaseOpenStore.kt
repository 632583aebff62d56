/*
 * Room table row for one newly opened store, keyed by a caller-supplied id string.
 */
package com.seldedex.ma2.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DatabaseOpenStore constructor(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val date: String,
    val name: String,
    val imagePath: String,
)
