package com.zenvofen.luckypirate.mainlogic

data class TracklinkDataParsed(
    val key: String,
    val sub1: String,
    val sub2: String = "",
    val sub3: String = "",
    val source: TrafficSource
)
