/*
 * Stand-in for the trading system's DTS client library, which is not to be had here: asks for
 * a customer's available funds in one currency.
 */
package com.orientsec.spx.dts.message.trade;

import com.orientsec.spx.enums.Currency;

public class MsgFundDetailQuery {
    private int partition;
    private String custId;
    private Currency currency;

    public int getPartition() {
        return partition;
    }

    public void setPartition(int partition) {
        this.partition = partition;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
