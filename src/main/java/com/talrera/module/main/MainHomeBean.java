/*
 * Holds a response whose data field is one item with a name, a value and a reservation state. Each
 * is kept as a string and exposed only through getters.
 */
package com.talrera.module.main;

import com.talrera.bean.BaseBean;

public class MainHomeBean extends BaseBean {
    private MainHomeItem data;

    public class MainHomeItem {
        private String name;
        private String value;
        /** "true" while the account holds a reservation for the box. */
        private String reserveState;

        public String getReserveState() {
            return reserveState;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public MainHomeItem getData() {
        return data;
    }
}
