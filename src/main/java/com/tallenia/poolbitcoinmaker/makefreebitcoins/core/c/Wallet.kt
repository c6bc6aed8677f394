package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c

/** Injected into the screens and dialogs; none of them calls anything on it. */
class Wallet
