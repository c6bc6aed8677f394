package mo.offers.lib.data

/** One offer of the wall; appIcon holds the icon's path on the images host until it is loaded, then its Base64 PNG. */
class App(
    var appName: String?,
    var appPackage: String?,
    var appIcon: String?,
    var appPrice: Int,
    var appDescription: String,
    var show: Boolean,
    var sendInstalled: Boolean
)
