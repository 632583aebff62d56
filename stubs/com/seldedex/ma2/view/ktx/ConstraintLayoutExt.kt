// Stand-in for the vendor SDK's view extensions: sizes a child's height from its width.
package com.seldedex.ma2.view.ktx

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Makes [view] (a child of this layout, with an id) as high as its width times [ratio].
 */
fun ConstraintLayout.applyVerticalBaseDimensionRatio(view: View, ratio: Float) {
    ConstraintSet().apply {
        clone(this@applyVerticalBaseDimensionRatio)
        constrainHeight(view.id, ConstraintSet.MATCH_CONSTRAINT)
        setDimensionRatio(view.id, "H,1:$ratio")
        applyTo(this@applyVerticalBaseDimensionRatio)
    }
}
