/*
 * Keeps a process-wide list of offered apps, merges newly received offers into the stored copy,
 * and downloads their icons in the background. renewCached reloads the list from Storage, merges
 * the new entries by package, sorts by price, saves, signals ready, starts the AppsChecker service
 * and then calls loadImages. loadImagesSeq runs on its own thread, replacing each shown app's icon
 * value with Base64 PNG data and recording the app's list index in the OneTimeManager's
 * loaded-icon set. When a pass ends, it saves the list and may schedule another pass. The list,
 * image host and retry count are static, so all instances share them.
 */
package mo.offers.lib.core.managers;

import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import mo.offers.lib.core.services.AppsChecker;
import mo.offers.lib.core.utils.Storage;
import mo.offers.lib.data.App;
import mo.offers.lib.ui.OffersActivity;

public final class AppsManager {
    public static final Companion Companion = new Companion();
    /**
     * Replaced as a whole by renewCached, and its App objects are changed in place by icon loading
     * on background threads.
     */
    private static List<App> apps = new ArrayList<>();
    /**
     * Prefix joined with each app's icon value to form the download URL. It stays empty until set
     * through Companion.
     */
    private static String IMAGES_HOST_URL = "";
    private final Context context;
    /**
     * Number of retry passes left for icon loading. It is static, so every instance shares the
     * budget, and this class only ever decrements it.
     */
    private static int tryOuts = 3;
    private final Function0<Unit> ready;
    private final OneTimeManager oneTimeManager;

