package com.talrera.emotion;

import java.util.List;

/**
 * 把一个表情包的表情按页切分，页码从 1 开始。
 */
public class PageModel<T> {

    /** 普通表情一页 3 行 7 列。 */
    private static final int DEFAULT_PAGE_SIZE = 21;

    private final List<T> items;
    private final int pageSize;

    public PageModel(List<T> items) {
        this(items, DEFAULT_PAGE_SIZE);
    }

    public PageModel(List<T> items, int pageSize) {
        this.items = items;
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        return (items.size() + pageSize - 1) / pageSize;
    }

    /** 第 page 页（从 1 开始）的表情。 */
    public List<T> getPages(int page) {
        int from = (page - 1) * pageSize;
        return items.subList(from, Math.min(from + pageSize, items.size()));
    }
}
