/*
 * Orders NautilusUserEnqueteItem values by ascending displayIndex, so sorting puts lower indices
 * first and ties compare as zero.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteItem

internal class NautilusUserEnqueteItemDisplayIndexComparator : Comparator<NautilusUserEnqueteItem> {
    override fun compare(first: NautilusUserEnqueteItem, second: NautilusUserEnqueteItem): Int {
        return first.displayIndex.compareTo(second.displayIndex)
    }
}