    public AppsManager(Context context, Function0<Unit> ready, OneTimeManager oneTimeManager) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(ready, "ready");
        Intrinsics.checkParameterIsNotNull(oneTimeManager, "oneTimeManager");
        this.context = context;
        this.ready = ready;
        this.oneTimeManager = oneTimeManager;
    }

    /**
     * Returns true when the package manager has info for the package. Any exception, including
     * not-found, gives false.
     */
    private final boolean isAppInstalled(String packageName) {
        try {
            this.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Downloads the icons of shown apps that are not loaded yet and stores them as Base64 PNG strings.
    private final void loadImagesSeq(final List<App> appList, final Function0<Unit> onImageLoaded, final Function0<Unit> onRenew) {
        // Arguments are start=true and isDaemon=false, so a new non-daemon thread begins at once
        // and both callbacks run on it, not on the caller's thread.
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            public final Unit invoke() {
                List<App> shownApps = new ArrayList<>();

                for (Iterator<App> iterator = appList.iterator(); iterator.hasNext(); ) {
                    App element = iterator.next();
                    if (element.getShow()) {
                        shownApps.add(element);
                    }
                }

                Iterator<App> shownIterator = shownApps.iterator();

                while (shownIterator.hasNext()) {
                    App app = shownIterator.next();
                    // Loaded icons are tracked by the position that indexOf finds in appList, not
                    // by the App object, so the set only stays accurate while the list keeps its
                    // order.
                    if (!oneTimeManager.getLoadedIcons().contains(appList.indexOf(app))) {
                        try {
                            URL url = new URL(AppsManager.Companion.getIMAGES_HOST_URL() + app.getAppIcon());
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            InputStream iconStream = url.openConnection().getInputStream();
                            try {
                                // BitmapFactory.decodeStream returns null for undecodable data;
                                // the call on null then throws and lands in the catch below,
                                // skipping this icon.
                                BitmapFactory.decodeStream(iconStream).compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            } finally {
                                iconStream.close();
                            }
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            String encodedIcon = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            Intrinsics.checkExpressionValueIsNotNull(encodedIcon, "Base64.encodeToString(byteArray, Base64.DEFAULT)");
                            app.setAppIcon(encodedIcon);
                            // Reached only after download and encoding succeed, so a failed icon
                            // leaves its index out of the set and counts as missing below.
                            oneTimeManager.getLoadedIcons().add(appList.indexOf(app));
                            onImageLoaded.invoke();
                        } catch (Exception e) {
                        }
                    }
                }
                // Runs once per pass after every shown app has been tried, even when every
                // download failed.
                onRenew.invoke();
                reloadFailedIcons(onImageLoaded, onRenew);
                return Unit.INSTANCE;
            }
        });
    }

    private final void reloadFailedIcons(final Function0<Unit> onImageLoaded, final Function0<Unit> onRenew) {
        // Compares the set's size with the size of the whole list, hidden apps included. Only
        // shown apps are ever loaded, so with 5 apps of which 1 is hidden, 4 loads give 4 != 5 and
        // a retry follows until tryOuts reaches zero.
        boolean iconsMissing = oneTimeManager.getLoadedIcons().size() != Companion.getApps().size();
        WeakReference<OffersActivity> activity = OffersManager.Companion.getActivity();
        boolean activityAlive = (activity != null ? activity.get() : null) != null;
        // Retries only when icons are missing, the offers activity is still referenced and alive,
        // and tries remain; starting from 3, at most three extra passes run.
        boolean shouldRetry = iconsMissing & activityAlive & (Companion.getTryOuts() > 0);
        if (shouldRetry) {
            AppsManager.Companion.setTryOuts(Companion.getTryOuts() - 1);
            ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                public final Unit invoke() {
                    try {
                        // A 3-second pause between passes. loadImagesSeq starts its own thread, so
                        // this thread ends right after the call.
                        Thread.sleep(3000L);
                        AppsManager.this.loadImagesSeq(Companion.getApps(), onImageLoaded, onRenew);
                    } catch (Throwable thrown) {
                        // Any exception, including an InterruptedException from sleep, is thrown
                        // on unchanged, ending this thread.
                        throw rethrow(thrown);
                    }
                    return Unit.INSTANCE;
                }

                // Rethrows the exception unchanged without declaring it.
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    // The cast to T is erased at runtime, so checked exceptions pass through
                    // without wrapping. The declared return type lets the caller write throw in
                    // front of the call.
                    throw (T) thrown;
                }
            });
        }

    }

    private final void sortApps(List<App> appList) {
        if (appList.size() > 1) {
            // Sorts highest price first. Integer.compare avoids the overflow that subtracting the
            // prices could cause.
            CollectionsKt.sortWith(appList, new Comparator<App>() {
                public int compare(App first, App second) {
                    return Integer.compare(second.getAppPrice(), first.getAppPrice());
                }
            });
        }
    }

    public final void loadImages(Function0<Unit> onImageLoaded) {
        Intrinsics.checkParameterIsNotNull(onImageLoaded, "onImageLoaded");
        // Here onRenew saves a copy of the list made after the pass, so storage receives any icons
        // that were encoded.
        loadImagesSeq(Companion.getApps(), onImageLoaded, new Function0<Unit>() {
            public final Unit invoke() {
                Storage.INSTANCE.saveApps(context, CollectionsKt.toList(Companion.getApps()));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Rebuilds the shared list from storage and adds each new app unless its package is already
     * present. For a package already present, only the icon, name and price are refreshed.
     */
    public final void renewCached(List<App> newApps, Function0<Unit> onRenew, Function0<Unit> onImageLoaded) {
        Intrinsics.checkParameterIsNotNull(newApps, "newApps");
        Intrinsics.checkParameterIsNotNull(onRenew, "onRenew");
        Intrinsics.checkParameterIsNotNull(onImageLoaded, "onImageLoaded");
        try {
            AppsManager.Companion.setApps(CollectionsKt.toMutableList(Storage.INSTANCE.getApps(this.context)));
            int i = 0;
            for (int size = newApps.size(); i < size; ++i) {
                Iterator<App> iterator = Companion.getApps().iterator();

                App foundItem;
                do {
                    if (!iterator.hasNext()) {
                        foundItem = null;
                        break;
                    }

                    App element = iterator.next();
                    // Matches by package with a null-safe equality check. The scan stops at the
                    // first match, so a duplicate package already in the list is never reached.
                    if (Intrinsics.areEqual(element.getAppPackage(), newApps.get(i).getAppPackage())) {
                        foundItem = element;
                        break;
                    }
                } while (true);

                if (foundItem == null) {
                    // A new offer whose package is already on the device is added hidden, with
                    // sendInstalled cleared.
                    if (isAppInstalled(newApps.get(i).getAppPackage())) {
                        newApps.get(i).setShow(false);
                        newApps.get(i).setSendInstalled(false);
                    }

                    AppsManager.Companion.getApps().add(newApps.get(i));
                } else {
                    // An existing entry keeps its show and sendInstalled flags. Its icon is reset
                    // to the incoming value, replacing any encoded data.
                    foundItem.setAppIcon(newApps.get(i).getAppIcon());
                    foundItem.setAppName(newApps.get(i).getAppName());
                    foundItem.setAppPrice(newApps.get(i).getAppPrice());
                }
            }

            // Sorting happens before icon loading, so the positions loadImagesSeq records match
            // the saved order.
            sortApps(AppsManager.Companion.getApps());
            // An empty newApps leaves the appsLoaded flag unchanged.
            if (!newApps.isEmpty()) {
                this.oneTimeManager.setAppsLoaded(true);
            }

            // Steps run in this order: callback, save, ready, service start, icon loading. An
            // exception at any step silently skips the rest.
            onRenew.invoke();
            Storage.INSTANCE.saveApps(this.context, CollectionsKt.toList(Companion.getApps()));
            this.ready.invoke();
            this.context.startService(new Intent(this.context, AppsChecker.class));
            this.loadImages(onImageLoaded);
        } catch (Exception e) {
        }

    }

    public static final class Companion {
        public final List<App> getApps() {
            return AppsManager.apps;
        }

        public final void setApps(List<App> value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            AppsManager.apps = value;
        }

        public final String getIMAGES_HOST_URL() {
            return AppsManager.IMAGES_HOST_URL;
        }

        public final void setIMAGES_HOST_URL(String value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            AppsManager.IMAGES_HOST_URL = value;
        }

        public final int getTryOuts() {
            return AppsManager.tryOuts;
        }

        public final void setTryOuts(int value) {
            AppsManager.tryOuts = value;
        }

        private Companion() {
        }
    }
}
