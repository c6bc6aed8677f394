package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository

/** The offer_3 rewarded ad. */
class DailyAd(coinsManager: AppSettings, preferencesManager: ClaimRepository, adsManager: AdsManager) :
        AdSource(preferencesManager, coinsManager, adsManager)
