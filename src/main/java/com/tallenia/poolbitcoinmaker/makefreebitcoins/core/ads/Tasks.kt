package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository

/** The offer_7 rewarded ads. */
class Tasks(preferencesManager: ClaimRepository, coinsManager: AppSettings, adsManager: AdsManager) :
        AdSource(preferencesManager, coinsManager, adsManager)
