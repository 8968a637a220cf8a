/*
 * Plain stand-in for the trading system's DTS service, which is not rebuilt: it holds each
 * customer's currency and available amount, answers fund queries from them and takes each
 * transfer's amount off them. Start: TradingSystemStandIn PORT CUSTOMERS_FILE, where the file
 * holds lines such as C001=CNY 1000.00.
 */
package com.orientsec.spx.dts.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class TradingSystemStandIn {
    private final Map<String, String> currencies = new HashMap<>();
    private final Map<String, BigDecimal> available = new HashMap<>();

    public TradingSystemStandIn(Properties customers) {
        for (String custId : customers.stringPropertyNames()) {
            String[] value = customers.getProperty(custId).trim().split("\\s+");
            currencies.put(custId, value[0]);
            available.put(custId, new BigDecimal(value[1]));
        }
    }

    /** Listens on the loopback address; port 0 takes a free one. */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    private synchronized Properties answer(String type, Properties message) {
        String custId = message.getProperty("custId");
        BigDecimal amount = available.get(custId);
        Properties answer = new Properties();
        boolean success;
        if ("/fundQuery".equals(type)) {
            success = amount != null && currencies.get(custId).equals(message.getProperty("currency"));
            if (success) {
                answer.setProperty("availableAmount", amount.toPlainString());
            }
        } else {
            BigDecimal wanted = new BigDecimal(message.getProperty("amount"));
            success = amount != null && wanted.compareTo(amount) <= 0;
            if (success) {
                available.put(custId, amount.subtract(wanted));
            } else {
                answer.setProperty("errorCode", amount == null ? "E404" : "E409");
                answer.setProperty("errorMessage", amount == null ? "unknown customer " + custId
                        : "amount " + wanted + " over the available " + amount);
            }
        }
        answer.setProperty("successFlag", success ? "Y" : "N");
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Properties message = new Properties();
        message.load(exchange.getRequestBody());
        String type = exchange.getRequestURI().getPath();
        Properties answer = answer(type, message);
        System.out.println("took " + type + " " + message + ", answered " + answer);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        answer.store(body, null);
        exchange.sendResponseHeaders(200, body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }

    public static void main(String[] args) throws IOException {
        Properties customers = new Properties();
        try (Reader in = new FileReader(args[1])) {
            customers.load(in);
        }
        new TradingSystemStandIn(customers).start(Integer.parseInt(args[0]));
        System.out.println("trading-system stand-in on 127.0.0.1:" + args[0] + " with " + customers);
    }
}
