/*
 * Per-customer, per-currency aggregate of a balance, an amount to transfer, and the partitions the
 * money is split across. The partitions are keyed by partition number. The total ratio is
 * recomputed from them on each call.
 */
package com.gartevia.biz.fundtransfer.entity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CustomerTransfer {
    private String custId;
    private String currency;

    public CustomerTransfer() {
    }

    public CustomerTransfer(String custId, String currency) {
        this.custId = custId;
        this.currency = currency;
    }

    /**
     * Both amounts start at zero rather than null, so arithmetic on a fresh instance needs no null
     * checks.
     */
    private BigDecimal balance = BigDecimal.ZERO;
    private BigDecimal transferBalance = BigDecimal.ZERO;
    /**
     * Has no setter; callers add to or change partitions through getMapPartition. Putting an
     * existing key replaces that partition.
     */
    private Map<Integer, PartitionTransfer> mapPartition = new HashMap<>();

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getTransferBalance() {
        return transferBalance;
    }

    public void setTransferBalance(BigDecimal transferBalance) {
        this.transferBalance = transferBalance;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Sums the ratio of every partition. For example, partitions with ratios 30 and 70 give 100,
     * and an empty map gives 0.
     */
    public int getTotalRatio() {
        int totalRatio = 0;
        for (PartitionTransfer pt : mapPartition.values()) {
            totalRatio += pt.getRatio();
        }
        return totalRatio;
    }

    public Map<Integer, PartitionTransfer> getMapPartition() {
        return mapPartition;
    }

}
