/*
 * Posts the bonus-reward reminder and keeps it recurring. Each broadcast shows a notification that
 * opens MainActivity with the "notification" extra, then arms an alarm at this same receiver three
 * hours later, so each delivery schedules the next one.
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
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity

class Receiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    val mNotifyMgr = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val launchIntent = Intent(context, MainActivity::class.java)
    launchIntent.putExtra("notification", true)
    val pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0)
    val mBuilder = NotificationCompat.Builder(context)
            .setContentTitle(context!!.getString(R.string.app_name))
            .setContentText("Yor reward is ready! Claim bonus Satoshi!")
            .setSmallIcon(R.drawable.coin)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .build()
    // Id 0 belongs to this reminder, so each new reminder replaces the previous one if it is still
    // shown.
    mNotifyMgr.notify(0, mBuilder)
    scheduleNextReminder(context)
  }

  private fun scheduleNextReminder(ctx: Context) {
    val intent = Intent(ctx, Receiver::class.java)
    // The request code and component are the same every time, so FLAG_UPDATE_CURRENT reuses one
    // PendingIntent and a new alarm replaces the earlier one.
    val pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // 3 * 60 * 60 * 1000 = 10,800,000 ms, which is three hours from now; the product fits in Int
    // before it is added to the Long.
    val time = System.currentTimeMillis() + 3 * 60 * 60 * 1000
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      alarmMgr.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    } else {
      alarmMgr.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    }
  }
}
