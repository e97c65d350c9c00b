package com.zenvofen.luckypirate.mainlogic

data class StatusInfo(
    val launchInAppEvents: Boolean,
    val source: TrafficSource,
    val allowed: Boolean,
    val wasReg: Boolean,
    val wasDep: Boolean,
    val finishedInAppEvents: Boolean
)
