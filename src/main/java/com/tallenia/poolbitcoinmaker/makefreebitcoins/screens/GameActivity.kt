/*
 * Runs a roulette game with three lives. Each spin turns the wheel a random amount, pays a prize
 * based on the final angle through userManager.addCoins, and spends one life kept in settings.
 * When lives reach zero, a cooldown end time is saved and a receiver is scheduled. The activity
 * then posts itself to a Handler as a Runnable, ticking a countdown every second until the lives
 * are restored. After a spin that uses the last life, a single video offer may follow.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindViews
import butterknife.OnClick
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads.AdsManager
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver.GameCooldownReceiver
import java.util.Random

class GameActivity: BaseActivity(), Runnable {
    @BindViews(R.id.life1, R.id.life2, R.id.life3)
    lateinit var lives: Array<ImageView>
    /**
     * Created while the activity is constructed on the main thread, so run() executes there; the
     * same Runnable instance is both posted and removed.
     */
    private var handler = Handler()
    /**
     * Stays true for the whole animation, blocking new spins and back navigation until the end
     * listener clears it.
     */
    private var isSpinning = false
    private var adManager: AdsManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        bindViews()
        setupToolbar()
        adManager = (application as MyApplication).adsManager
        val gameTitle = findViewById<TextView>(R.id.toolbarText)
        gameTitle.text = "Roulette"
        updateLifeIcons()

        // Stored life count, defaulting to 3 when never saved; inside onCreate this local hides
        // the lives view array.
        val lives = settings.get(ClaimRepository.lives(), 3)
        if (lives == 0) {
            val cooldown = settings.get(ClaimRepository.cooldown(), 0L)
            // An expired cooldown resets the lives and re-arms the one-time video offer; an active
            // one shows the timer and starts the per-second ticking.
            if (cooldown < System.currentTimeMillis()) {
                settings.put(ClaimRepository.lives(), 3)
                settings.put(ClaimRepository.videoPending(), true)
                settings.put(ClaimRepository.videoRequested(), false)
                updateLifeIcons()
            } else {
                val timer = findViewById<TextView>(R.id.timer)
                timer.visibility = View.VISIBLE
                handler.post(this)
                updateCountdown()
            }
        }
    }

    private fun updateLifeIcons() {
        lives.forEach {
            // The heart at index i is active when i+1 is at most the stored lives: with 2 lives,
            // hearts 0 and 1 are active and heart 2 is inactive.
            it.setImageDrawable(resources.getDrawable(if (lives.indexOf(it) + 1 <= settings.get(ClaimRepository.lives(), 3)) R.drawable.heart_active else R.drawable.heart_inactive))
        }
    }

    @OnClick(R.id.spin)
    fun spin() {
        if (isSpinning) {
            return
        }
        if (settings.get(ClaimRepository.lives(), 3) <= 0) {
            val message = "Sorry, the game is cooling down!"
            miner.showMessage(supportFragmentManager, message) {
                closeAd?.show()
            }
            return
        }
        isSpinning = true
        // Duration ranges from 3000 to 6000 ms and rotation from 1000 to 4000 degrees, both bounds
        // inclusive.
        val duration = Random().nextInt(3001) + 3000
        val rotation = Random().nextInt(3001) + 1000
        val roulette = findViewById<ImageView>(R.id.roulette)
        roulette!!.animate().rotationBy(rotation.toFloat()).setDuration(duration.toLong())
                .setListener(createAnimationEndListener {
                    // rotationBy is relative, so folding the angle back into 0..360 keeps it small
                    // for the next spin and valid for calculatePrize; for example, 0 + 2500 gives
                    // 2500 % 360 = 340, which pays 600.
                    roulette.rotation = roulette.rotation % 360
                    val coins = calculatePrize(roulette.rotation)
                    userManager.addCoins(coins)
                    updateBalance()
                    val message = "Congratulations! You got $coins Satoshi"
                    miner.showMessage(supportFragmentManager, message) {
                        closeAd?.show()
                        offerVideoReward()
                    }
                    println(roulette.rotation)
                    // The life is spent only after the prize is paid; the zero check below reads
                    // the stored value back.
                    settings.put(ClaimRepository.lives(), settings.get(ClaimRepository.lives(), 3) - 1)
                    if (settings.get(ClaimRepository.lives(), 3) == 0) {
                        // Six-hour cooldown once all lives are used up
                        settings.put(ClaimRepository.cooldown(), System.currentTimeMillis() + 21600000)
                        GameCooldownReceiver.schedule(this, settings.get(ClaimRepository.cooldown(), 0L))
                        findViewById<TextView>(R.id.timer).visibility = View.VISIBLE
                        updateCountdown()
                        handler.post(this)
                    }
                    updateLifeIcons()
                    isSpinning = false
                }).start()
    }

    private fun offerVideoReward() {
        // The offer needs both an empty life count and videoPending, which defaults to true when
        // unset.
        val livesEmpty = settings.get(ClaimRepository.lives(), 3) == 0
        val videoPending = settings.get(ClaimRepository.videoPending(), true)
        val shouldOffer = videoPending && livesEmpty
        if (!shouldOffer) return

        val message = "Get one more chance by watching the video?"
        // Either callback clears videoPending, so the offer appears at most once until onCreate
        // re-arms it after a cooldown.
        miner.showMessage(supportFragmentManager, message, {
            settings.put(ClaimRepository.videoPending(), false)
            if (adManager != null) {
                // videoRequested is set before any source is tried and goes back to false only
                // when all three report that they could not show.
                settings.put(ClaimRepository.videoRequested(), true)
                // Try each video source in turn until one can be shown
                if (!adManager!!.claims!!.showVideo(this, canSkip())) {
                    if (!adManager!!.rewardedAd!!.showAd(coinsTextView)) {
                        if (!adManager!!.earnings!!.showVideo(canSkip())) {
                            settings.put(ClaimRepository.videoRequested(), false)
                            miner.showMessage(supportFragmentManager, "Sorry, video is unavailable!") {
                                closeAd?.show()
                            }
                        }
                    }
                }
            }
            else {
                miner.showMessage(supportFragmentManager, "Sorry, video is unavailable!") {
                    closeAd?.show()
                }
            }
        }) {
            settings.put(ClaimRepository.videoPending(), false)
            closeAd?.show()
        }
    }

    // A video that restores a life must be watched to its end.
    private fun canSkip() = false

    private fun calculatePrize(degrees: Float) : Int {
        return when {
            // Six 60-degree sectors each map to a prize; exactly 360 falls in the last sector, and
            // any angle outside 0..360 pays 200.
            degrees < 60 && degrees >= 0 -> 200
            degrees < 120 && degrees >= 60 -> 800
            degrees < 180 && degrees >= 120 -> 1000
            degrees < 240 && degrees >= 180 -> 400
            degrees < 300 && degrees >= 240 -> 1200
            degrees <= 360 && degrees >= 300 -> 600
            else -> 200
        }
    }

    @OnClick(R.id.back)
    fun back() {
        onBackPressed()
    }

    private fun createAnimationEndListener(listener: () -> Unit) : AnimationEndListener {
        return AnimationEndListener(listener)
    }

    override fun onResume() {
        super.onResume()
        updateLifeIcons()
    }

    override fun onBackPressed() {
        if (!isSpinning) {
            val intent = Intent(this, MainActivity::class.java)
            // Clears the task so MainActivity starts fresh; the whole method does nothing while a
            // spin is running.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    override fun run() {
        val cooldown = settings.get(ClaimRepository.cooldown(), 0L)
        // Once the cooldown has passed, lives return to 3 and the loop stops; otherwise the
        // display refreshes and the next tick is posted one second later.
        if (cooldown <= System.currentTimeMillis()) {
            settings.put(ClaimRepository.lives(), 3)
            findViewById<TextView>(R.id.timer).visibility = View.GONE
            updateLifeIcons()
            handler.removeCallbacks(this)
        } else {
            updateCountdown()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onDestroy() {
        // Removing pending ticks stops run() from touching views after the activity is destroyed.
        handler.removeCallbacks(this)
        super.onDestroy()
    }

    private fun updateCountdown() {
        // Integer division splits the remaining time: 3725 seconds gives 1 hour, (3725 - 3600) /
        // 60 = 2 minutes and 5 seconds, shown as 01:02:05.
        val secondsUntilEnd = (settings.get(ClaimRepository.cooldown(), 0L) - System.currentTimeMillis()) / 1000
        val hours = (secondsUntilEnd / 3600).toInt()
        val minutes = ((secondsUntilEnd - hours * 3600) / 60).toInt()
        val seconds = (secondsUntilEnd - hours * 3600 - minutes * 60).toInt()
        findViewById<TextView>(R.id.timer).text = "${padTwoDigits(hours.toString())}:${padTwoDigits(minutes.toString())}:${padTwoDigits(seconds.toString())}"
    }

    private fun padTwoDigits(number: String) : String {
        // Only single-character strings get a leading zero; longer strings pass through unchanged.
        return if (number.length == 1) "0$number" else number
    }
}
