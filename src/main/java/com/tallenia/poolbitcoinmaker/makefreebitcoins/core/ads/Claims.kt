package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository

/** Rewarded videos; also the roulette's first video source. */
class Claims(preferencesManager: ClaimRepository, coinsManager: AppSettings, adsManager: AdsManager) :
        AdSource(preferencesManager, coinsManager, adsManager)
