// Stand-in for the vendor SDK's logging: how much the SDK's logger (Plank) writes, least first.
package com.seldedex.ma2.tools.logging

enum class LogLevel {
    None,
    Error,
    Warning,
    Debug,
    Verbose
}
