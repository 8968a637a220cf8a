package com.gartevia.biz.fundtransfer.entity;

import java.util.List;

/**
 * The ratios to save for one customer: id is the custId that the rows in list belong to.
 */
public class FundTransferParam {
    private String id;
    private List<FundTransfer> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FundTransfer> getList() {
        return list;
    }

    public void setList(List<FundTransfer> list) {
        this.list = list;
    }
}
