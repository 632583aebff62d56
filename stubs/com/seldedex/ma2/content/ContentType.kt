// Stand-in for the vendor SDK's content module: the kinds of content. The stand-in server
// document names them by these constant names in a content's "contentType".
package com.seldedex.ma2.content

enum class ContentType {
    /** A content published to every user. */
    COMMON,
    /** A content addressed to this user only. */
    PRIVATE,
    /** A content of a shop the user marked as a favourite. */
    FAVORITE_SHOP
}
