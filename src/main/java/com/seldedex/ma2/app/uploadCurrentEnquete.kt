/*
 * Suspends while NautilusUserInfo uploads the given enquete answers unchanged; exceptions from
 * that call reach the caller.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.userinfo.NautilusUserInfo
import com.seldedex.ma2.userinfo.entity.NautilusUserEnqueteAnswer

internal suspend fun uploadCurrentEnquete(answers: List<NautilusUserEnqueteAnswer>) {
    NautilusUserInfo.uploadUserEnquete(answers)
}
