package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.b

import com.yandex.metrica.YandexMetrica

/** Ad and offer events, reported to Yandex Metrica as an event named by the category. */
object Analytics {

    const val category = "Ads"
    const val action = "Rewarded video"
    const val offersAction = "Offers"
    const val earnedLabel = "Earned"
    const val noRewardLabel = "No reward"
    const val shownLabel = "Shown"
    const val rewardLabel = "Reward"
    const val showLabel = "Show"

    fun send(category: String, action: String, label: String) {
        YandexMetrica.reportEvent(category, mapOf<String, Any>(action to label))
    }
}
