/*
 * Service contract for fund transfer records. Most methods are reads and writes passed straight to
 * the mapper. Three methods do more: saveOrUpdate stores ratio parameters, transfer moves funds
 * per customer and partition, and clearData resets records. Paging here returns a Spring Data
 * Page, while the mapper returns a PageHelper Page.
 */
package com.gartevia.biz.fundtransfer.service;

import com.gartevia.biz.fundtransfer.entity.FundTransfer;
import com.gartevia.biz.fundtransfer.entity.FundTransferParam;
import com.gartevia.biz.fundtransfer.entity.FundTransferQuery;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;

public interface FundTransferService {
	
	List<Long> getIdsForUpdate();
	
	List<Long> getIdsForDelete();
	
	FundTransfer getFundTransferByPrimaryKey(Long id);
	
	List<FundTransfer> getFundTransferByCustId(String custId);
	
	void deleteByPrimaryKey(Long id);//清空操作
	
	FundTransfer getFundTransferById(Long id);
	
	int getTotalRatioByCustId(String custId);
	
	FundTransfer getCurrencyByAccountId(String accountId,String custId);
	
	List<FundTransfer> getFundTransferList(FundTransferQuery query);
	
	Page<FundTransfer> queryFundTransfer(FundTransferQuery query);
	
	FundTransfer getFundTransferByAccountId(String accountId);
	
	void saveOrUpdate(FundTransferParam params);
	
	void addFundTransfer(FundTransfer fundTransfer);
	
	void updateFundTransfer(FundTransfer fundTransfer);
	
	/**
	 * Each map supplies custId and partition to narrow the transfer; a null or empty list
	 * transfers every active record.
	 */
	void transfer(List<Map> params);
	
	void clearData();
	
	Long getCountsHasNoRatio();
}
