package com.zenvofen.luckypirate.mainlogic

enum class TrafficSource {
    FB, INAPP, UAC
}
