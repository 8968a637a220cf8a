/*
 * Declares the MyBatis data-access operations on fund transfer records. These cover id lookups
 * that feed the clean-up pass, single and list reads by key, customer or account, a paged query,
 * insert and update, and a batch update used to reset records. The service layer calls these
 * methods one-to-one, except where it combines them.
 */
package com.gartevia.biz.fundtransfer.mapper;

import com.gartevia.biz.fundtransfer.entity.FundTransfer;
import com.gartevia.biz.fundtransfer.entity.FundTransferQuery;
import com.github.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FundTransferMapper {
	
	List<Long> getIdsForUpdate();
	
	List<Long> getIdsForDelete();
	
	FundTransfer getFundTransferByPrimaryKey(Long id);
	
	List<FundTransfer> getFundTransferByCustId(String custId);
	
	void updateFundTransferForClean(List<FundTransfer> fundTransfersList);//清空操作，放入批量update
	
	void deleteByPrimaryKey(Long id);//清空操作
	
	FundTransfer getFundTransferByAccountId(String accountId);
	
	FundTransfer getFundTransferById(Long id);
	
	int getTotalRatioByCustId(String custId);
	
	FundTransfer getCurrencyByAccountId(@Param("accountId")String accountId,@Param("custId")String custId);
	
	List<FundTransfer> getFundTransferList(FundTransferQuery query);
	
	/**
	 * Returns a PageHelper Page, so the caller must start a page on PageHelper just before this
	 * call for the query to be paged.
	 */
	Page<FundTransfer> pageQuery(FundTransferQuery query);
	
	void addFundTransfer(FundTransfer fundTransfer);
	
	void updateFundTransfer(FundTransfer fundTransfer);
	
	Long getCountsHasNoRatio();
}
