package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c

/** Injected into the screens and HistoryDialog; the rows themselves are read from HistoryDatabase. */
class HistoryRepository
