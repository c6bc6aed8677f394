/*
 * Writes each App as a JSON object under fixed keys, stores the whole array as one string under
 * "apps" in the private "mo.offers.lib" preferences, and rebuilds the Apps in constructor order on
 * read. Each save replaces the whole stored list.
 */
package mo.offers.lib.core.utils

import android.content.Context
import mo.offers.lib.data.App
import org.json.JSONArray
import org.json.JSONObject

/** The offer list kept across launches, as JSON in SharedPreferences. */
object Storage {

    private fun prefs(context: Context) = context.getSharedPreferences("mo.offers.lib", Context.MODE_PRIVATE)

    fun saveApps(context: Context, apps: List<App>) {
        val array = JSONArray()
        apps.forEach {
            array.put(JSONObject().put("appName", it.appName).put("appPackage", it.appPackage).put("appIcon", it.appIcon)
                    .put("appPrice", it.appPrice).put("appDescription", it.appDescription)
                    .put("show", it.show).put("sendInstalled", it.sendInstalled))
        }
        prefs(context).edit().putString("apps", array.toString()).apply()
    }

    fun getApps(context: Context): List<App> {
        // With nothing saved yet the default "[]" yields an empty list.
        val array = JSONArray(prefs(context).getString("apps", "[]"))
        return (0 until array.length()).map { array.getJSONObject(it) }.map {
            // org.json drops a key whose put value is null, so the nullable fields are read with a
            // null fallback; price, description and both flags use get*, which throws
            // JSONException when the key is absent.
            App(it.optString("appName", null), it.optString("appPackage", null), it.optString("appIcon", null),
                    it.getInt("appPrice"), it.getString("appDescription"), it.getBoolean("show"), it.getBoolean("sendInstalled"))
        }
    }
}
