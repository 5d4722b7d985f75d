/*
 * Pairs the server's total with this page's orders; both are references that stay null until set,
 * so check before use.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * One page of order/list; records are orders.
 */
public class OrderListBean {
    private Integer total;
    private List<OrderStateBean> records;

    public Integer getTotal() {
        return total;
    }

    public List<OrderStateBean> getRecords() {
        return records;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setRecords(List<OrderStateBean> records) {
        this.records = records;
    }
}
