/*
 * Registers itself in OffersManager.activity on create and clears that reference on destroy, so
 * background work such as OffersManager.refresh and AppsChecker can redraw the list while it is
 * open. refresh rebuilds the adapter from the shared offers whose show flag is set. Each row
 * decodes appIcon from Base64 into a bitmap and shows the price with the currency taken from the
 * intent extra.
 */
package mo.offers.lib.ui

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import mo.offers.lib.R
import mo.offers.lib.core.managers.OffersManager
import mo.offers.lib.data.App
import java.lang.ref.WeakReference

/** Lists the shown offers (icon, name, price); tapping one opens its store page. */
class OffersActivity : Activity() {

    /**
     * Created in onCreate; refresh reads it, so refresh must not run before onCreate.
     */
    private lateinit var adapter: ArrayAdapter<App>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offers_activity)
        // A missing extra gives "", so a price of 50 reads "50 " with a trailing space.
        val currency = intent.getStringExtra(CURRENCY).orEmpty()
        adapter = object : ArrayAdapter<App>(this, R.layout.offer_item) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Rows are reused, so every field, the icon included, is set on each call to keep
                // a recycled row from showing old values.
                val view = convertView ?: layoutInflater.inflate(R.layout.offer_item, parent, false)
                val app = getItem(position)!!
                view.findViewById<TextView>(R.id.offerName).text = app.appName
                view.findViewById<TextView>(R.id.offerPrice).text = "${app.appPrice} $currency"
                // Until its icon is loaded appIcon is a path, which is no Base64.
                val icon = try { Base64.decode(app.appIcon, Base64.DEFAULT) } catch (e: Exception) { null }
                // decodeByteArray gives null for bytes that are no image, and a null bitmap leaves
                // the icon empty.
                view.findViewById<ImageView>(R.id.offerIcon).setImageBitmap(icon?.let { BitmapFactory.decodeByteArray(it, 0, it.size) })
                return view
            }
        }
        val list = findViewById<ListView>(R.id.offersList)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adapter.getItem(position)!!.appPackage)))
        }
        // Set after the adapter exists, so a refresh posted from another thread finds it ready;
        // the refresh below shows any offers already loaded.
        OffersManager.activity = WeakReference(this)
        refresh()
    }

    /**
     * Touches the adapter, so it must run on the main thread; OffersManager.refresh posts it
     * through runOnUiThread.
     */
    fun refresh() {
        adapter.clear()
        adapter.addAll(OffersManager.shared.apps.filter { it.show })
    }

    override fun onDestroy() {
        OffersManager.activity = null
        super.onDestroy()
    }

    companion object {
        const val CURRENCY = "currency"
    }
}
