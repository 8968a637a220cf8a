/*
 * Saves ratios for customers the first server knows (or, as with C404, does not), posts transfer
 * and checks what each row records and what the server has left. A body of "[]" runs every row,
 * while a list of custId and partition pairs runs only those. Failures are expected on the failing
 * rows only, except when recording an outcome fails, which is expected to stop the whole request.
 */
package com.gartevia.biz.fundtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.gartevia.biz.fundtransfer.entity.FundTransfer;
import com.gartevia.biz.fundtransfer.service.FundTransferService;
import com.gartevia.biz.fundtransfer.utils.FundQuery;

import java.math.BigDecimal;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.util.NestedServletException;

public class FundTransferTransferTest extends FundTransferTestBase {
    /**
     * Values of transfer_status as the assertions expect them; NOT_RUN is also the status of a
     * freshly saved row.
     */
    private static final Byte DONE = 1;
    private static final Byte FAILED = 0;
    private static final Byte NOT_RUN = -1;

    @Autowired
    private FundTransferService service;

    private void assertRow(String accountId, Byte status, String availableT1, String reason) {
        FundTransfer row = service.getFundTransferByAccountId(accountId);
        // The account id is the assertion message so a failure names its row. BigDecimal.equals
        // compares scale too, so "300.00" must be written out in full and "300" would not match.
        assertEquals(accountId, status, row.getTransferStatus());
        assertEquals(accountId, availableT1 == null ? null : new BigDecimal(availableT1), row.getAvailableT1());
        assertEquals(accountId, reason, row.getTransferReason());
    }

    @Test
    public void transferMovesEachPartitionsShareOfTheAvailableFunds() throws Exception {
        save("C001", "A1:1:30", "A2:2:70");
        // C001 holds 1000.00, so A1 at 30% gets 300.00 and A2 at 70% gets 700.00, leaving the
        // server at 0.00.
        call("transfer", "alice", "[]");

        assertRow("A1", DONE, "300.00", "");
        assertRow("A2", DONE, "700.00", "");
        FundTransfer a2 = service.getFundTransferByAccountId("A2");
        assertEquals(new BigDecimal("1000.00"), a2.getBalance());
        assertEquals(new BigDecimal("1000.00"), a2.getTransferBalance());
        assertEquals("alice", a2.getTransferUser());
        assertNotNull(a2.getTransferDate());
        assertEquals(new BigDecimal("0.00"), FundQuery.queryFund("C001", "CNY", null).getAvailableAmount());
    }

    @Test
    public void transferOfChosenRowsLeavesTheOthers() throws Exception {
        save("C005", "B1:1:30", "B2:2:70");
        // Only C005's partition 1 runs: B1 gets 30% of 200.00 = 60.00. B2 keeps the values of a
        // row never transferred, with a null reason rather than an empty one.
        call("transfer", "alice", "[{'custId':'C005','partition':1}]");

        assertRow("B1", DONE, "60.00", "");
        assertRow("B2", NOT_RUN, null, null);
    }

    @Test
    public void transferRecordsEachFailureOnItsRows() throws Exception {
        save("C404", "U1:1:50");
        save("C003", "R1:1:60", "R2:2:50");
        save("C004", "Z1:1:50");
        save("C002", "E1:1:50", "E3:3:20", "E4:4:10");
        call("transfer", "alice", "[]");

        // C404 is unknown to the server, so the fund query fails and U1 stays as it was saved.
        assertRow("U1", NOT_RUN, null, null);
        assertNull(service.getFundTransferByAccountId("U1").getBalance());
        // 60 + 50 = 110 exceeds 100, so both of C003's rows fail with a 0.00 share and the server
        // still holds its 100.00.
        assertRow("R1", FAILED, "0.00", "转账失败，资金比例范围超出限制");
        assertRow("R2", FAILED, "0.00", "转账失败，资金比例范围超出限制");
        assertEquals(new BigDecimal("100.00"), FundQuery.queryFund("C003", "CNY", null).getAvailableAmount());
        // C004 holds 0.00, so its row fails with the reason for an insufficient balance.
        assertRow("Z1", FAILED, "0.00", "转账失败,余额不够");
        // C002 holds 500.00. E1 at 50% sends 250.00; E3's 20% (100.00) reaches the second server,
        // which knows no customer; and E4's 10% (50.00) has no address for partition 4.
        assertRow("E1", DONE, "250.00", "");
        assertRow("E3", FAILED, "100.00", "E404: unknown customer C002");
        assertRow("E4", FAILED, "50.00", "no DTS address for partition 4");
    }

    @Test
    public void transferStopsAndFailsWhenAnOutcomeCannotBeRecorded() throws Exception {
        save("C006", "S1:1:30", "S2:2:70");
        try {
            // fail throws an AssertionError, which the catch below does not take, so a normal
            // answer fails the test.
            call("transfer", "an operator whose name is longer than the 64 characters of transfer_user", "[]");
            fail("answered as done");
        } catch (NestedServletException expected) {
            // S1's row could not take the user after its 30.00 had been sent, so S2's was not sent
        }
        // 100.00 − 30.00 = 70.00: only S1's share left the server. That change stays because the
        // rollback covers only the database.
        assertEquals(new BigDecimal("70.00"), FundQuery.queryFund("C006", "CNY", null).getAvailableAmount());
    }
}
