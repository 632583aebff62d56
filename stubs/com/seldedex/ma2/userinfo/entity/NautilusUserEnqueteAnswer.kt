// Stand-in for the vendor SDK's user info module: one chosen item of an enquete group, stored in
// the stand-in server document's "user"."enqueteAnswers".
package com.seldedex.ma2.userinfo.entity

data class NautilusUserEnqueteAnswer(val groupId: Int, val itemId: Int)
