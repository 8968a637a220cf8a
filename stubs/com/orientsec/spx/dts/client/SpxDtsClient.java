/*
 * Stand-in for the trading system's DTS client library, which is not to be had here.
 */
package com.orientsec.spx.dts.client;

import com.orientsec.spx.dts.message.trade.MsgFundDetailQuery;
import com.orientsec.spx.dts.message.trade.result.MsgFundDetailQueryResult;
import com.orientsec.spx.dts.message.transfer.MsgTransfer;
import com.orientsec.spx.dts.message.transfer.result.MsgTransferResult;

public interface SpxDtsClient {

    MsgFundDetailQueryResult sendMessage(MsgFundDetailQuery message);

    MsgTransferResult sendMessage(MsgTransfer message);
}
