/*
 * Base class for the endpoint tests: it boots the whole application with MockMvc, starts two
 * trading-system servers first and gives subclasses the call and save helpers. Order matters: the
 * static block must publish both ports before Spring resolves ${standin.port} and ${standin2.port}
 * inside spx.url. Those servers keep their amounts in memory for the whole JVM, so the rollback of
 * each test does not restore them. A test that transfers should therefore draw on a customer no
 * other transfer test uses.
 */
package com.gartevia.biz.fundtransfer;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.gartevia.biz.fundtransfer.autoconfigure.FundTransferMybatisConfiguration;
import com.orientsec.spx.dts.standin.TradingSystemStandIn;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The running application against the PostgreSQL of .ci/run, with partitions 1 and 2 on a
 * trading-system stand-in and partition 3 on a second one that knows no customer. Each test runs
 * in a transaction that is rolled back, so the table stays as it was.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spx.url={\"1\":\"127.0.0.1:${standin.port}\",\"2\":\"127.0.0.1:${standin.port}\","
        + "\"3\":\"127.0.0.1:${standin2.port}\"}")
@AutoConfigureMockMvc
@Transactional(transactionManager = FundTransferMybatisConfiguration.TransactionManager)
public abstract class FundTransferTestBase {
    static {
        // Runs when the class loads, before SpringRunner builds the context. Each line such as
        // C001=CNY 1000.00 loads as key C001 with value "CNY 1000.00".
        System.setProperty("standin.port", start("C001=CNY 1000.00\nC002=CNY 500.00\nC003=CNY 100.00\nC004=CNY 0.00\nC005=CNY 200.00\nC006=CNY 100.00"));
        // An empty list gives a server that knows no customer, so every partition 3 transfer fails
        // with an unknown-customer error.
        System.setProperty("standin2.port", start(""));
    }

    @Autowired
    protected MockMvc mvc;

    private static String start(String customers) {
        try {
            Properties properties = new Properties();
            properties.load(new StringReader(customers));
            // Port 0 lets the server take a free port, which is returned as text for
            // System.setProperty.
            return String.valueOf(new TradingSystemStandIn(properties).start(0).getAddress().getPort());
        } catch (IOException e) {
            // A static initializer may not throw a checked exception, so the IOException is
            // wrapped.
            throw new UncheckedIOException(e);
        }
    }

    protected ResultActions call(String path, String user, String body) throws Exception {
        // Every single quote becomes a double quote so tests can write JSON inline; for the same
        // reason no value in a body can contain an apostrophe. Any status other than 200 fails the
        // test.
        return mvc.perform(post("/fundtransfer/" + path).header("X-User", user).contentType(MediaType.APPLICATION_JSON)
                .content(body.replace('\'', '"'))).andExpect(status().isOk());
    }

    /** Saves the ratios of one customer's accounts, each given as accountId:partition:ratio. */
    protected void save(String custId, String... accounts) throws Exception {
        StringBuilder list = new StringBuilder();
        for (String account : accounts) {
            String[] fields = account.split(":");
            // The comma goes before every entry but the first. A ratio key is added only when a
            // third field is present, so save("C001", "A1:1:30") posts
            // {"id":"C001","list":[{"accountId":"A1","currency":"CNY","partition":1,"ratio":30}]},
            // always as alice and in CNY.
            list.append(list.length() == 0 ? "" : ",").append("{'accountId':'").append(fields[0])
                    .append("','currency':'CNY','partition':").append(fields[1])
                    .append(fields.length > 2 ? ",'ratio':" + fields[2] : "").append("}");
        }
        call("saveOrpdate", "alice", "{'id':'" + custId + "','list':[" + list + "]}");
    }
}
