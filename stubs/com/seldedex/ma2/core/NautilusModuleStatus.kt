// Stand-in for the vendor SDK's core: the state a module reports.
package com.seldedex.ma2.core

enum class NautilusModuleStatus {
    UNINITIALIZED,
    UNAVAILABLE,
    SUCCESS,
    RESTRICTED
}
