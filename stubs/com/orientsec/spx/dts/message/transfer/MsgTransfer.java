/*
 * Stand-in for the trading system's DTS client library, which is not to be had here: moves an
 * amount of a customer's funds in one direction.
 */
package com.orientsec.spx.dts.message.transfer;

import com.orientsec.spx.dts.enums.DtsTransferDirection;

import java.math.BigDecimal;

public class MsgTransfer {
    private int partition;
    private String custId;
    private BigDecimal amount;
    private DtsTransferDirection transferCategory;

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

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public DtsTransferDirection getTransferCategory() {
        return transferCategory;
    }

    public void setTransferCategory(DtsTransferDirection transferCategory) {
        this.transferCategory = transferCategory;
    }
}
