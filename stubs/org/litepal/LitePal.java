// Stand-in for LitePal (org.litepal): written for this app's calls.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

public class LitePal {
    private LitePal() {
    }

    /** Reads assets/litepal.xml and makes its database the current one. */
    public static void initialize(Context context) {
        Orm.initialize(context);
    }

    /** Switches to another database, e.g. one per user. */
    public static void use(LitePalDB litePalDB) {
        Orm.use(litePalDB);
    }

    /** The first condition is the where clause with '?' placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Orm.updateAll(modelClass, values, conditions);
    }
}
