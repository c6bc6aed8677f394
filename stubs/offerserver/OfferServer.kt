// Stands in for the offer wall's server behind mo.offers.lib (R.string.offers_url), which cannot be had.
// A small working in-memory replacement on 127.0.0.1 (default port 8766), plain JDK com.sun.net.httpserver:
//   GET  /                      the host pair "imagesHost,apiHost" (AppConverter.getHosts)
//   GET  /api/offers?app=PKG    the offers in AppConverter's record format, the asking app itself left out
//   GET  /images/PKG.png        each offer's icon, a small PNG made here
//   POST /api/install?device=D&package=PKG   the offer's reward the first time a device reports it, then 0
package offerserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object OfferServer {

    /** name, package, price (the reward), description, icon colour */
    private class Offer(val name: String, val pkg: String, val price: Int, val description: String, val rgb: Int)

    private val offers = listOf(
            Offer("Coin Quest", "com.example.coinquest", 300, "Reach level 5", 0xF7931A),
            Offer("Puzzle Mine", "com.example.puzzlemine", 500, "Solve 10 puzzles", 0x2E86DE),
            Offer("Block Runner", "com.example.blockrunner", 150, "Run 1 km", 0x27AE60))
    private val reported = HashSet<String>()
    private var server: HttpServer? = null

    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.firstOrNull()?.toInt() ?: 8766
        start(port)
        println("Offers server stand-in on http://127.0.0.1:$port/")
    }

    /** Starts once; a port already taken (e.g. by this server loaded by another class loader) is left as it is. */
    @Synchronized
    fun start(port: Int = 8766) {
        if (server != null) return
        try {
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
                createContext("/") { handle(it) }
                start()
            }
        } catch (e: BindException) {
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val params = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val host = "http://" + exchange.requestHeaders.getFirst("Host")
        val offer = offers.find { path == "/images/${it.pkg}.png" || it.pkg == params["package"] }
        val body: ByteArray? = when {
            path == "/" -> "$host/images/,$host/api/".toByteArray()
            path == "/api/offers" -> offers.filter { it.pkg != params["app"] }
                    .joinToString("||@\\|/@||") { listOf(it.name, it.pkg, it.pkg + ".png", it.price, it.description).joinToString("+|-|+") }
                    .toByteArray()
            path.startsWith("/images/") && offer != null -> png(offer.rgb)
            path == "/api/install" && exchange.requestMethod == "POST" && offer != null ->
                synchronized(this) { (if (reported.add(params["device"] + "|" + offer.pkg)) offer.price else 0).toString().toByteArray() }
            else -> null
        }
        exchange.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
        exchange.responseBody.use { if (body != null) it.write(body) }
    }

    /** A 16x16 PNG of one colour. */
    private fun png(rgb: Int): ByteArray {
        val size = 16
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0)
            repeat(size) { raw.write(rgb shr 16 and 0xFF); raw.write(rgb shr 8 and 0xFF); raw.write(rgb and 0xFF) }
        }
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { it.write(raw.toByteArray()) }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk(out, "IHDR", byteArrayOf(0, 0, 0, size.toByte(), 0, 0, 0, size.toByte(), 8, 2, 0, 0, 0))
        chunk(out, "IDAT", pixels.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val crc = CRC32()
        crc.update(type.toByteArray())
        crc.update(data)
        int(out, data.size)
        out.write(type.toByteArray())
        out.write(data)
        int(out, crc.value.toInt())
    }

    private fun int(out: ByteArrayOutputStream, v: Int) {
        for (shift in intArrayOf(24, 16, 8, 0)) out.write(v shr shift and 0xFF)
    }
}
