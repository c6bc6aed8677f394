/*
 * Runs the pool screen: it shows the stored pool id and member count, lets the user share that id,
 * join another pool by id, and claim a daily revenue. The daily revenue is kept in settings under
 * ClaimRepository keys. refreshDailyRevenue creates it when the stored day of year changes.
 * updateClaimState then shows either claimDaily or notReadyText, and a claim sets the revenue to
 * zero and calls PoolFinishReceiver.scheduleNextDay. Joining first checks the local pool table,
 * then calls serverApi, and stores the pool only on success.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver.PoolFinishReceiver
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.Pool
import android.widget.EditText
import android.widget.TextView
import java.util.Calendar
import java.util.Random

class PoolActivity : BaseActivity() {
    /**
     * Each view property is a getter that calls findViewById on every access, so it only works
     * after setContentView in onCreate.
     */
    private val poolId get() = findViewById<TextView>(R.id.poolId)
    private val membersInPool get() = findViewById<TextView>(R.id.membersInPool)
    private val toolbarText get() = findViewById<TextView>(R.id.toolbarText)
    private val poolToJoin get() = findViewById<EditText>(R.id.poolToJoin)
    private val claimDaily get() = findViewById<View>(R.id.claimDaily)
    private val notReadyText get() = findViewById<TextView>(R.id.notReadyText)
    private val dailyRevenue get() = findViewById<TextView>(R.id.dailyRevenue)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pool)
        bindViews()
        setupToolbar()
        // Runs before the id and count are shown, and may first write a new day and revenue to
        // settings.
        updateClaimState()
        poolId.text = settings.get(ClaimRepository.poolIdKey(), "")
        membersInPool.text = settings.get(ClaimRepository.membersCountKey(), 0).toString()
        toolbarText.text = "Pool"
    }

    @OnClick(R.id.back)
    fun back() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task, so MainActivity starts as its only
        // screen rather than returning to an older copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        // System back takes the same path as the toolbar back button.
        back()
    }

    @OnClick(R.id.claimDaily, R.id.inviteToPool, R.id.joinPool)
    fun controlPool(view: View) {
        clickGuard.guard(view, {}, {
            when (view.id) {
                R.id.inviteToPool -> {
                    // Sharing needs a non-empty stored pool id; an empty id shows an error message
                    // instead.
                    if (settings.get(ClaimRepository.poolIdKey(), "").length > 0) {
                        try {
                            val share = Intent.createChooser(Intent()
                                    .setAction(Intent.ACTION_SEND)
                                    .setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT,
                                            settings.get(ClaimRepository.poolIdKey(), "")), "Share")
                            startActivity(share)
                        } catch (ignore: Exception) {
                        }
                    } else {
                        miner.showMessage(supportFragmentManager, "An error has occurred!") { closeAd?.show() }
                    }
                }
                R.id.joinPool -> {
                    if (poolToJoin.text.toString().length > 0) {
                        val join: ArrayList<String> = arrayListOf()
                        // Gathers the ids of pools already joined from the local database, so the
                        // same id is not sent to the server twice.
                        poolDatabase.getPoolDao().getAll().forEach { join.add(it.poolId()) }
                        if (!join.contains(poolToJoin.text.toString())) {
                            val dialog = miner.showLoading(supportFragmentManager)
                            // On success the user gets 10000 coins and the pool is stored locally;
                            // on failure only the dialog closes and an error is shown.
                            serverApi.joinPool(poolToJoin.text.toString(), {
                                dialog.dismiss()
                                userManager.addCoins(10000)
                                updateBalance()
                                miner.showMessage(supportFragmentManager, "You've been successfully joined!") { closeAd?.show() }
                                poolDatabase.getPoolDao().insert(Pool(poolToJoin.text.toString()))
                            }, {
                                dialog.dismiss()
                                miner.showMessage(supportFragmentManager, "Sorry. An error has occured!") { closeAd?.show() }
                            })

                        } else
                            miner.showMessage(supportFragmentManager, "You've already joined this pool!") { closeAd?.show() }
                    } else
                        miner.showMessage(supportFragmentManager, "Pool id is not valid!") { closeAd?.show() }
                }
                R.id.claimDaily -> {
                    userManager.addCoins(settings.get(ClaimRepository.dailyRevenueKey(), 0))
                    // The message reads the stored revenue before it is set to zero on the next
                    // line, otherwise it would report 0.
                    miner.showMessage(supportFragmentManager, "You got ${settings.get(ClaimRepository.dailyRevenueKey(), 0)} Satoshi") { closeAd?.show() }
                    settings.put(ClaimRepository.dailyRevenueKey(), 0)
                    claimDaily.visibility = View.GONE
                    notReadyText.visibility = View.VISIBLE
                    dailyRevenue.text = settings.get(ClaimRepository.dailyRevenueKey(), 0).toString()
                    PoolFinishReceiver.scheduleNextDay(this)
                    updateBalance()
                }
                else -> {
                }
            }
        })
    }

    // A new daily revenue is generated once the stored day of year changes
    private fun refreshDailyRevenue() {
        // A zero last day means no day is stored yet; today is saved, so the first run gives no
        // revenue until the day of year changes.
        if (settings.get(ClaimRepository.lastDayKey(), 0) == 0) {
            settings.put(ClaimRepository.lastDayKey(), getDayOfYear())
        }
        // Any change of day counts, including 365 to 1 at the new year, since only the day number
        // is compared.
        if (settings.get(ClaimRepository.lastDayKey(), 0) != getDayOfYear()) {
            settings.put(ClaimRepository.lastDayKey(), getDayOfYear())
            // New revenue is made only if the last one was claimed (zero), so an unclaimed amount
            // carries over unchanged.
            if (settings.get(ClaimRepository.dailyRevenueKey(), 0) == 0) {
                settings.put(ClaimRepository.dailyRevenueKey(), calculateDailyRevenue())
            }
        }
        dailyRevenue.text = settings.get(ClaimRepository.dailyRevenueKey(), 0).toString()
    }

    private fun calculateDailyRevenue(): Int {
        var revenue = 0
        for (i in 0 until settings.get(ClaimRepository.membersCountKey(), 0)) {
            // Each member adds 100 to 2099; with 3 members the total is between 300 and 6297, and
            // with 0 members it stays 0.
            revenue += Random().nextInt(2000) + 100
        }
        return revenue
    }

    private fun updateClaimState() {
        refreshDailyRevenue()
        // A nonzero stored revenue means something is ready to claim.
        if (settings.get(ClaimRepository.dailyRevenueKey(), 0) != 0) {
            claimDaily.visibility = View.VISIBLE
            notReadyText.visibility = View.GONE
        } else {
            claimDaily.visibility = View.GONE
            notReadyText.visibility = View.VISIBLE
            if (settings.get(ClaimRepository.membersCountKey(), 0) == 0) {
                // This text is set only when there are no members; otherwise notReadyText keeps
                // its current text.
                notReadyText.text = "No members in your pool.\nInvite someone first!"
            }
        }
    }

    companion object {
        /**
         * Returns the day of year for the current time in the default time zone, which is compared
         * with the value stored under lastDayKey.
         */
        fun getDayOfYear(): Int {
            val gc = Calendar.getInstance()
            gc.timeInMillis = System.currentTimeMillis()
            return gc.get(Calendar.DAY_OF_YEAR)
        }
    }
}
