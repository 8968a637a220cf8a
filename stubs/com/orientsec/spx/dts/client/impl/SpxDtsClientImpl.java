/*
 * Stand-in for the trading system's DTS client library, which is not to be had here: sends each
 * message over HTTP, as properties text, to the address of the message's partition.
 */
package com.orientsec.spx.dts.client.impl;

import com.orientsec.spx.dts.client.SpxDtsClient;
import com.orientsec.spx.dts.message.trade.MsgFundDetailQuery;
import com.orientsec.spx.dts.message.trade.result.MsgFundDetailQueryResult;
import com.orientsec.spx.dts.message.transfer.MsgTransfer;
import com.orientsec.spx.dts.message.transfer.result.MsgTransferResult;
import com.orientsec.spx.util.SpxConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class SpxDtsClientImpl implements SpxDtsClient {
    private final SpxConfig config;

    public SpxDtsClientImpl(SpxConfig config) {
        this.config = config;
    }

    @Override
    public MsgFundDetailQueryResult sendMessage(MsgFundDetailQuery message) {
        Properties body = new Properties();
        body.setProperty("custId", message.getCustId());
        body.setProperty("currency", message.getCurrency().name());
        Properties answer = send(message.getPartition(), "fundQuery", body);
        String amount = answer.getProperty("availableAmount");
        return new MsgFundDetailQueryResult(answer.getProperty("successFlag"),
                amount == null ? null : new BigDecimal(amount));
    }

    @Override
    public MsgTransferResult sendMessage(MsgTransfer message) {
        Properties body = new Properties();
        body.setProperty("custId", message.getCustId());
        body.setProperty("amount", message.getAmount().toPlainString());
        body.setProperty("direction", message.getTransferCategory().name());
        Properties answer = send(message.getPartition(), "transfer", body);
        return new MsgTransferResult(answer.getProperty("successFlag"), answer.getProperty("errorCode"),
                answer.getProperty("errorMessage"));
    }

    private Properties send(int partition, String type, Properties body) {
        String address = config.getPartitionMap().get(partition);
        if (address == null) {
            throw new IllegalStateException("no DTS address for partition " + partition);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/" + type).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                body.store(out, null);
            }
            Properties answer = new Properties();
            try (InputStream in = connection.getInputStream()) {
                answer.load(in);
            }
            return answer;
        } catch (IOException e) {
            throw new UncheckedIOException("DTS service of partition " + partition + " at " + address + " not reached", e);
        }
    }
}
