// Stand-in for LitePal (org.litepal): written for this app's calls.
package org.litepal;

import java.util.List;

/** A database configuration: file name, schema version and the entity classes listed for it. */
public class LitePalDB {
    final String dbName;
    final int version;
    final List<String> classNames;

    LitePalDB(String dbName, int version, List<String> classNames) {
        this.dbName = dbName;
        this.version = version;
        this.classNames = classNames;
    }

    /** The configuration of assets/litepal.xml under another database name. */
    public static LitePalDB fromDefault(String dbName) {
        LitePalDB base = Orm.defaultConfig();
        return new LitePalDB(dbName, base.version, base.classNames);
    }
}
