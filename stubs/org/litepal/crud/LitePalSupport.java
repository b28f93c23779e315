// Stand-in for LitePal (org.litepal): written for this app's calls.
package org.litepal.crud;

import org.litepal.Orm;

/** Base class of the stored entities; each one is a row of the table named after its class. */
public class LitePalSupport {
    /** Row id; 0 while the object is not saved. Read and written by {@link Orm}. */
    private long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the object, or updates its row when it is already saved. */
    public boolean save() {
        return Orm.save(this);
    }

    /** Deletes the object's row; returns the number of rows deleted. */
    public int delete() {
        return Orm.delete(this);
    }
}
