/*
 * Plain mutable bean with only getters and setters, one per fund account row. saveOrpdate fills
 * the identifying fields and ratio, and a transfer writes back balance, share, status, reason,
 * date and user. Every field is boxed so a column can read null, which the tests rely on: balance,
 * availableT1 and transferDate are null before any transfer and again after clearData.
 */
package com.gartevia.biz.fundtransfer.entity;

import java.math.BigDecimal;

/**
 * One fund account's row: its customer, partition and ratio, and the outcome of its last transfer.
 */
public class FundTransfer {
    private Long id;
    private String custId;
    private String accountId;
    private String currency;
    /**
     * Chooses which trading-system address in spx.url serves this account; in the tests, partition
     * 3 goes to the second server and partition 4 has no address at all.
     */
    private Integer partition;
    /**
     * Percentage of the customer's available funds that goes to this account; it may be null,
     * which allCheck flags. In the tests, a customer whose ratios sum past 100, as 60 + 50, fails
     * every row.
     */
    private Integer ratio;
    /**
     * Available amount read for the customer when the transfer ran; in the tests, A2 shows C001's
     * 1000.00.
     */
    private BigDecimal balance;
    private BigDecimal transferBalance;
    /**
     * This row's share: balance × ratio / 100, e.g. 1000.00 × 70 / 100 = 700.00, kept at scale
     * two.
     */
    private BigDecimal availableT1;
    /**
     * In the tests, -1 means not run (also the value after a save or clearData), 1 means done and
     * 0 means failed.
     */
    private Byte transferStatus;
    /**
     * Empty after success or clearData, the failure text after a failure, and null on a row never
     * transferred.
     */
    private String transferReason;
    private Long transferDate;
    private String transferUser;
    private Long addTime;
    /**
     * Kept from the first save; a later save by another user changes only updateUser.
     */
    private String addUser;
    private Long updateTime;
    private String updateUser;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getPartition() {
        return partition;
    }

    public void setPartition(Integer partition) {
        this.partition = partition;
    }

    public Integer getRatio() {
        return ratio;
    }

    public void setRatio(Integer ratio) {
        this.ratio = ratio;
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

    public String getTransferUser() {
        return transferUser;
    }

    public void setTransferUser(String transferUser) {
        this.transferUser = transferUser;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
