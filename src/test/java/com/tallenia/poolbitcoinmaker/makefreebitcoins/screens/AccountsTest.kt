/*
 * Robolectric tests drive StartActivity's sign-up, promo-code and login dialogs against the local
 * AppServer, then check what ends up in ClaimRepository, AppSettings and the pool database. Before
 * every test, setUp starts the server and gives the device an ANDROID_ID. The signup helper
 * creates accounts directly through ServerApi and blocks with await until its callback fires. The
 * click helper idles the main looper after each click, so dialogs and activity starts posted by
 * the click exist before the next assertion. State is read back through fresh ClaimRepository and
 * AppSettings instances built on the shared test application.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import com.tallenia.poolbitcoinmaker.makefreebitcoins.await
import android.os.Looper
import android.provider.Settings
import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import appserver.AppServer
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Account
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    /**
     * A getter rather than a stored value, so every access returns the application of the test
     * that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a new ClaimRepository on each access; the assertions rely on it reading the same
     * stored values the activities write.
     */
    private val repo get() = ClaimRepository(app)

    @Before
    fun setUp() {
        // Runs before every test so that ServerApi calls made by the helpers and by the activities
        // get an answer on port 8765.
        AppServer.start(8765)
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }


    /**
     * The System.nanoTime() suffix keeps usernames unique across tests and repeated runs, so
     * signup never meets an existing name. The success callback sets account, which ends the
     * await; the failure callback fails the test. The device id "device-2" differs from the
     * "device-1" that setUp stores.
     */
    private fun signup(prefix: String): Account {
        var account: Account? = null
        ServerApi(app).signup(prefix + System.nanoTime(), "pw", "device-2", { account = it }, { fail(it) })
        await { account != null }
        return account!!
    }

    /**
     * Dialogs are looked up by tag in the support fragment manager; the result is null while no
     * dialog with that tag is added.
     */
    private fun StartActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Idling the main looper runs the handlers the click posted, so any dialog or activity start
     * it triggers is in place when the call returns.
     */
    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * StartActivity finishing is the signal that it has handed off; nextStartedActivity then has
     * to be the MainActivity intent.
     */
    private fun assertOpenedMain(start: StartActivity) {
        await { start.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }

    @Test
    fun signUpThenEnterAnotherUsersCode() {
        // An existing account whose invite code the new user enters in the promo-code dialog.
        val owner = signup("owner")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        start.window.decorView.click(R.id.register)
        val name = "new" + System.nanoTime()
        with(start.dialog("signup")!!.view!!) {
            type(R.id.username, name)
            type(R.id.password, "secret")
            click(R.id.signup)
        }
        // A successful sign-up replaces the "signup" dialog with the "promocode" one, and by then
        // the username and a non-empty invite code are stored.
        await { start.dialog("promocode") != null }
        assertEquals(name, repo.get(ClaimRepository.usernameKey(), ""))
        assertTrue(repo.get(ClaimRepository.inviteCodeKey(), "").isNotEmpty())
        with(start.dialog("promocode")!!.view!!) {
            type(R.id.code, owner.inviteCode)
            click(R.id.enter)
        }
        assertOpenedMain(start)
        // Entering another user's code leaves the new user with 2000 coins.
        assertEquals(2000, AppSettings(app).getCoins())
        // The owner's next MainActivity credits the invite reward; the server then owes nothing more.
        repo.clear()
        // Clearing the account and coins and then storing only the owner's username makes the next
        // MainActivity run as the owner with a zero-based balance check.
        AppSettings(app).reset()
        repo.put(ClaimRepository.usernameKey(), owner.username)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        await { AppSettings(app).getCoins() == AppServer.INVITE_REWARD }
        // -1 marks "no answer yet" so await can tell when the callback has run. The second check
        // returning 0 shows the reward is paid out only once.
        var again = -1
        ServerApi(app).checkInviteReward(owner.username, "", { again = it }, { fail(it) })
        await { again >= 0 }
        assertEquals(0, again)
    }

    @Test
    fun logInWithWrongThenRightPassword() {
        val owner = signup("owner")
        val user = signup("user")
        // Stores the user as signed in so joinPool acts for them. The repository is then cleared
        // so StartActivity offers login instead of going straight to main.
        repo.put(ClaimRepository.usernameKey(), user.username)
        var joined = false
        ServerApi(app).joinPool(owner.poolId, { joined = true }, { fail(it) })
        await { joined }
        repo.clear()

        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        start.window.decorView.click(R.id.login)
        val login = start.dialog("login")!!.view!!
        login.type(R.id.username, user.username)
        login.type(R.id.password, "wrong")
        login.click(R.id.login)
        // A wrong password shows a "message" dialog while the login dialog stays open, which is
        // why the same view is typed into again.
        await { start.dialog("message") != null }
        assertEquals("Wrong username or password!",
                start.dialog("message")!!.dialog!!.findViewById<TextView>(R.id.message).text.toString())
        login.type(R.id.password, "pw")
        login.click(R.id.login)
        assertOpenedMain(start)
        // A successful login restores the user's invite code from the server and refills the local
        // pool table with the pool joined above.
        assertEquals(user.inviteCode, repo.get(ClaimRepository.inviteCodeKey(), ""))
        val pools = (app as MyApplication).mainModule.providePoolDatabase().getPoolDao().getAll()
        assertEquals(listOf(owner.poolId), pools.map { it.poolId() })
    }

    @Test
    fun firstStartStoresThatItRanAndToday() {
        // No activity is built in this test; both values have to be stored once the test
        // application has started.
        assertFalse(repo.getBoolean(ClaimRepository.firstLaunch, true))
        assertEquals(PoolActivity.getDayOfYear(), repo.get<Int>(ClaimRepository.dayKey, 0))
    }

    @Test
    fun signedInUserGoesToMain() {
        repo.put(ClaimRepository.usernameKey(), "someone")
        // Only create() is called: with a username stored, StartActivity finishes and opens
        // MainActivity before any dialog is needed.
        assertOpenedMain(Robolectric.buildActivity(StartActivity::class.java).create().get())
    }
}
