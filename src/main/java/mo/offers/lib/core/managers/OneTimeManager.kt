package mo.offers.lib.core.managers

/** What is loaded once per process: the indices of loaded icons and whether offers arrived. */
object OneTimeManager {
    val loadedIcons: MutableSet<Int> = mutableSetOf()
    var appsLoaded = false
}
