package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import android.app.Activity
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository

/** The hot offers (offer_2) rewarded ads, loaded again by AdsManager.initialize's bind. */
class Offers(coinsManager: AppSettings, preferencesManager: ClaimRepository, adsManager: AdsManager) :
        AdSource(preferencesManager, coinsManager, adsManager) {

    fun bind(activity: Activity) = load()
}
