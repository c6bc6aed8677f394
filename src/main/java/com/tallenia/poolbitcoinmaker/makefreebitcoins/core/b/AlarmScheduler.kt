package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.b

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver.Receiver

/** Arms the reminder alarm to Receiver, the same PendingIntent MyApplication arms. */
object AlarmScheduler {

    /** The application context, set by MyApplication.onCreate. */
    lateinit var context: Context

    fun scheduleAlarm(time: Long) {
        val pendingIntent = PendingIntent.getBroadcast(context, 0, Intent(context, Receiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT)
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        }
    }

    // Three hours from now
    fun nextAlarmTime(): Long = System.currentTimeMillis() + 3 * 60 * 60 * 1000L
}
