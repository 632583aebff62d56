// Stand-in for the vendor SDK's user info module: one choice of an enquete group.
package com.seldedex.ma2.userinfo.entity

data class NautilusUserEnqueteItem(
    val itemId: Int,
    /** Order within its group, ascending. */
    val displayIndex: Int,
    val text: String
)
