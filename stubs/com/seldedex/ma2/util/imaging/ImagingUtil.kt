// Stand-in for the vendor SDK's imaging helpers: drawables looked up by name in an R class.
package com.seldedex.ma2.util.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat

object ImagingUtil {

    /** The id of the field [name] in [resourceClass] (e.g. R.drawable), or null if there is none. */
    fun getResourceId(resourceClass: Class<*>, name: String): Int? = try {
        resourceClass.getField(name).getInt(null)
    } catch (e: NoSuchFieldException) {
        null
    }

    /**
     * A checkbox button drawable: the drawable named [checkedName] when checked, [uncheckedName]
     * otherwise, each falling back to its default id when [drawableClass] has no such name.
     */
    fun createCheckboxStateListDrawable(
        context: Context,
        drawableClass: Class<*>,
        checkedName: String,
        checkedDefaultResId: Int,
        uncheckedName: String,
        uncheckedDefaultResId: Int
    ): Drawable = StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_checked),
            ContextCompat.getDrawable(context, getResourceId(drawableClass, checkedName) ?: checkedDefaultResId)
        )
        addState(
            intArrayOf(),
            ContextCompat.getDrawable(context, getResourceId(drawableClass, uncheckedName) ?: uncheckedDefaultResId)
        )
    }
}
