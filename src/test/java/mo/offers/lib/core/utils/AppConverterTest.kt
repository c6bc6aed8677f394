/*
 * Checks AppConverter.INSTANCE against offer text built here: parsed fields, a record with a
 * non-numeric price, empty input and the host pair.
 */
package mo.offers.lib.core.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppConverterTest {

    /**
     * Joins name, package, icon, price and description with "+|-|+" for each record, then joins
     * the records with the second separator.
     */
    private fun records(vararg prices: String) = prices.mapIndexed { i, price ->
        listOf("App $i", "pkg.app$i", "app$i.png", price, "Task $i").joinToString("+|-|+")
    }.joinToString("||@\\|/@||")

    @Test
    fun convertSkipsABadPriceAndReadsNothingFromEmptyInput() {
        val apps = AppConverter.INSTANCE.convert(records("300", "150"))
        assertEquals(listOf("App 0", "App 1"), apps.map { it.appName })
        with(apps[0]) {
            assertEquals(listOf<Any?>("pkg.app0", "app0.png", 300, "Task 0", true, true),
                    listOf(appPackage, appIcon, appPrice, appDescription, show, sendInstalled))
        }
        // The record priced "lots" is dropped but its neighbours stay, so the names jump from App
        // 0 to App 2.
        assertEquals(listOf("App 0", "App 2"), AppConverter.INSTANCE.convert(records("300", "lots", "5")).map { it.appName })
        assertTrue(AppConverter.INSTANCE.convert("").isEmpty())
    }

    @Test
    fun getHostsSplitsOnAComma() {
        assertEquals(Pair("http://img/", "http://api/"), AppConverter.INSTANCE.getHosts("http://img/,http://api/"))
        // Without a comma, both hosts come back empty.
        assertEquals(Pair("", ""), AppConverter.INSTANCE.getHosts("http://img/"))
    }
}
