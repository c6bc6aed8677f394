/*
 * Reminds the user at local midnight that a pool reward is waiting. scheduleNextDay arms an exact
 * alarm for the next midnight. When it fires, onReceive reads the stored pool reward from
 * ClaimRepository and posts a notice only if that value is above zero. The notice opens
 * PoolActivity with the "pool" extra set. onReceive does not re-arm the alarm, so another
 * scheduleNextDay call is needed for the following day.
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
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.PoolActivity

import java.util.Calendar

class PoolFinishReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    val ctx = context!!
    val preferencesManager = ClaimRepository(ctx)
    // The default is 0, so a missing reward gives no notification; only a positive value passes.
    val points = preferencesManager.get(ClaimRepository.poolRewardKey(), 0)
    if (points > 0) {
      val mNotifyMgr = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      val launchIntent = Intent(ctx, PoolActivity::class.java)
      // The boolean "pool" extra marks launches that come from this notice.
      launchIntent.putExtra("pool", true)
      val pendingIntent = PendingIntent.getActivity(ctx, 0, launchIntent, 0)
      val mBuilder = NotificationCompat.Builder(ctx)
              .setContentTitle(ctx.getString(R.string.app_name))
              .setContentText("Your pool reward is ready!")
              .setSmallIcon(R.drawable.coin)
              .setLargeIcon(BitmapFactory.decodeResource(ctx.resources, R.drawable.logo))
              .setContentIntent(pendingIntent)
              .setAutoCancel(true)
              .setPriority(Notification.PRIORITY_HIGH)
              .build()
      mNotifyMgr.notify(1, mBuilder)
    }
  }

  companion object {

    fun scheduleNextDay(ctx: Context) {
      val intent = Intent(ctx, PoolFinishReceiver::class.java)
      // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later call replaces
      // the pending alarm instead of adding a second one.
      val pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
      val alarmMgr = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
      val time = nextMidnightMillis()
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
      } else {
        alarmMgr.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
      }
    }

    private fun nextMidnightMillis(): Long {
      val c = Calendar.getInstance()
      c.timeInMillis = System.currentTimeMillis()
      // Calendar is lenient by default, so the last day plus one rolls into the next month: Jan 31
      // at 15:20 becomes Feb 1 at 00:00.
      c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1)
      c.set(Calendar.HOUR_OF_DAY, 0)
      c.set(Calendar.MINUTE, 0)
      c.set(Calendar.SECOND, 0)
      return c.timeInMillis
    }
  }
}
