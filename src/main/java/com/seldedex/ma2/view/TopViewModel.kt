/*
 * Refreshes stored articles, open-store data and store news when each one is due, then reads
 * capped lists of all three from the Room database into one map that it publishes as LiveData. It
 * also fetches a list of favourite content through a listener callback and publishes that list
 * separately. In updateArticles the refresh checks run in one coroutine, and the database read
 * comes last so the map reflects whatever the refreshes stored. Factory builds the ViewModel with
 * its Application, which is used to open the database.
 */
package com.seldedex.ma2.view

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.seldedex.ma2.Const
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.database.GpDatabase
import com.seldedex.ma2.database.asDomainModel
import com.seldedex.ma2.database.asOpenStore
import com.seldedex.ma2.database.asStoreNews
import com.seldedex.ma2.database.getDatabase
import com.seldedex.ma2.repository.ArticleRepository
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.needsRefresh

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * One database instance is shared by the repository, which writes the refreshed data, and by
     * postFlushData, which reads it directly through the DAO.
     */
    private val database: GpDatabase = getDatabase(application)
    private val repository = ArticleRepository(database)

    // フラッシュ告知データ
    private val _flushData = MutableLiveData<Map<String, Any?>>()
    /**
     * The map holds three list entries under the keys "alba_news_list", "open_shop_list" and
     * "shop_news_list". It is empty of values until postFlushData has run once.
     */
    val flushData: LiveData<Map<String, Any?>>
        get() = _flushData

    // クリップコンテンツリスト
    internal val _clipContents = MutableLiveData<List<Content>>()
    /**
     * Only fetchClipContents sets the backing field here, but the field is internal, so other code
     * in the module can also post to it.
     */
    val clipContents: LiveData<List<Content>>
        get() = _clipContents

    /**
     *====================================================================
     * 記事・オープンストア・店舗ニュースの更新が必要かを順に確認し、
     * 必要な場合はDBへ反映した後、フラッシュ告知データを更新します。
     *====================================================================
     */
    fun updateArticles() {
        // The coroutine is tied to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {

            // Each data kind has its own refresh-time key. They are judged independently, so on a
            // given call articles may refresh while the store data is skipped.
            if (needsRefresh(Const.KEY_ARTICLE_REFRESH_TIME)) {
                repository.refreshArticles()
            }

            if (needsRefresh(Const.KEY_OPEN_STORE_REFRESH_TIME)) {
                repository.saveOpenStoreHtml()
            }

            if (needsRefresh(Const.KEY_STORE_NEWS_REFRESH_TIME)) {
                repository.saveShopNewsHtml()
            }

            // This runs even when no refresh was due, so every call republishes the current
            // database contents.
            postFlushData()
        }
    }

    /**
     *====================================================================
     * Roomからアルバニュース・オープンショップ・店舗ニュースを取得し、
     * flushDataへ反映します。
     *====================================================================
     */
    private suspend fun postFlushData() {
        // The DAO reads run on the IO dispatcher, and postValue is used because it may be called
        // from that background thread.
        withContext(Dispatchers.IO) {

            val flushResult = mutableMapOf<String, Any>()
            // take(10) caps the list before mapping. A table with 3 rows yields 3 items, and an
            // empty table yields an empty list.
            flushResult["alba_news_list"] = database.dao.getTopArticles().take(10).asDomainModel()
            Plank.d("[TopViewModel] ${flushResult["alba_news_list"]}")

            flushResult["open_shop_list"] = database.dao.getOpenStore().take(10).asOpenStore()
            Plank.d("[TopViewModel] ${flushResult["open_shop_list"]}")

            // Store news is capped at 7 items, while the other two lists are capped at 10.
            flushResult["shop_news_list"] = database.dao.getStoreNews().take(7).asStoreNews()
            Plank.d("[TopViewModel] ${flushResult["shop_news_list"]}")

            _flushData.postValue(flushResult)
        }
    }

    /**
     *====================================================================
     * ClipContentsを取得します。
     *====================================================================
     */
    fun fetchClipContents() {
        viewModelScope.launch {
            // The result arrives through the listener. Both failure paths are ignored, so
            // clipContents keeps its previous value, or has none if no fetch has succeeded.
            NautilusContent.getFavoriteContentList(object : NautilusContent.ContentListResponseListener {
                override fun onSuccess(result: List<Content>) {
                    _clipContents.postValue(result)
                }

                override fun onApiProcessFailure(error: ContentApiError) {
                    // do nothing
                }

                override fun onFailure(exception: Exception) {
                    // do nothing
                }
            })
        }
    }

    /**
     *====================================================================
     * Factoryクラス
     *====================================================================
     */
    class Factory(val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check accepts any requested class that TopViewModel can be assigned to, such as
            // ViewModel itself. Any other class reaches the exception.
            if (modelClass.isAssignableFrom(TopViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return TopViewModel(application) as T
            }
            throw IllegalArgumentException("Unable to construct viewModel")
        }
    }
}
