package mo.offers.lib.core.managers

/** The indices of the icons loaded since the offer wall last opened, and whether offers arrived. */
object OneTimeManager {
    val loadedIcons: MutableSet<Int> = mutableSetOf()
    var appsLoaded = false
}
