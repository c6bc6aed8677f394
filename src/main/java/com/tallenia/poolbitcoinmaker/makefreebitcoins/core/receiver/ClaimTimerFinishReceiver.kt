/*
 * Posts a high-priority notification whenever this receiver gets a broadcast, and tapping it opens
 * ClaimActivity; ClaimService sends that broadcast when its 30-minute count ends.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v4.app.NotificationCompat

import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.ClaimActivity

class ClaimTimerFinishReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val mNotifyMgr = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val launchIntent = Intent(context, ClaimActivity::class.java)
        // Request code 0 and no flags; a tap starts ClaimActivity, and auto-cancel removes the
        // notice after the tap.
        val pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0)
        val mBuilder = NotificationCompat.Builder(context)
                .setContentTitle(context!!.getString(R.string.app_name))
                .setContentText("Claim your free Satoshi!!!")
                .setSmallIcon(R.drawable.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .build()
        // Id 3 differs from the ids the other receivers use, so a new claim notice replaces only
        // an earlier id 3 notice.
        mNotifyMgr.notify(3, mBuilder)
    }
}
