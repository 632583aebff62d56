/*
 * Exposes repository.articles from an ArticleRepository built on the app database, and runs
 * refreshArticles in viewModelScope. showRefreshEvent brackets each refresh, emitting true before
 * it and false after, so the view can clear its spinner. Refreshes come from the activity's and
 * fragment's onResume and from the swipe gesture. A refresh also starts at construction when
 * needsRefresh returns true for the article key.
 */
package com.seldedex.ma2.view.alba

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldedex.ma2.Const
import com.seldedex.ma2.database.getDatabase
import com.seldedex.ma2.repository.ArticleRepository
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.needsRefresh
import kotlinx.coroutines.launch

class ArticleViewModel(application: Application): AndroidViewModel(application) {
    private val database = getDatabase(application)
    private val repository = ArticleRepository(database)

    /**
     * This is the repository's own object; this class never assigns it.
     */
    val articles = repository.articles
    private val _showRefreshEvent = MutableLiveData<Boolean>()

    val showRefreshEvent: LiveData<Boolean> get() = _showRefreshEvent

    init {
        if(needsRefresh(Const.KEY_ARTICLE_REFRESH_TIME)) {
            refresh()
        }
    }

    class Factory(val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts ArticleViewModel or a supertype of it as modelClass. Any
            // other class throws.
            if (modelClass.isAssignableFrom(ArticleViewModel::class.java))
                return ArticleViewModel(application) as T
            throw IllegalArgumentException("Unable to construct viewModel")
        }
    }

    fun refresh() {
        Plank.d("[ArticleViewModel] refresh")
        try {
            // viewModelScope runs on the main dispatcher, so start/stopRefreshIcon set
            // LiveData.value on the main thread. The launched work is cancelled when the view
            // model is cleared.
            viewModelScope.launch {
                startRefreshIcon()
                repository.refreshArticles()
                stopRefreshIcon()
            }
        } catch (e: Exception) {
            stopRefreshIcon()
        }
    }

    private fun startRefreshIcon() {
        _showRefreshEvent.value = true
    }

    private fun stopRefreshIcon() {
        _showRefreshEvent.value = false
    }
}
