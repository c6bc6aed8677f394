// Stands in for the app's own server (accounts, invite codes, pools, invite rewards, withdrawals),
// which cannot be had. A small working in-memory replacement on 127.0.0.1 (default port 8765, the
// app's R.string.server_url), reached by core.c.ServerApi. Plain JDK (com.sun.net.httpserver).
// Wire: form/query parameters in, one JSON object out; a refusal is HTTP 400 with {"error": "..."}.
package appserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Random

object AppServer {

    /** What a code's owner is owed each time someone enters the code. */
    const val INVITE_REWARD = 1000

    private class Account(val username: String, val password: String, val inviteCode: String, val poolId: String) {
        var members = 0
        val pools = ArrayList<String>()
        var usedCode = false
        var rewardOwed = 0
    }

    private class Withdrawal(val username: String, val wallet: String, val amount: Int)

    private val accounts = LinkedHashMap<String, Account>()
    private val withdrawals = ArrayList<Withdrawal>()
    private val random = Random()
    private var server: HttpServer? = null

    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.firstOrNull()?.toInt() ?: 8765
        start(port)
        println("App server stand-in on http://127.0.0.1:$port/")
    }

    /** Starts once; a port already taken (e.g. by this server loaded by another class loader) is left as it is. */
    @Synchronized
    fun start(port: Int = 8765) {
        if (server != null) return
        try {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                createContext("/") { handle(it) }
                start()
            }
        } catch (e: BindException) {
        }
    }

    private fun handle(exchange: HttpExchange) {
        val params = parse(exchange.requestURI.rawQuery) + parse(exchange.requestBody.reader().readText())
        var status = 200
        val reply = try {
            synchronized(this) { answer(exchange.requestURI.path.trim('/'), params) }
        } catch (e: IllegalArgumentException) {
            status = 400
            "\"error\":${quote(e.message.orEmpty())}"
        }
        val bytes = "{$reply}".toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, p: Map<String, String>): String {
        val username = p["username"].orEmpty()
        return when (path) {
            "signup" -> {
                val password = p["password"].orEmpty()
                require(username.isNotEmpty() && password.isNotEmpty()) { "Please fill in all fields!" }
                require(username !in accounts) { "This username is already taken!" }
                val inviteCode = unique("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6) { c -> accounts.values.none { it.inviteCode == c } }
                val poolId = unique("0123456789", 8) { c -> accounts.values.none { it.poolId == c } }
                val account = Account(username, password, inviteCode, poolId)
                accounts[username] = account
                json(account)
            }
            "login" -> {
                val account = accounts[username]
                require(account != null && account.password == p["password"]) { "Wrong username or password!" }
                json(account!!)
            }
            "invite" -> {
                val account = user(username)
                val owner = accounts.values.firstOrNull { it.inviteCode == p["code"] }
                require(owner != null && owner !== account) { "Invite code not found!" }
                require(!account.usedCode) { "You have already entered an invite code!" }
                account.usedCode = true
                owner!!.rewardOwed += INVITE_REWARD
                "\"ok\":true"
            }
            "reward" -> {
                val account = user(username)
                val reward = account.rewardOwed
                account.rewardOwed = 0
                "\"reward\":$reward"
            }
            "pool/join" -> {
                val account = user(username)
                val owner = accounts.values.firstOrNull { it.poolId == p["poolId"] }
                require(owner != null && owner !== account) { "Pool not found!" }
                require(owner!!.poolId !in account.pools) { "You've already joined this pool!" }
                account.pools.add(owner.poolId)
                owner.members++
                "\"ok\":true"
            }
            "withdraw" -> {
                val account = user(username)
                val wallet = p["wallet"].orEmpty()
                val amount = p["amount"]?.toIntOrNull() ?: 0
                require(wallet.isNotEmpty() && amount > 0) { "Invalid withdrawal!" }
                withdrawals.add(Withdrawal(account.username, wallet, amount))
                "\"ok\":true"
            }
            else -> throw IllegalArgumentException("Unknown request: $path")
        }
    }

    private fun user(username: String): Account =
            accounts[username] ?: throw IllegalArgumentException("Unknown user!")

    private fun unique(alphabet: String, length: Int, free: (String) -> Boolean): String =
            generateSequence { (1..length).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("") }
                    .first(free)

    private fun json(a: Account) = "\"username\":${quote(a.username)},\"inviteCode\":${quote(a.inviteCode)}," +
            "\"poolId\":${quote(a.poolId)},\"members\":${a.members},\"pools\":[${a.pools.joinToString(",") { quote(it) }}]"

    private fun quote(s: String) = s.toCharArray().joinToString("", "\"", "\"") { c ->
        if (c == '"' || c == '\\' || c < ' ') "\\u%04x".format(c.toInt()) else c.toString()
    }

    private fun parse(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val kv = it.split('=', limit = 2)
        URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
    }
}
