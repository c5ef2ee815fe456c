package com.ixsazo.neo_user.data;

/**
 * One order status the order list can filter by.
 */
public class OrderStateData {
    private String statusId;
    private String statusName;

    public String getStatusId() {
        return this.statusId;
    }

    public String getStatusName() {
        return this.statusName;
    }
}
