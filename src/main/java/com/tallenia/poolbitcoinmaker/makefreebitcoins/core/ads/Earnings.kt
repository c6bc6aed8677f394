package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository

/** Rewarded videos loaded by AdsManager.initialize; also one of the roulette's video sources. */
class Earnings(preferencesManager: ClaimRepository, coinsManager: AppSettings, adsManager: AdsManager) :
        AdSource(preferencesManager, coinsManager, adsManager)
