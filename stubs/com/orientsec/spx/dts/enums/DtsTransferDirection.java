/*
 * Stand-in for the trading system's DTS client library, which is not to be had here.
 */
package com.orientsec.spx.dts.enums;

public enum DtsTransferDirection {
    BANK_TO_TRADING_SYSTEM
}
