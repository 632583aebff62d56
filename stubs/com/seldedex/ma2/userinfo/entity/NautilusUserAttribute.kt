// Stand-in for the vendor SDK's user info module: the user's attribute, stored in the stand-in
// server document's "user"."attribute".
package com.seldedex.ma2.userinfo.entity

data class NautilusUserAttribute(
    val gender: String?,
    /** "yyyy/MM/dd", e.g. "1990/04/01". */
    val birthDate: String?,
    val prefecture: String?
)
