/*
 * Stand-in for the trading system's DTS client library, which is not to be had here: the answer
 * to a transfer, successFlag Y, or N with an error code and message.
 */
package com.orientsec.spx.dts.message.transfer.result;

public class MsgTransferResult {
    private final String successFlag;
    private final String errorCode;
    private final String errorMessage;

    public MsgTransferResult(String successFlag, String errorCode, String errorMessage) {
        this.successFlag = successFlag;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "MsgTransferResult[successFlag=" + successFlag + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + "]";
    }
}
