/*
 * Orders NautilusUserEnqueteGroup values by ascending displayIndex, so sorting puts lower indices
 * first and ties compare as zero.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteGroup

internal class NautilusUserEnqueteGroupDisplayIndexComparator : Comparator<NautilusUserEnqueteGroup> {
    override fun compare(first: NautilusUserEnqueteGroup, second: NautilusUserEnqueteGroup): Int {
        return first.displayIndex.compareTo(second.displayIndex)
    }
}
