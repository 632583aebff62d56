/*
 * Builds one process-wide GpDatabase on the first call and returns that same instance on every
 * later call.
 */
package com.seldedex.ma2.database

import android.content.Context
import androidx.room.Room

private lateinit var INSTANCE: GpDatabase

fun getDatabase(context: Context): GpDatabase {
    // The lock stops two concurrent first callers from each building a database.
    // applicationContext keeps the database from holding onto the caller's context.
    synchronized(GpDatabase::class.java) {
        if (!::INSTANCE.isInitialized) {
            INSTANCE = Room.databaseBuilder(context.applicationContext,
                GpDatabase::class.java,
                ROOM_DATABASE_NAME).build()
        }
    }
    return INSTANCE
}

private const val ROOM_DATABASE_NAME = "golfpartner_articles"
