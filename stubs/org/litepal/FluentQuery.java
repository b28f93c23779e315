// Stand-in for LitePal (org.litepal): written for this app's calls.
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String orderBy;
    private String limit;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** SQL order-by clause, e.g. "time desc". */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Orm.find(modelClass, conditions, orderBy, limit);
    }
}
