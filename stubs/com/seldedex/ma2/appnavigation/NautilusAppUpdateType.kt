// Stand-in for the vendor SDK's app navigation: which update dialog the onboarding shows.
package com.seldedex.ma2.appnavigation

enum class NautilusAppUpdateType {
    REQUIRED,
    AVAILABLE
}
