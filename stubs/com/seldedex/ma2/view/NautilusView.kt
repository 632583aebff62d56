// Stand-in for the vendor SDK's view theme: the colours SDK-styled screens paint with.
package com.seldedex.ma2.view

object NautilusView {

    /** Colour ints (ARGB). */
    class Colors(
        val statusBar: Int,
        val topBar: Int,
        val onTopBar: Int,
        val foundation: Int,
        val onFoundation: Int,
        val onFoundationModestText: Int
    )

    val color: Colors = Colors(
        statusBar = 0xFF1B3A57.toInt(),
        topBar = 0xFF24507A.toInt(),
        onTopBar = 0xFFFFFFFF.toInt(),
        foundation = 0xFFFFFFFF.toInt(),
        onFoundation = 0xFF212121.toInt(),
        onFoundationModestText = 0xFF757575.toInt()
    )
}
