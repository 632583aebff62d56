/*
 * Declares the Room queries for the three cached tables. Each table has a read, a delete that
 * empties the whole table and an insert. getArticles alone returns LiveData, which Room re-runs as
 * the table changes. The other reads return plain lists computed when called.
 */
package com.seldedex.ma2.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GpDao {

    // アルバ総研
    @Query("SELECT * FROM databasealbanews ORDER BY date DESC LIMIT 500")
    fun getArticles(): LiveData<List<DatabaseAlbaNews>>

    /**
     * Uses the same order as getArticles but is capped at 20 rows. Because date is a String, DESC
     * sorts by text, not by parsed time.
     */
    @Query("SELECT * FROM databasealbanews ORDER BY date DESC LIMIT 20")
    fun getTopArticles(): List<DatabaseAlbaNews>

    /**
     * LIKE without wildcards matches the id as given, but a % or _ inside newsId would widen the
     * match.
     */
    @Query("SELECT * FROM databasealbanews WHERE id LIKE :newsId")
    fun getArticle(newsId: String): DatabaseAlbaNews

    @Query("DELETE FROM databasealbanews")
    fun clearArticle()

    /**
     * With IGNORE, a row whose key already exists is skipped rather than replaced, so changed
     * content only lands after the matching clear call.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg articles: DatabaseAlbaNews)

    // オープン店鋪
    @Query("SELECT * FROM databaseopenstore ORDER BY date DESC LIMIT 20")
    fun getOpenStore() : List<DatabaseOpenStore>

    @Query("DELETE FROM databaseopenstore")
    fun clearOpenStore()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg openStore: DatabaseOpenStore)

    // 店鋪ニュース（店鋪名順）
    @Query("SELECT * FROM databasestorenews ORDER BY storeName asc")
    fun getStoreNews() : List<DatabaseStoreNews>

    @Query("DELETE FROM databasestorenews")
    fun clearStoreNews()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg storeNews: DatabaseStoreNews)
}
