/*
 * Drives the saving, listing, checking, cleaning and lookup paths through the HTTP endpoints, the
 * service and the mapper. Each test saves rows for customer C001 through the inherited save
 * helper, sometimes edits fund_transfer directly, then asserts on the JSON answer or on rows read
 * back through the service. The assertions fix which paths leave rows with data_status 0 out and
 * which still find them.
 */
package com.gartevia.biz.fundtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.gartevia.biz.fundtransfer.entity.FundTransfer;
import com.gartevia.biz.fundtransfer.entity.FundTransferQuery;
import com.gartevia.biz.fundtransfer.mapper.FundTransferMapper;
import com.gartevia.biz.fundtransfer.service.FundTransferService;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

public class FundTransferJobsTest extends FundTransferTestBase {
    @Autowired
    private FundTransferService service;
    @Autowired
    private FundTransferMapper mapper;
    /**
     * Writes columns that no endpoint here sets, namely data_status and the transfer results,
     * straight into fund_transfer.
     */
    @Autowired
    @Qualifier("fundTransferJdbcTemplate")
    private JdbcTemplate jdbc;

    /** C001 with A1 (30) and A2 (70) active, and A3 deleted by the platform. */
    private void saveWithDeletedRow() throws Exception {
        save("C001", "A1:1:30", "A2:2:70", "A3:1:10");
        // The later tests treat data_status 0 as deleted: list, detail and the total ratio leave
        // A3 out, while ratio, getIdsForDelete and the lookups by account id still find it.
        jdbc.update("UPDATE fund_transfer SET data_status = 0 WHERE account_id = ?", "A3");
    }

    @Test
    public void saveOrpdateAddsNewAccountsAndUpdatesKnownOnes() throws Exception {
        save("C001", "A1:1:30", "A2:2:70");
        // Bob's list names only A1 and carries neither currency nor partition. The assertions
        // expect A1 to be matched by accountId and changed in place, and A2, absent from the list,
        // to be kept unchanged rather than removed.
        call("saveOrpdate", "bob", "{'id':'C001','list':[{'accountId':'A1','ratio':40}]}");

        List<FundTransfer> rows = service.getFundTransferByCustId("C001");
        assertEquals(2, rows.size());
        // Taking index 0 as A1 assumes the service returns the rows in the order they were saved.
        FundTransfer a1 = rows.get(0);
        assertEquals("A1", a1.getAccountId());
        assertEquals(Integer.valueOf(40), a1.getRatio());
        assertEquals("alice", a1.getAddUser());
        assertEquals("bob", a1.getUpdateUser());
        assertEquals(Byte.valueOf((byte) -1), a1.getTransferStatus());
        assertEquals("C001", rows.get(1).getCustId());
        assertEquals(Integer.valueOf(70), rows.get(1).getRatio());
    }

    @Test
    public void listPagesActiveRowsWhateverTheBodyAsks() throws Exception {
        saveWithDeletedRow();
        // The body asks for dataStatus 0, yet the expected total is the 2 active rows. A page size
        // of 1 on the 1-based page 1 leaves only A1 in the content.
        call("list", "alice", "{'page':{'pageNumber':1,'pageSize':1},'matchFields':{'custId':'C001','dataStatus':0}}")
                .andExpect(jsonPath("$.data.totalElements").value(2))
                .andExpect(jsonPath("$.data.content.length()").value(1))
                .andExpect(jsonPath("$.data.content[0].accountId").value("A1"));
    }

    @Test
    public void ratioPagesWithTheMatchFieldsAsSent() throws Exception {
        saveWithDeletedRow();
        // The same body as in the list test, but here dataStatus 0 is applied, so the only match
        // is the deleted A3.
        call("ratio", "alice", "{'page':{'pageNumber':1,'pageSize':10},'matchFields':{'custId':'C001','dataStatus':0}}")
                .andExpect(jsonPath("$.data.totalElements").value(1))
                .andExpect(jsonPath("$.data.content[0].accountId").value("A3"));
    }

