package com.seldedex.ma2.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the splash screen's update-check error until the screen has shown it.
 */
class SplashViewModel : ViewModel() {
    private val _errorState = MutableLiveData<Pair<Boolean, String?>?>()

    /**
     * Pair(true, message) after an update-check failure; null once fixed.
     */
    val errorState: LiveData<Pair<Boolean, String?>?> = _errorState

    /**
     * Posted, so the version-check callback may call it from any thread.
     */
    fun onError(message: String?) {
        _errorState.postValue(Pair(true, message))
    }

    fun fixed() {
        // This sets the value directly, so it must run on the main thread. An onError post that is
        // still pending can bring the error back after this call.
        _errorState.value = null
    }
}
