/*
 * Running totals for one transfer: the amount available, the total ratio, how much ratio and
 * amount has been transferred so far, and the partition numbers involved. The numbers start at
 * zero, and plain setters update them.
 */
package com.gartevia.biz.fundtransfer.entity;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public class TransferInfo {
    private BigDecimal availableAmount = BigDecimal.ZERO;
    private int totalRatio = 0;
    /**
     * Compared against totalRatio to track progress. For example, 40 of 100 means partitions
     * weighing 40 have been handled.
     */
    private int transferedRatio = 0;
    private BigDecimal transferedAmount = BigDecimal.ZERO;
    /**
     * Package-private and without a setter. The getter returns the live set, so callers add
     * partitions to it directly, and duplicates are dropped by the set.
     */
    Set<Integer> partitions = new HashSet<>();

    public Set<Integer> getPartitions() {
        return partitions;
    }

    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(BigDecimal availableAmount) {
        this.availableAmount = availableAmount;
    }

    public int getTotalRatio() {
        return totalRatio;
    }

    public void setTotalRatio(int totalRatio) {
        this.totalRatio = totalRatio;
    }

    public int getTransferedRatio() {
        return transferedRatio;
    }

    public void setTransferedRatio(int transferedRatio) {
        this.transferedRatio = transferedRatio;
    }

    public BigDecimal getTransferedAmount() {
        return transferedAmount;
    }

    public void setTransferedAmount(BigDecimal transferedAmount) {
        this.transferedAmount = transferedAmount;
    }
}