    @Test
    public void detailAnswersTheCustomersActiveRows() throws Exception {
        saveWithDeletedRow();
        // Uses mvc directly because call only posts; this GET sends no X-User header and asserts
        // no status.
        mvc.perform(get("/fundtransfer/C001"))
                .andExpect(jsonPath("$.data.custId").value("C001"))
                .andExpect(jsonPath("$.data.list.length()").value(2))
                .andExpect(jsonPath("$.data.list[1].accountId").value("A2"));
    }

    @Test
    public void allCheckFlagsActiveRowsWithoutRatio() throws Exception {
        // "A1:1" sends no ratio key, so the row is saved with a null ratio and allCheck answers
        // true. The second save updates the same row to 30, and the flag turns false.
        save("C001", "A1:1");
        call("allCheck", "alice", "").andExpect(jsonPath("$.data.flag").value(true));
        save("C001", "A1:1:30");
        call("allCheck", "alice", "").andExpect(jsonPath("$.data.flag").value(false));
    }

    @Test
    public void clearDataDeletesRemovedRowsAndResetsTheRest() throws Exception {
        saveWithDeletedRow();
        // Makes A1 look transferred so that clearData has results to reset.
        jdbc.update("UPDATE fund_transfer SET transfer_status = 1, balance = 1000, available_t1 = 300, transfer_date = 1,"
                + " transfer_user = ?, transfer_reason = ? WHERE account_id = ?", "alice", "done", "A1");

        // Called outside any request, so the user the code sees is the one given without a
        // request, which the assertions expect as "system".
        service.clearData();

        // The deleted row is removed outright, not reset.
        assertNull(service.getFundTransferByAccountId("A3"));
        FundTransfer a1 = service.getFundTransferByAccountId("A1");
        assertEquals(Byte.valueOf((byte) -1), a1.getTransferStatus());
        assertNull(a1.getBalance());
        assertNull(a1.getAvailableT1());
        assertNull(a1.getTransferDate());
        // The reset writes empty strings into the user and reason columns, not null, unlike
        // balance, availableT1 and transfer date.
        assertEquals("", a1.getTransferUser());
        assertEquals("", a1.getTransferReason());
        assertEquals("system", a1.getUpdateUser());
        assertEquals(Integer.valueOf(30), a1.getRatio());
    }

    @Test
    public void cleaningNoRowsChangesNothing() {
        // Asserts nothing; the test passes when an empty list goes through the mapper without
        // throwing.
        mapper.updateFundTransferForClean(Collections.<FundTransfer>emptyList());
    }

    @Test
    public void rowLookUps() throws Exception {
        saveWithDeletedRow();
        FundTransfer a1 = service.getFundTransferByAccountId("A1");
        // The lookup by account id still finds the deleted A3.
        Long a3 = service.getFundTransferByAccountId("A3").getId();
        assertEquals("A1", service.getFundTransferById(a1.getId()).getAccountId());
        assertEquals("A1", service.getFundTransferByPrimaryKey(a1.getId()).getAccountId());
        assertEquals("CNY", service.getCurrencyByAccountId("A1", "C001").getCurrency());
        // The currency lookup needs both the account and the customer to match, so a wrong
        // customer gives null.
        assertNull(service.getCurrencyByAccountId("A1", "C002"));
        // 30 + 70 = 100; the deleted A3's 10 is not counted, and a customer without rows gives 0
        // rather than null.
        assertEquals(100, service.getTotalRatioByCustId("C001"));
        assertEquals(0, service.getTotalRatioByCustId("C002"));
        assertTrue(service.getIdsForUpdate().contains(a1.getId()));
        assertTrue(service.getIdsForDelete().contains(a3) && !service.getIdsForDelete().contains(a1.getId()));

        FundTransferQuery query = new FundTransferQuery();
        query.getMatchFields().put("custId", "C001");
        query.getMatchFields().put("accountId", "A2");
        // Every entry in matchFields narrows the result, so custId C001 with accountId A2 yields
        // one row.
        assertEquals(1, service.getFundTransferList(query).size());

        service.deleteByPrimaryKey(a1.getId());
        assertNull(service.getFundTransferById(a1.getId()));
    }
}
