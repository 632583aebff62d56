/*
 * Room database holding the three cache tables at schema version 1, reached through one DAO.
 */
package com.seldedex.ma2.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DatabaseAlbaNews::class, DatabaseOpenStore::class, DatabaseStoreNews::class], version = 1)
abstract class GpDatabase : RoomDatabase() {
    abstract val dao: GpDao
}
