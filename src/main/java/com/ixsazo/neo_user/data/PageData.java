package com.ixsazo.neo_user.data;

import java.util.List;

/**
 * One page of a paged list reply: the page number, the total item count and this page's items.
 */
public class PageData<T> {
    private int page;
    private int total;
    private List<T> list;

    public int getPage() {
        return this.page;
    }

    public int getTotal() {
        return this.total;
    }

    public List<T> getList() {
        return this.list;
    }
}
