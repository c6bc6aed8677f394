/*
 * Runs a 30-minute claim countdown in the background and stores its minutes and seconds in
 * ClaimRepository. On each start command with the network up, it either starts a one-second Timer
 * task or, if the stored minutes already equal 30, stops. At 30 minutes the task broadcasts to
 * ClaimTimerFinishReceiver and stops the service. The companion running flag reports the state to
 * other code.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.tallenia.poolbitcoinmaker.makefreebitcoins.AppUtils
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.DaggerAppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.ContextModule
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver.ClaimTimerFinishReceiver

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

class ClaimService : Service() {
  private var timer = Timer()
  @Inject
  lateinit var preferencesManager: ClaimRepository

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onCreate() {
    // Injection must happen here, before onStartCommand reads the lateinit preferencesManager.
    DaggerAppComponent.builder().contextModule(ContextModule(this))
            .appModule((application as MyApplication).mainModule)
            .build().injectClaimService(this)
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (AppUtils.isNetworkAvailable(applicationContext)) {
      // Exactly 30 means the count finished and was not reset, so the service stops instead of
      // counting.
      if (preferencesManager.get(ClaimRepository.minutesKey(), 0) != 30) {
        startClaiming()
      } else {
        stopClaiming()
      }
    }
    return Service.START_STICKY
  }

  private fun startClaiming() {
    setRunning(true)
    // A delay of 0 and a period of 1000 ms means the first tick runs at once on the Timer's own
    // thread.
    timer.schedule(ClaimTask(), 0, 1000)
  }

  private fun stopClaiming() {
    setRunning(false)
    timer.cancel()
    stopSelf()
  }

  // A service ended by the system stops its count too; the next start begins it again.
  override fun onDestroy() {
    setRunning(false)
    timer.cancel()
  }

  // Ticks once a second, counting up to 30 minutes, then notifies and stops.
  inner class ClaimTask : TimerTask() {

    override fun run() {
      if (preferencesManager.get(ClaimRepository.minutesKey(), 0) < 30) {
        // Seconds run from 0 to 59, and the tick at 59 adds a minute and resets seconds to 0. Each
        // minute therefore takes 60 ticks, and 30 minutes take 1800 ticks from 0:00.
        if (preferencesManager.get(ClaimRepository.secondsKey(), 0) < 59) {
          preferencesManager.put(ClaimRepository.secondsKey(), preferencesManager.get(ClaimRepository.secondsKey(), 0) + 1)
        } else {
          preferencesManager.put(ClaimRepository.minutesKey(), preferencesManager.get(ClaimRepository.minutesKey(), 0) + 1)
          preferencesManager.put(ClaimRepository.secondsKey(), 0)
        }
      } else {
        sendBroadcast(Intent(applicationContext, ClaimTimerFinishReceiver::class.java))
        stopClaiming()
      }
    }
  }

  companion object {
    private var running = false

    fun setRunning(run: Boolean) {
      running = run
    }

    fun isRunning() = running
  }
}
