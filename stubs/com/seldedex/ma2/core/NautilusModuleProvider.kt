// Stand-in for the vendor SDK's core: supplies a module; NautilusApp finds providers through
// java.util.ServiceLoader (META-INF/services/com.seldedex.ma2.core.NautilusModuleProvider).
package com.seldedex.ma2.core

interface NautilusModuleProvider {
    val initializePriority: NautilusModuleInitializePriority

    fun provideNautilusModule(): NautilusModule
}
