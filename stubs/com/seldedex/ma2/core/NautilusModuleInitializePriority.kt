// Stand-in for the vendor SDK's core: modules are initialized in the order of these constants.
package com.seldedex.ma2.core

enum class NautilusModuleInitializePriority {
    NORMAL
}
