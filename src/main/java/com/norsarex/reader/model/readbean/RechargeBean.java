/*
 * Holds one purchase order record as an immutable value. The class is final, every field is final
 * and set once in the constructor, and there are no setters, so changing a record means building a
 * new instance. Fields are public, so the getters and direct field access return the same values.
 * Times are kept as Strings and state codes as ints, and nothing here parses or checks them.
 */
package com.norsarex.reader.model.readbean;

public final class RechargeBean {

    public final String google_order_id;
    public final int purchase_type;
    public final String developer_pay_load;
    public final int consumption_state;
    public final int purchase_state;
    public final String purchase_time;
    public final String kind;
    public final String user_id;
    public final String order_number;
    public final String product_id;
    public final int order_status;
    public final String token;
    public final String create_time;

    /**
     * Arguments map one-to-one onto the fields in declaration order. purchase_type,
     * consumption_state and purchase_state are adjacent ints and most other parameters are
     * Strings, so a swapped pair compiles without error.
     */
    public RechargeBean(String google_order_id, int purchase_type, String developer_pay_load, int consumption_state, int purchase_state, String purchase_time, String kind, String user_id, String order_number, String product_id, int order_status, String token, String create_time) {
        this.google_order_id = google_order_id;
        this.purchase_type = purchase_type;
        this.developer_pay_load = developer_pay_load;
        this.consumption_state = consumption_state;
        this.purchase_state = purchase_state;
        this.purchase_time = purchase_time;
        this.kind = kind;
        this.user_id = user_id;
        this.order_number = order_number;
        this.product_id = product_id;
        this.order_status = order_status;
        this.token = token;
        this.create_time = create_time;
    }

    public final String getCreate_time() {
        return this.create_time;
    }

    public final int getConsumption_state() {
        return this.consumption_state;
    }

    public final String getDeveloper_pay_load() {
        return this.developer_pay_load;
    }

    public final String getGoogle_order_id() {
        return this.google_order_id;
    }

    public final String getKind() {
        return this.kind;
    }

    public final String getOrder_number() {
        return this.order_number;
    }

    public final int getOrder_status() {
        return this.order_status;
    }

    public final String getProduct_id() {
        return this.product_id;
    }

    public final int getPurchase_state() {
        return this.purchase_state;
    }

    public final String getPurchase_time() {
        return this.purchase_time;
    }

    public final int getPurchase_type() {
        return this.purchase_type;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUser_id() {
        return this.user_id;
    }
}
