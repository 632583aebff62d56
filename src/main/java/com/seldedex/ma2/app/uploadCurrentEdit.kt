/*
 * Suspends while NautilusUserInfo uploads the edited user attribute; exceptions from that call
 * reach the caller.
 */
package com.seldedex.ma2.app

import com.seldedex.ma2.userinfo.NautilusUserInfo
import com.seldedex.ma2.userinfo.entity.NautilusUserAttribute

internal suspend fun uploadCurrentEdit(update: NautilusUserAttribute) {
    NautilusUserInfo.uploadUserAttribute(update)
}
