// Stand-in for the vendor SDK's core: the server environments, each with its API stage path.
package com.seldedex.ma2.core

enum class DevelopmentEnvironment(val baasStage: String) {
    SANDBOX_STAGING("sandbox_staging"),
    SANDBOX_PRODUCTION("sandbox_production"),
    PUBLIC_STAGING("staging"),
    PUBLIC_PRODUCTION("production")
}
