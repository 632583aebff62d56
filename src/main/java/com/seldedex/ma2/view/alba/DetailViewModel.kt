/*
 * Loads one news article from the local Room database by its number and exposes it as LiveData for
 * the detail layout. Loading starts from the constructor: a coroutine in viewModelScope runs the
 * query on the IO dispatcher and stores the result back on the main thread. Factory exists because
 * the view model needs the article number as a constructor argument.
 */
package com.seldedex.ma2.view.alba

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.seldedex.ma2.database.DatabaseAlbaNews
import com.seldedex.ma2.database.asDetailModel
import com.seldedex.ma2.database.getDatabase
import com.seldedex.ma2.network.RssNews
import com.seldedex.ma2.tools.logging.Plank

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 記事詳細画面のViewModel
 */
class DetailViewModel(newsNo: String, application: Application) :
    AndroidViewModel(application) {
    /** ニュースRoomデータベース */
    private val database = getDatabase(application)

    /**
     * 選択されたニュース
     */
    private val _article = MutableLiveData<RssNews>()
    /**
     * Read-only view of _article for the layout.
     */
    val article: LiveData<RssNews> get() = _article

    /**
     * Runs after database and _article are initialized, because they are declared above this
     * block.
     */
    init { loadArticle(newsNo) }

    /**
     * 記事アイテムを読み込みます
     * @param newsNo 記事番号
     */
    private fun loadArticle(newsNo: String) {
        viewModelScope.launch {
            // Set after withContext returns, back on viewModelScope's main dispatcher, so setting
            // value directly is allowed; null when no row matches.
            _article.value = getArticle(newsNo)
        }
    }

    /**
     * 記事番号から記事データを取得します
     * @param id 記事番号
     * @return 取得した記事データ(RssNews)
     */
    private suspend fun getArticle(id: String): RssNews? {
        // Keeps the database query off the main thread.
        return withContext(Dispatchers.IO) {
            val databasePropertyModel: DatabaseAlbaNews? =
                database.dao.getArticle(id)

            // Converts the stored row to the RssNews detail model; a missing row stays null.
            val articleModel = databasePropertyModel?.asDetailModel()
            Plank.d("[DetailViewModel] $articleModel")
            articleModel
        }
    }

    class Factory(
        private val newsId: String,
        val application: Application) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only DetailViewModel or a supertype of it can be built here; any other class throws
            // below.
            if (modelClass.isAssignableFrom(DetailViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return DetailViewModel(newsId, application) as T
            }
            throw IllegalArgumentException("Unable to construct viewModel")
        }
    }
}
