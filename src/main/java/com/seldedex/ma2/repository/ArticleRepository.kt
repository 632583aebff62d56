/*
 * Keeps three local tables (articles, opening stores and store news) in step with remote sources,
 * and exposes the articles as LiveData. Each refresh runs on the IO dispatcher. It fetches and
 * parses remote content, clears the matching table, inserts the new rows, and then records a
 * refresh time in shared preferences under a key for that table. The articles LiveData observes
 * the DAO, so a refresh that replaces the table reaches observers without further calls. The store
 * methods catch any exception, so a fetch or parse failure leaves the old rows and timestamp in
 * place.
 */
package com.seldedex.ma2.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.seldedex.ma2.Const
import com.seldedex.ma2.database.DatabaseOpenStore
import com.seldedex.ma2.database.DatabaseStoreNews
import com.seldedex.ma2.database.GpDatabase
import com.seldedex.ma2.database.asNetworkModel
import com.seldedex.ma2.network.RssNews
import com.seldedex.ma2.network.RssXmlParser
import com.seldedex.ma2.network.StoreInfo
import com.seldedex.ma2.network.asDatabaseModel
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.MADateTimeUtil
import com.seldedex.ma2.util.SharedPreferencesUtil
import com.seldedex.ma2.util.parseOpenStore
import com.seldedex.ma2.util.parseStoreNews

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup

/**
 * ArticleRepository
 *
 * @param database GpDatabase
 */
class ArticleRepository(private val database: GpDatabase) {
    /**
     * ローカルDBの記事をネットワークモデルに変換して公開する。
     */
    val articles: LiveData<List<RssNews>> = database.dao.getArticles().map {
        // 表示するのは先頭から最大30件。
        it.take(30).asNetworkModel()
    }

    /**
     * ネットワークからもってきたデータを、ローカルDBに保存
     */
    suspend fun refreshArticles() {
        withContext(Dispatchers.IO) {
            val articles = RssXmlParser().loadFromNetwork()
            // An empty network result skips everything below, so the stored articles and refresh
            // time stay as they were.
            if (articles.isNotEmpty()){
                // note : date, timeが空の記事は除外する。(公開記事のみローカルに取り込む)
                val onlyPublishedArticles = articles.filter { it.isAvailable && it.date.isNotEmpty() && it.time.isNotEmpty() }

                //  日付時刻の新しい順に並び替えておきます。
                val sortedArticles: List<RssNews> = onlyPublishedArticles
                    .sortedByDescending { article -> MADateTimeUtil.convertFromJSTyyyyMMddHHmmWithSlash(article.date + article.time) }
                // Clearing first makes the table hold only the published articles from this fetch.
                database.dao.clearArticle()
                database.dao.insertAll(*sortedArticles.asDatabaseModel())
                // The timestamp is written only after a non-empty fetch has been stored.
                SharedPreferencesUtil.setLong(Const.KEY_ARTICLE_REFRESH_TIME, System.currentTimeMillis())
            }
        }
    }

    /**
     * 開店店舗の情報を取得してローカルDBに保存
     */
    suspend fun saveOpenStoreHtml() {
        withContext(Dispatchers.IO) {
            try {
                val response = StoreInfo.storeService.readOpenStoreHtml()
                val element = Jsoup.parse(response) ?: return@withContext
                element.charset()?.displayName().also {
                    Plank.d("[OpenStore] charset: $it")
                }
                val storeList = mutableListOf<DatabaseOpenStore>()
                // Every li element in the page becomes one store row.
                val items = element.getElementsByTag("li")
                for (item in items) {
                    item.parseOpenStore().also {
                        Plank.d("[OpenStore] $it")
                        storeList.add(it)
                    }
                }
                // The table is replaced even when no li elements were found, which leaves it
                // empty.
                database.dao.clearOpenStore()
                database.dao.insertAll(*storeList.toTypedArray())
                SharedPreferencesUtil.setLong(
                    Const.KEY_OPEN_STORE_REFRESH_TIME,
                    System.currentTimeMillis()
                )
            } catch (e: Exception) {
                // Any failure in fetching, parsing or writing ends here, and the refresh time is
                // then not updated.
                Plank.d("[OpenStore] Exception")
                e.stackTrace
            }
        }
    }

    /**
     * 店舗のお知らせを取得してローカルDBに保存
     */
    suspend fun saveShopNewsHtml() {
        return withContext(Dispatchers.IO) {
            try {
                val response = StoreInfo.storeService.readStoreNewsHtml()
                val element = Jsoup.parse(response) ?: return@withContext
                val newsList = mutableListOf<DatabaseStoreNews>()
                // Parsing follows the open-store flow: one news row per li element, then clear,
                // insert and timestamp.
                val items = element.getElementsByTag("li")
                for (item in items) {
                    item.parseStoreNews().also {
                        Plank.d("[StoreNews] $it")
                        newsList.add(it)
                    }
                }
                database.dao.clearStoreNews()
                database.dao.insertAll(*newsList.toTypedArray())
                SharedPreferencesUtil.setLong(
                    Const.KEY_STORE_NEWS_REFRESH_TIME,
                    System.currentTimeMillis()
                )
            } catch (e: Exception) {
                Plank.d("[StoreNews] Exception")
                e.stackTrace
            }
        }
    }
}
