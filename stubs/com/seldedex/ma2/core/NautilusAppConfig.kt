// Stand-in for the vendor SDK's core: the settings the host app hands to NautilusApp.initialize.
package com.seldedex.ma2.core

class NautilusAppConfig private constructor(val environment: DevelopmentEnvironment) {

    class Builder {
        private var environment: DevelopmentEnvironment = DevelopmentEnvironment.PUBLIC_PRODUCTION

        fun setEnvironment(env: DevelopmentEnvironment): Builder {
            environment = env
            return this
        }

        fun build(): NautilusAppConfig = NautilusAppConfig(environment)
    }
}
