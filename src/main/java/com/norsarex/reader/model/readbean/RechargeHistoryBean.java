/*
 * Holds one recharge history entry as an immutable value: a final class whose final fields are
 * assigned once in the constructor and read through getters. Amounts and balances stay as Strings
 * exactly as given, so any sum or comparison needs the caller to parse them first.
 */
package com.norsarex.reader.model.readbean;

public final class RechargeHistoryBean {

    /**
     * Declared as an int, while the type field holds a String.
     */
    public static final int TYPE_RECHARGE = 1;

    public final String id;
    public final String user_id;
    public final String recharge_id;
    public final String money_add;
    public final String gold_number;
    public final String give_number;
    public final String current_gold;
    public final String type;
    public final String create_date;
    public final String update_date;

    /**
     * @param id             充值id
     * @param user_id        用户id
     * @param recharge_id    充值购买的id
     * @param money_add      充值获得金额
     * @param gold_number    充值获得蜜蜂币
     * @param give_number    赠送蜜蜂币
     * @param current_gold   充值当前账户蜜蜂币
     * @param type           类型
     * @param create_date    创建时间
     * @param update_date    修改时间
     */
    public RechargeHistoryBean(String id, String user_id, String recharge_id, String money_add, String gold_number, String give_number, String current_gold, String type, String create_date, String update_date) {
        // All ten arguments are Strings assigned in parameter order, so the compiler cannot catch
        // two swapped values.
        this.id = id;
        this.user_id = user_id;
        this.recharge_id = recharge_id;
        this.money_add = money_add;
        this.gold_number = gold_number;
        this.give_number = give_number;
        this.current_gold = current_gold;
        this.type = type;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    public final String getCreate_date() {
        return this.create_date;
    }

    public final String getCurrent_gold() {
        return this.current_gold;
    }

    public final String getGive_number() {
        return this.give_number;
    }

    public final String getGold_number() {
        return this.gold_number;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMoney_add() {
        return this.money_add;
    }

    public final String getRecharge_id() {
        return this.recharge_id;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUpdate_date() {
        return this.update_date;
    }

    public final String getUser_id() {
        return this.user_id;
    }
}
