/*
 * One partition's share of a customer's transfer. It holds its ratio, its available amount, the
 * outcome of the transfer, and the fund-transfer records belonging to it.
 */
package com.gartevia.biz.fundtransfer.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PartitionTransfer {
    /**
     * Partition number, used as the key in CustomerTransfer's map.
     */
    private int partition;
    /**
     * Weight of this partition. CustomerTransfer adds these up for the total ratio.
     */
    private int ratio;

    public PartitionTransfer() {
    }

    public PartitionTransfer(int partition, int ratio) {
        this.partition = partition;
        this.ratio = ratio;
    }

    /**
     * Starts at zero, not null.
     */
    private BigDecimal availableT1 = BigDecimal.ZERO;
    /**
     * Boxed types: status, reason and date stay null until a transfer result is recorded.
     */
    private Byte transferStatus;
    private String transferReason;
    private Long transferDate;
    /**
     * Starts empty, so callers can add records without a null check. The setter replaces the list
     * entirely.
     */
    private List<FundTransfer> listFundTransfer = new ArrayList<>();

    public int getPartition() {
        return partition;
    }

    public void setPartition(int partition) {
        this.partition = partition;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public BigDecimal getAvailableT1() {
        return availableT1;
    }

    public void setAvailableT1(BigDecimal availableT1) {
        this.availableT1 = availableT1;
    }

    public Byte getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(Byte transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getTransferReason() {
        return transferReason;
    }

    public void setTransferReason(String transferReason) {
        this.transferReason = transferReason;
    }

    public Long getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Long transferDate) {
        this.transferDate = transferDate;
    }

    public List<FundTransfer> getListFundTransfer() {
        return listFundTransfer;
    }

    public void setListFundTransfer(List<FundTransfer> listFundTransfer) {
        this.listFundTransfer = listFundTransfer;
    }
}
