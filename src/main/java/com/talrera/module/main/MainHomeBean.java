package com.talrera.module.main;

import com.talrera.bean.BaseBean;

/**
 * No setter is declared, so getData returns null unless the field is filled reflectively.
 */
public class MainHomeBean extends BaseBean {
    private MainHomeItem data;

    public class MainHomeItem {
        private String name;
        private String value;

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
