// Stand-in for the vendor SDK's user info module: one enquete question and its choices, read from
// the stand-in server document's "user"."enquete".
package com.seldedex.ma2.userinfo.entity

data class NautilusUserEnqueteGroup(
    val groupId: Int,
    /** Screen order, ascending; the document's order is not the screen order. */
    val displayIndex: Int,
    val title: String,
    val items: List<NautilusUserEnqueteItem>
)
