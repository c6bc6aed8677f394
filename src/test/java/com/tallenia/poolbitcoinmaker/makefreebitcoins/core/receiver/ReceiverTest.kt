/*
 * Follows the reminder alarm from end to end. It fires the alarm armed at application start,
 * checks that Receiver posts one notification and arms the next alarm, then opens MainActivity
 * from the notification's content intent. There the user must get 100 Satoshi, a message dialog
 * and one new alarm. Recreating the activity from the same intent must credit nothing more and arm
 * no alarm.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.widget.TextView
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiverTest {

    @Test
    fun reminderPostsNotificationRearmsAndItsLaunchCredits100() {
        val app = RuntimeEnvironment.getApplication()
        val alarmManager = app.getSystemService(AlarmManager::class.java)
        // Only alarms whose PendingIntent targets Receiver count; alarms for other components are
        // ignored.
        fun reminders() = shadowOf(alarmManager).scheduledAlarms.filter {
            it.operation != null && shadowOf(it.operation).savedIntent.component?.className == Receiver::class.java.name
        }
        // The alarm is cancelled before it is sent, so afterwards the only reminder left is the
        // one Receiver armed; single() fails when there are none or several.
        fun fireReminder() {
            val alarm = reminders().single()
            alarmManager.cancel(alarm.operation)
            alarm.operation!!.send()
            shadowOf(Looper.getMainLooper()).idle()
        }

        fireReminder()  // the alarm MyApplication armed at start
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Compared letter for letter with the notification text, so a change to that text must be
        // made here too.
        assertEquals("Yor reward is ready! Claim bonus Satoshi!",
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        fireReminder()  // Receiver armed the next one

        // Cancelled first, so the count below holds only the alarm MainActivity arms when launched
        // from the notification.
        alarmManager.cancel(reminders().single().operation)
        val opened = Robolectric.buildActivity(MainActivity::class.java,
                shadowOf(posted.contentIntent).savedIntent).setup()
        val main = opened.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100, main.userManager.getCoins())
        val message = main.supportFragmentManager.findFragmentByTag("message") as DialogFragment
        assertEquals("You got 100 Satoshi!", message.dialog!!.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(1, reminders().size)

        // Turning the screen recreates it from the same intent: no second reward.
        alarmManager.cancel(reminders().single().operation)
        opened.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100, main.userManager.getCoins())
        // 0 means the recreated screen armed nothing; together with the unchanged 100 coins, it
        // shows that the launch reward ran only once.
        assertEquals(0, reminders().size)
    }
}
