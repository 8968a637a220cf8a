/*
 * Stand-in for the trading system's DTS client library, which is not to be had here.
 */
package com.orientsec.spx.enums;

public enum Currency {
    CNY, USD, HKD
}
