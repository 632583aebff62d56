// Stand-in for the vendor SDK's introduction module: the pages of an introduction, in order.
package com.seldedex.ma2.introduction.entity

data class NautilusIntroductionList(val items: List<NautilusIntroductionListItem>)
