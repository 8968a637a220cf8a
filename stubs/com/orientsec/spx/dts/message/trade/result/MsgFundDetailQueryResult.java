/*
 * Stand-in for the trading system's DTS client library, which is not to be had here: the answer
 * to a fund query, successFlag Y with the available amount, or N.
 */
package com.orientsec.spx.dts.message.trade.result;

import java.math.BigDecimal;

public class MsgFundDetailQueryResult {
    private final String successFlag;
    private final BigDecimal availableAmount;

    public MsgFundDetailQueryResult(String successFlag, BigDecimal availableAmount) {
        this.successFlag = successFlag;
        this.availableAmount = availableAmount;
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    @Override
    public String toString() {
        return "MsgFundDetailQueryResult[successFlag=" + successFlag + ", availableAmount=" + availableAmount + "]";
    }
}
