/*
 * Parses a delimited text payload into App objects and splits a host string into two parts.
 * convert splits the data into records, splits each record into fields, and builds an App from the
 * first five fields, with the fourth read as an integer price. getHosts splits on a comma and
 * returns the first two pieces, or two empty strings when there are fewer than two. The class is a
 * singleton reached through INSTANCE.
 */
package mo.offers.lib.core.utils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mo.offers.lib.data.App;

public final class AppConverter {
    /**
     * Both separators are matched literally by StringsKt.split, not as regex, so the pipe and
     * backslash characters have no special meaning.
     */
    private static final String APP_DATA_SPLITTER = "+|-|+";
    private static final String APP_SPLITTER = "||@\\|/@||";
    private static final String HOST_SPLITTER;
    public static final AppConverter INSTANCE;

    private AppConverter() {
    }

    public final List<App> convert(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        List<App> apps = new ArrayList<>();
        // Empty input returns an empty list without splitting.
        if (data.length() == 0) {
            return apps;
        } else {
            try {
                List<String> records = StringsKt.split(data, new String[]{APP_SPLITTER}, false, 0);
                Iterable<Integer> indices = CollectionsKt.getIndices(records);
                List<List<String>> splitApps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator iterator = indices.iterator();

                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    splitApps.add(StringsKt.split(records.get(index), new String[]{APP_DATA_SPLITTER}, false, 0));
                }

                iterator = splitApps.iterator();

                // A record with fewer than five fields or a non-integer price is skipped; the
                // records around it are still read.
                while (iterator.hasNext()) {
                    List singleAppData = (List) iterator.next();
                    try {
                        // Fields 0 to 4 are passed to the constructor in order, and any extra
                        // fields are ignored. Both flags start true, so parsed apps begin shown.
                        apps.add(new App((String) singleAppData.get(0), (String) singleAppData.get(1), (String) singleAppData.get(2), Integer.parseInt((String) singleAppData.get(3)), (String) singleAppData.get(4), true, true));
                    } catch (Exception e) {
                        System.out.println("EXCEPTION: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                System.out.println("EXCEPTION: " + e.getMessage());
            }

            return apps;
        }
    }

    public final String getHOST_SPLITTER() {
        return HOST_SPLITTER;
    }

    public final Pair<String, String> getHosts(String hostStr) {
        Intrinsics.checkParameterIsNotNull(hostStr, "hostStr");
        Pair<String, String> returnValue;
        try {
            // For "a,b,c" this gives ("a","b"). For "a", get(1) throws and the catch returns
            // ("","").
            returnValue = new Pair<>(StringsKt.split(hostStr, new String[]{HOST_SPLITTER}, false, 0).get(0), StringsKt.split(hostStr, new String[]{HOST_SPLITTER}, false, 0).get(1));
        } catch (Exception e) {
            returnValue = new Pair<>("", "");
        }

        return returnValue;
    }

    static {
        INSTANCE = new AppConverter();
        // Assigned after INSTANCE is created. That order is harmless because HOST_SPLITTER is only
        // read when a method is called.
        HOST_SPLITTER = ",";
    }
}
