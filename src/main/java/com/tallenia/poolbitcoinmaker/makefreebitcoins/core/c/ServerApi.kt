/*
 * Talks to the app's server. Each public method names an endpoint and its form fields and passes
 * them to call, which posts them on a new thread and then returns to the main looper to run a
 * callback. Replies to signup and login are parsed into an Account, and saveTo writes that Account
 * into ClaimRepository.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/** What the server returns for an account: what the app stores on sign-up and log-in. */
class Account(val username: String, val inviteCode: String, val poolId: String, val members: Int,
              val pools: List<String>) {

    /**
     * Members are stored under membersCountKey, which poolRewardKey also returns. The pools list
     * is not stored.
     */
    fun saveTo(repository: ClaimRepository, deviceId: String) {
        repository.put(ClaimRepository.usernameKey(), username)
        repository.put(ClaimRepository.inviteCodeKey(), inviteCode)
        repository.put(ClaimRepository.poolIdKey(), poolId)
        repository.put(ClaimRepository.membersCountKey(), members)
        repository.put(ClaimRepository.deviceIdKey(), deviceId)
    }
}

/**
 * The client of the app's server (R.string.server_url): form parameters posted over plain HTTP on a
 * background thread, one JSON object back ({"error": "..."} when refused); callbacks run on the
 * main thread.
 */
class ServerApi(private val context: Context) {

    /**
     * Each path is appended directly to this string, so the string must end with a slash for
     * "signup" to become its own path segment.
     */
    private val baseUrl = context.getString(R.string.server_url)

    fun signup(username: String, password: String, deviceId: String,
               onSuccess: (Account) -> Unit, onError: (String) -> Unit) {
        call("signup", mapOf("username" to username, "password" to password, "deviceId" to deviceId),
                { onSuccess(account(it)) }, onError)
    }

    fun login(username: String, password: String, onSuccess: (Account) -> Unit, onError: (String) -> Unit) {
        call("login", mapOf("username" to username, "password" to password), { onSuccess(account(it)) }, onError)
    }

    fun useInviteCode(username: String, code: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        call("invite", mapOf("username" to username, "code" to code), { onSuccess() }, onError)
    }

    fun checkInviteReward(username: String, deviceId: String, onReward: (Int) -> Unit, onError: (String) -> Unit) {
        call("reward", mapOf("username" to username, "deviceId" to deviceId), { onReward(it.getInt("reward")) }, onError)
    }

    fun joinPool(poolId: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Reads the saved username rather than taking one as a parameter; it is empty if no
        // account was saved.
        val username = ClaimRepository(context).get(ClaimRepository.usernameKey(), "")
        call("pool/join", mapOf("username" to username, "poolId" to poolId), { onSuccess() }, onError)
    }

    fun withdraw(username: String, wallet: String, amount: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        call("withdraw", mapOf("username" to username, "wallet" to wallet, "amount" to amount.toString()),
                { onSuccess() }, onError)
    }

    /**
     * This runs inside the main-thread callback, outside call's try block. A reply missing any of
     * these fields therefore throws a JSONException there instead of reaching onError.
     */
    private fun account(json: JSONObject): Account {
        val pools = json.getJSONArray("pools")
        return Account(json.getString("username"), json.getString("inviteCode"), json.getString("poolId"),
                json.getInt("members"), (0 until pools.length()).map { pools.getString(it) })
    }

    private fun call(path: String, params: Map<String, String>, onSuccess: (JSONObject) -> Unit,
                     onError: (String) -> Unit) {
        // Every call gets its own new thread, with no queue and no way to cancel, so replies may
        // arrive in any order.
        thread {
            val reply = try {
                val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.doOutput = true
                // Only values are URL-encoded, and pairs follow the map's insertion order. For
                // example, withdraw with wallet "a b" and amount 500 sends
                // username=...&wallet=a+b&amount=500.
                connection.outputStream.use { out ->
                    out.write(params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
                            .toByteArray())
                }
                // A status of 400 or above is read from errorStream, so the server's JSON refusal
                // still reaches onError through its "error" key.
                val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
                JSONObject(stream.bufferedReader().use { it.readText() })
            } catch (e: Exception) {
                // Any failure, including no network, a timeout or a body that is not JSON, becomes
                // this single message.
                JSONObject().put("error", "No connection to the server!")
            }
            // Callbacks run on the main looper, so they may update views directly.
            Handler(Looper.getMainLooper()).post {
                if (reply.has("error")) onError(reply.getString("error")) else onSuccess(reply)
            }
        }
    }
}
