/*
 * Wraps the claim_repository preferences file. get chooses the reader from the runtime type of the
 * default, put chooses the editor method from the type of the value, and the companion holds the
 * key names the rest of the app reads and writes.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c

import android.content.Context

/**
 * The app's stored state (SharedPreferences). The type of the default picks how a value is read:
 * Int, Long, String or Boolean.
 */
class ClaimRepository(context: Context) {

    private val preferences = context.getSharedPreferences("claim_repository", Context.MODE_PRIVATE)

    /**
     * For example, get(minutesKey(), 0) reads through getInt. A default of any other type, such as
     * a Float, falls through to the string branch, and the cast throws at runtime because the
     * value is not a String.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = when (default) {
        is Int -> preferences.getInt(key, default)
        is Long -> preferences.getLong(key, default)
        is Boolean -> preferences.getBoolean(key, default)
        else -> preferences.getString(key, default as String)
    } as T

    fun getBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    /**
     * Any type other than Int, Long and Boolean is stored as its toString, so it can only be read
     * back as a String.
     */
    fun put(key: String, value: Any) {
        val editor = preferences.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    /** Some keys are named twice by the code; each second name below returns the first one's key. */
    companion object {
        const val firstLaunch = "first_launch"
        const val dayKey = "day"
        const val adPending = "video_requested"
        const val adCount = "lives"

        fun minutesKey() = "minutes"
        fun secondsKey() = "seconds"
        fun usernameKey() = "username"
        fun inviteCodeKey() = "invite_code"
        fun bonusTimeKey() = "bonus_time"
        fun deviceIdKey() = "device_id"
        fun cooldown() = "cooldown"
        fun videoPending() = "video_pending"
        fun poolIdKey() = "pool_id"
        fun membersCountKey() = "members_count"
        fun dailyRevenueKey() = "daily_revenue"
        fun lastDayKey() = dayKey
        fun videoRequested() = adPending
        fun lives() = adCount
        fun poolRewardKey() = membersCountKey()
    }
}
