/*
 * Registers the point module with the core module system by returning the NautilusPoint object at
 * normal initialization priority.
 */
package com.seldedex.ma2.point

import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleInitializePriority
import com.seldedex.ma2.core.NautilusModuleProvider

internal class NautilusPointProvider : NautilusModuleProvider {
    override val initializePriority: NautilusModuleInitializePriority =
        NautilusModuleInitializePriority.NORMAL

    override fun provideNautilusModule(): NautilusModule {
        return NautilusPoint
    }
}
