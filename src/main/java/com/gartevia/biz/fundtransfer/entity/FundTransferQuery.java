/*
 * Query whose filter keys are limited to the Field enum: account, customer, data status and
 * transfer status.
 */
package com.gartevia.biz.fundtransfer.entity;

import com.gartevia.bos.common.dto.Query;

public class FundTransferQuery extends Query<FundTransferQuery.Field> {
    public static enum Field {
        accountId, custId, dataStatus, transferStatus
    }

}
