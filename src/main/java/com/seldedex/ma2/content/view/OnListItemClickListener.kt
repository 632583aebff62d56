package com.seldedex.ma2.content.view

import android.view.View

/**
 * Receives a tap on a list cell together with the item bound to it.
 */
fun interface OnListItemClickListener<T> {
    /**
     * A Kotlin lambda can be passed as this listener, because it is a fun interface.
     */
    fun onItemClick(view: View, item: T)
}
