/*
 * Turns an alarm at the end of the roulette cooldown into a notification that opens GameActivity.
 * Callers arm it with schedule and pass an absolute wall-clock time in milliseconds. The alarm
 * manager later fires a broadcast at this receiver, and onReceive builds and posts the notice.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.NotificationCompat

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.GameActivity

class GameCooldownReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val mNotifyMgr = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val launchIntent = Intent(context, GameActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0)
        // The small icon is the coin and the large icon is the logo bitmap, decoded on every
        // broadcast; tapping launches GameActivity and auto-cancel dismisses the notice.
        val mBuilder = NotificationCompat.Builder(context)
                .setContentTitle(context!!.getString(R.string.app_name))
                .setContentText("Time to play! Roulette cooldown finished!")
                .setSmallIcon(R.drawable.coin)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .build()
        // Id 2 keeps this notice apart from the reminder (0), pool (1) and claim (3) notices, so a
        // repeated cooldown replaces only its own notice.
        mNotifyMgr.notify(2, mBuilder)
    }

    companion object {
        // Arms this receiver for the cooldown's end; request code 0 with FLAG_UPDATE_CURRENT replaces a pending alarm.
        fun schedule(ctx: Context, time: Long) {
            val pendingIntent = PendingIntent.getBroadcast(ctx, 0, Intent(ctx, GameCooldownReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP treats time as System.currentTimeMillis-based wall time and wakes the
            // device. From KitKat on, plain set may be batched, so those versions use setExact and
            // older ones use set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) alarmMgr.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            else alarmMgr.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        }
    }
}
