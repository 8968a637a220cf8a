/*
 * REST endpoints for fund-transfer records and ratio settings. Each handler passes its request
 * body or path value to FundTransferService and wraps what comes back in ResBody.ok. Handlers that
 * return nothing reply with an empty ok body. Exceptions from the service are not caught here and
 * propagate out of the handler.
 */
package com.gartevia.biz.fundtransfer.controller;

import com.gartevia.biz.fundtransfer.entity.FundTransfer;
import com.gartevia.biz.fundtransfer.entity.FundTransferParam;
import com.gartevia.biz.fundtransfer.entity.FundTransferQuery;
import com.gartevia.biz.fundtransfer.service.FundTransferService;
import com.gartevia.bos.common.controller.ResBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class FundTransferController {
    private static Logger logger = LoggerFactory.getLogger(FundTransferController.class);
	
	@Autowired
	private FundTransferService fundTransferService;

	@RequestMapping(value = "/fundtransfer/list" , method = RequestMethod.POST, name = "查询资金划拨列表")
	public ResBody list(@RequestBody FundTransferQuery query) throws Exception {
		// Forces the dataStatus filter to 1 and overwrites any value the client sent for that key.
		// This requires getMatchFields to return a non-null map.
		query.getMatchFields().put("dataStatus", 1);
		Page<FundTransfer> result = fundTransferService.queryFundTransfer(query);
		return ResBody.ok(result);
	}

	@RequestMapping(value = "/fundtransfer/ratio" , method = RequestMethod.POST, name = "查询资金比例配置列表")
	public ResBody ratioList(@RequestBody FundTransferQuery query) throws Exception {
		// Same service call as list but without the forced dataStatus filter, so records of every
		// status the query allows are returned.
		Page<FundTransfer> result = fundTransferService.queryFundTransfer(query);
		return ResBody.ok(result);
	}

	@RequestMapping(value = "/fundtransfer/{custId}", method = RequestMethod.GET, name = "获取资金比例详情")
	public ResBody detail(@PathVariable String custId) throws Exception {
		// The reply echoes the requested custId next to the matching records. An unknown custId
		// still yields ok, with whatever list the service returns.
		List<FundTransfer> list=fundTransferService.getFundTransferByCustId(custId);
		Map model=new HashMap();
		model.put("custId",custId);
		model.put("list",list);
		return ResBody.ok(model);
	}

	@RequestMapping(value = "/fundtransfer/saveOrpdate" , method = RequestMethod.POST, name = "设置资金比例配置")
	public ResBody saveOrUpdate(@RequestBody FundTransferParam params) {
		fundTransferService.saveOrUpdate(params);
		return ResBody.ok();
	}

	@RequestMapping(value = "/fundtransfer/transfer" , method = RequestMethod.POST, name = "资金划拨")
	public ResBody transfer(@RequestBody List<Map> params) {
		fundTransferService.transfer(params);
		return ResBody.ok();
	}

	/**
	 * flag is true only when getCountsHasNoRatio returns more than zero.
	 */
	@RequestMapping(value = "/fundtransfer/allCheck" , method = RequestMethod.POST, name = "资金划拨")
	public ResBody allCheck() {
		// Example: a count of 3 yields {flag: true} and a count of 0 yields {flag: false}. The
		// name attribute above is the same as transfer's.
		Map model=new HashMap();
		long count=fundTransferService.getCountsHasNoRatio();
		model.put("flag",count>0);
		return ResBody.ok(model);
	}
}
