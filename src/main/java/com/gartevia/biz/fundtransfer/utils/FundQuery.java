/*
 * Wraps one shared DTS client for a customer fund-detail query and a bank-to-trading-system
 * transfer. init parses a JSON partition map into an SpxConfig and builds the client that both
 * calls use. Each call builds a message, logs it, sends it, then logs and returns the result.
 */
package com.gartevia.biz.fundtransfer.utils;

import com.alibaba.fastjson.JSON;
import com.orientsec.spx.dts.client.SpxDtsClient;
import com.orientsec.spx.dts.client.impl.SpxDtsClientImpl;
import com.orientsec.spx.dts.enums.DtsTransferDirection;
import com.orientsec.spx.dts.message.trade.MsgFundDetailQuery;
import com.orientsec.spx.dts.message.trade.result.MsgFundDetailQueryResult;
import com.orientsec.spx.dts.message.transfer.MsgTransfer;
import com.orientsec.spx.dts.message.transfer.result.MsgTransferResult;
import com.orientsec.spx.enums.Currency;
import com.orientsec.spx.util.SpxConfig;

import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FundQuery {

    private static Logger logger = LoggerFactory.getLogger(FundQuery.class);
    /**
     * Stays null until init runs, so queryFund and transferFund throw NullPointerException if
     * called first.
     */
    private static SpxDtsClient client = null;

    public static MsgFundDetailQueryResult queryFund(String custId,String currency,String url) {
        logger.info("客户资金查询：{}", "客户号：" + custId );

        MsgFundDetailQuery query = new MsgFundDetailQuery();
        // The query always targets partition 1, unlike transferFund, which takes its partition
        // from the caller.
        query.setPartition(1);
        query.setCustId(custId);//客户代码
        query.setCurrency(Currency.valueOf(currency));

        logger.info("调用客户资金查询条件：{}", query.toString());
        MsgFundDetailQueryResult msgFund = client.sendMessage(query);
        logger.info("调用客户资金查询完成{}", msgFund.toString());
        return  msgFund;


    }

    public static MsgTransferResult transferFund(String  custId,int partition,BigDecimal availableT1,String url) {

        logger.info("客户资金转账：{}", "客户号：" + custId + "；分区号：" + partition+"；金额：" + availableT1);
        MsgTransfer order = new MsgTransfer();
        order.setPartition(partition);
        order.setCustId(custId);//客户代码
        order.setAmount(availableT1);//金额
        // The direction is fixed, so this method only moves funds from bank to trading system, and
        // it sends the amount on unchecked.
        order.setTransferCategory(DtsTransferDirection.BANK_TO_TRADING_SYSTEM);
        logger.info("调用客户资金转账条件：{}", order.toString());
        MsgTransferResult msgFund = client.sendMessage(order);
        logger.info("调用客户资金转账完成{}", msgFund.toString());
        return msgFund;
    }

    public static SpxConfig init(String url) {
        logger.info("获取到的spx.uri地址是:" + url);
        SpxConfig config = new SpxConfig();
        // The argument is a JSON object, not a URI: each key must be a numeric string and each
        // value a string, so {"1":"a"} maps partition 1 to "a"; a non-numeric key throws
        // NumberFormatException.
        Map map = JSON.parseObject(url, Map.class);
        map.forEach((k, v) -> config.getPartitionMap().put(Integer.valueOf((String) k), (String) v));
        System.out.println(config.getPartitionMap());
        // Each init call replaces the shared client, so later queries and transfers use the newest
        // config.
        client = new SpxDtsClientImpl(config);
        return config;
    }
}
