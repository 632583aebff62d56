package com.seldedex.ma2.content.view

import android.widget.CompoundButton

/**
 * Receives a change of a cell's favourite button with the item and the button's new state.
 */
fun interface OnFavoriteButtonClickListener<T> {
    /**
     * As a fun interface, a Kotlin lambda can be passed wherever this is needed.
     */
    fun onClick(view: CompoundButton, item: T, isChecked: Boolean)
}
