/*
 * Implements fund transfer processing inside one MyBatis transaction per public call, rolled back
 * on any Exception. A transfer run loads active records and groups them by customer, then by
 * partition. For each customer it queries the available balance through FundQuery and splits the
 * ratio-based amount across partitions. It calls the remote transfer per partition and writes the
 * outcome back to every record in that partition. The url field is shared by init and every
 * FundQuery call, so FundQuery must be initialised before any transfer.
 */
package com.gartevia.biz.fundtransfer.service.impl;

import com.gartevia.biz.fundtransfer.autoconfigure.FundTransferMybatisConfiguration;
import com.gartevia.biz.fundtransfer.entity.CustomerTransfer;
import com.gartevia.biz.fundtransfer.entity.FundTransfer;
import com.gartevia.biz.fundtransfer.entity.FundTransferParam;
import com.gartevia.biz.fundtransfer.entity.FundTransferQuery;
import com.gartevia.biz.fundtransfer.entity.PartitionTransfer;
import com.gartevia.biz.fundtransfer.mapper.FundTransferMapper;
import com.gartevia.biz.fundtransfer.service.FundTransferService;
import com.gartevia.biz.fundtransfer.utils.FundQuery;
import com.gartevia.bos.identity.common.IdentityUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.orientsec.spx.dts.message.trade.result.MsgFundDetailQueryResult;
import com.orientsec.spx.dts.message.transfer.result.MsgTransferResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(transactionManager = FundTransferMybatisConfiguration.TransactionManager, rollbackFor = Exception.class)
public class FundTransferServiceImpl implements FundTransferService {

	private static Logger logger = LoggerFactory.getLogger(FundTransferServiceImpl.class);

	/**
	 * Endpoint passed to FundQuery at start-up and again on each balance query and transfer call.
	 */
	@Value("${spx.url}")
	private String url;

	@Autowired
	private FundTransferMapper fundTransferMapper;

	@PostConstruct
	private void init() {
		// Runs once after injection, so url is already set when FundQuery receives it.
		FundQuery.init(url);
	}

	@Override
	public Page<FundTransfer> queryFundTransfer(FundTransferQuery query) {

		// PageHelper applies the page to the next query on this thread, so startPage must come
		// directly before pageQuery.
		PageHelper.startPage(query.getPage().getPageNumber(), query.getPage().getPageSize());
		PageInfo<FundTransfer> fundTransfer = fundTransferMapper.pageQuery(query).toPageInfo();
		// Repackages the PageHelper result as a Spring Data page, keeping the total row count for
		// the caller's paging.
		return new PageImpl<>(fundTransfer.getList(), query.pageable(), fundTransfer.getTotal());
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FundTransferService#getIdsForDelete()
	 */
	@Override
	public List<Long> getIdsForDelete() {
		return fundTransferMapper.getIdsForDelete();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FundTransferService#deleteByPrimaryKey(Long)
	 */
	@Override
	public void deleteByPrimaryKey(Long id) {
		fundTransferMapper.deleteByPrimaryKey(id);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FundTransferService#getIdsForUpdate()
	 */
	@Override
	public List<Long> getIdsForUpdate() {
		return fundTransferMapper.getIdsForUpdate();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FundTransferService#getFundTransferByPrimaryKey(Long)
	 */
	@Override
	public FundTransfer getFundTransferByPrimaryKey(Long id) {
		return fundTransferMapper.getFundTransferByPrimaryKey(id);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param custId
	 * @return
	 * @see FundTransferService#getFundTransferByCustId(String)
	 */
	@Override
	public List<FundTransfer> getFundTransferByCustId(String custId) {
		return fundTransferMapper.getFundTransferByCustId(custId);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param id
	 * @return
	 * @see FundTransferService#getFundTransferById(Long)
	 */
	@Override
	public FundTransfer getFundTransferById(Long id) {
		return fundTransferMapper.getFundTransferById(id);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param custId
	 * @return
	 * @see FundTransferService#getTotalRatioByCustId(String)
	 */
	@Override
	public int getTotalRatioByCustId(String custId) {
		return fundTransferMapper.getTotalRatioByCustId(custId);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param accountId
	 * @param custId
	 * @return
	 * @see FundTransferService#getCurrencyByAccountId(String, String)
	 */
	@Override
	public FundTransfer getCurrencyByAccountId(String accountId, String custId) {
		return fundTransferMapper.getCurrencyByAccountId(accountId, custId);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param query
	 * @return
	 * @see FundTransferService#getFundTransferList(FundTransferQuery)
	 */
	@Override
	public List<FundTransfer> getFundTransferList(FundTransferQuery query) {
		return fundTransferMapper.getFundTransferList(query);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param accountId
	 * @return
	 * @see FundTransferService#getFundTransferByAccountId(String)
	 */
	@Override
	public FundTransfer getFundTransferByAccountId(String accountId) {
		return fundTransferMapper.getFundTransferByAccountId(accountId);
	}

	/**
	 * 客户资金转账比例参数保存：资金账户存在即更新，不存在即添加
	 */
	@Override
	public void saveOrUpdate(FundTransferParam params) {
		List<FundTransfer> list = params.getList();
		String username = IdentityUtils.getSessionUser().getUserName();
		for (FundTransfer fundTransfer : list) {
			// The match is by account id alone. For an existing account, only the ratio and the
			// update stamp change, and other fields sent in the request are ignored.
			FundTransfer temp = getFundTransferByAccountId(fundTransfer.getAccountId());
			if (temp != null) {// 已存在，更新
				temp.setRatio(fundTransfer.getRatio());
				temp.setUpdateTime(new Date().getTime());
				temp.setUpdateUser(username);
				updateFundTransfer(temp);
			} else {// 资金账户不存在，新增记录，设置未执行状态，-1
				// New rows start at status -1, the same not-yet-transferred value that clearData
				// resets rows to.
				fundTransfer.setTransferStatus((byte) -1);
				// The customer id comes from the parameter object, not from each record, so every
				// new row in one call belongs to one customer.
				fundTransfer.setCustId(params.getId());
				fundTransfer.setUpdateTime(new Date().getTime());
				fundTransfer.setAddTime(new Date().getTime());
				fundTransfer.setAddUser(username);
				addFundTransfer(fundTransfer);
			}
		}
	}

	/**
	 * 执行新增
	 *
	 * @param fundTransfer
	 * @see FundTransferService#addFundTransfer(FundTransfer)
	 */
	@Override
	public void addFundTransfer(FundTransfer fundTransfer) {
		fundTransferMapper.addFundTransfer(fundTransfer);
	}

	/**
	 * 执行更新
	 *
	 * @param fundTransfer
	 * @see FundTransferService#updateFundTransfer(FundTransfer)
	 */
	@Override
	public void updateFundTransfer(FundTransfer fundTransfer) {
		fundTransferMapper.updateFundTransfer(fundTransfer);
	}

	/**
	 * 转账
	 *
	 * @param params
	 *            参数为空，转账全部可转账信息；参数不为空，按照具体条件转账部分可转账信息
	 */
	@Override
	public void transfer(List<Map> params) {
		// 转账人信息
		String operatorName = IdentityUtils.getSessionUser().getUserName();

		// 1、根据条件，获取所有需转账信息的FundTransfer集合
		List<FundTransfer> allTransfers = getNeedFundTransferList(params);

		// 2、按客户号和分区封装成CustomerTransfer集合
		Map<String, CustomerTransfer> mapCustomer = buildCustomerTransfer(allTransfers);

		// 3、执行转账操作
		// 3.1、按客户号遍历CustomerTransfer
		for (CustomerTransfer ct : mapCustomer.values()) {
			// 3.1.1、根据客户号和币种查询客户T1可用资金额
			MsgFundDetailQueryResult result = null;
			try {
				result = FundQuery.queryFund(ct.getCustId(), ct.getCurrency(), url);
			} catch (Exception ex) {
				// A failed balance query skips the whole customer; none of its records are updated
				// in this run.
				logger.error("查询客户资金余额异常，客户号：" + ct.getCustId(), ex);
				continue;
			}

			// A non-"Y" reply also skips the customer silently, leaving its records unchanged.
			if (!"Y".equals(result.getSuccessFlag())) {
				continue;
			}

			ct.setBalance(result.getAvailableAmount());

			// 3.1.2、计算当前客户资金可转账金额
			int totalRatio = ct.getTotalRatio();
			// A ratio outside 1..100 yields a zero transferable amount. The partitions are still
			// saved below, with a failure reason.
			if (totalRatio <= 0 || totalRatio > 100) {
				ct.setTransferBalance(BigDecimal.ZERO);
			} else {
				// Dividing by 100 always terminates, so divide needs no scale; ROUND_DOWN then
				// truncates to cents. For example, a balance of 1234.567 at ratio 33 gives
				// 407.40711, which becomes 407.40.
				BigDecimal transferBalance = ct.getBalance().multiply(new BigDecimal(totalRatio))
						.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN);
				ct.setTransferBalance(transferBalance);
			}

			// 3.2、按分区对客户资金分配转账
			// 3.2.1、计算当前客户每个分区可转账金额
			BigDecimal transferedAmmount = BigDecimal.ZERO;
			int transferedRatio = 0;

			Map<Integer, PartitionTransfer> mapPartition = ct.getMapPartition();
			for (PartitionTransfer pt : mapPartition.values()) {
				try {
					BigDecimal availableT1 = null;
					// 最后一个分区，特殊处理，分区金额=总计可转账额度-已转账额度
					if ((transferedRatio + pt.getRatio()) == totalRatio) {
						availableT1 = ct.getTransferBalance().subtract(transferedAmmount);
					} else {
						availableT1 = ct.getBalance().multiply(new BigDecimal(pt.getRatio())).divide(new BigDecimal(100))
								.setScale(2, BigDecimal.ROUND_DOWN);
					}

					// 3.2.2、转账，更新转账状态、转账结果等
					int flag = ct.getBalance().compareTo(BigDecimal.ZERO);
					// A remote transfer happens only for a valid ratio and a strictly positive
					// balance (compareTo returns 1). Otherwise the partition records zero and no
					// call is made.
					if (totalRatio > 0 && totalRatio <= 100 && flag == 1) {
						pt.setAvailableT1(availableT1);
						transfer(ct, pt);
					} else {
						pt.setAvailableT1(BigDecimal.ZERO);
					}

					// 3.3、持久化转账信息
					saveFundTransfer(operatorName, ct, pt);

					// 3.4、更新已经转账的金额和比例
					transferedRatio += pt.getRatio();
					// This adds the computed share, not the value stored on the partition, so the
					// remainder rule above still works when a partition was zeroed.
					transferedAmmount = transferedAmmount.add(availableT1);
				} catch (Exception ex) {
					logger.error("转账操作发生异常：" + ct.getCustId() + "；分区号：" + pt.getPartition() + "；金额："
							+ pt.getAvailableT1(), ex);
					// Rethrowing ends the run and rolls back the database writes made in this
					// call; the transfer calls already made are outside that transaction.
					throw ex;
				}
			}
		}
	}

	/**
	 * 转账，更新转账状态、转账结果等
	 *
	 * @param ct
	 * @param pt
	 */
	private void transfer(CustomerTransfer ct, PartitionTransfer pt) {
		try {
			// Sends the partition's computed amount for this customer and partition.
			MsgTransferResult msgResult = FundQuery.transferFund(ct.getCustId(), pt.getPartition(), pt.getAvailableT1(),
					url);

			// A "Y" reply marks status 1 with an empty reason; any other reply marks status 0 and
			// stores the error code and message.
			if ("Y".equals(msgResult.getSuccessFlag())) {
				pt.setTransferReason("");
				pt.setTransferDate(new Date().getTime());
				pt.setTransferStatus((byte) 1);
			} else {
				pt.setTransferReason(msgResult.getErrorCode() + ": " + msgResult.getErrorMessage());
				pt.setTransferDate(new Date().getTime());
				pt.setTransferStatus((byte) 0);
			}

		} catch (Exception ex) {
			// Exceptions are caught and stored as status 0 with the exception message, so one
			// failed partition does not stop the loop in the caller.
			logger.error("调用接口进行转账异常" + "客户号：" + ct.getCustId() + "；分区号：" + pt.getPartition() + "；金额："
					+ pt.getAvailableT1(), ex);
			pt.setTransferReason(ex.getMessage());
			pt.setTransferDate(new Date().getTime());
			pt.setTransferStatus((byte) 0);
		}
	}

	/**
	 * 持久化转账信息
	 *
	 * @param operatorName
	 * @param ct
	 * @param pt
	 */
	private void saveFundTransfer(String operatorName, CustomerTransfer ct, PartitionTransfer pt) {
		// The same condition the caller used is checked again here, so the saved fields match
		// whether a transfer was attempted.
		int totalRatio = ct.getTotalRatio();
		int flag = ct.getBalance().compareTo(BigDecimal.ZERO);
		for (FundTransfer ft : pt.getListFundTransfer()) {
			// Every record keeps the queried balance, whether or not a transfer was made.
			ft.setBalance(ct.getBalance());

			if (totalRatio > 0 && totalRatio <= 100 && flag == 1) {
				ft.setTransferBalance(ct.getTransferBalance());
				ft.setAvailableT1(pt.getAvailableT1());
				ft.setTransferStatus(pt.getTransferStatus());
				ft.setTransferReason(pt.getTransferReason());
				ft.setTransferDate(pt.getTransferDate());
				ft.setTransferUser(operatorName);
			} else {
				ft.setTransferBalance(BigDecimal.ZERO);
				ft.setAvailableT1(BigDecimal.ZERO);
				ft.setTransferStatus((byte) 0);
				// When the balance is positive, the ratio caused the failure; otherwise the
				// balance was zero or negative.
				ft.setTransferReason(flag == 1 ? "转账失败，资金比例范围超出限制" : "转账失败,余额不够");
				ft.setTransferDate(new Date().getTime());
				ft.setTransferUser(operatorName);

			}
			// Each record in the partition is written with its own update.
			this.updateFundTransfer(ft);
		}
	}

	/**
	 * 按客户号和分区封装成CustomerTransfer集合
	 *
	 * @param allTransfers
	 * @return
	 */
	private Map<String, CustomerTransfer> buildCustomerTransfer(List<FundTransfer> allTransfers) {
		Map<String, CustomerTransfer> mapCustomer = new HashMap<String, CustomerTransfer>();
		// 封装成CustomerTransfer
		for (FundTransfer ft : allTransfers) {
			// Currency comes from the first record seen for a customer; later records for that
			// customer do not change it.
			CustomerTransfer ct = mapCustomer.get(ft.getCustId());
			if (ct == null) {
				ct = new CustomerTransfer(ft.getCustId(), ft.getCurrency());
				mapCustomer.put(ft.getCustId(), ct);
			}

			PartitionTransfer pt = ct.getMapPartition().get(ft.getPartition());
			if (pt == null) {
				// A partition's ratio likewise comes from the first record seen for it; later
				// records only join its list.
				pt = new PartitionTransfer(ft.getPartition(), ft.getRatio().intValue());
				ct.getMapPartition().put(ft.getPartition(), pt);
			}

			pt.getListFundTransfer().add(ft);
		}

		return mapCustomer;
	}

	/**
	 * 根据条件，获取所有需转账信息的FundTransfer集合
	 *
	 * @param params
	 * @return
	 */
	private List<FundTransfer> getNeedFundTransferList(List<Map> params) {
		List<FundTransfer> allTransfers = new ArrayList<FundTransfer>();

		// With no filters, every record with dataStatus 1 is loaded in one query.
		if (params == null || params.size() == 0) {// 全部
			FundTransferQuery query = new FundTransferQuery();
			query.getMatchFields().put("dataStatus", 1);

			List<FundTransfer> list = this.getFundTransferList(query);
			allTransfers.addAll(list);
		} else {// 部分
			// Each entry runs its own query on customer and partition, and the results are
			// appended in order.
			for (Map temp : params) {
				FundTransferQuery query = new FundTransferQuery();
				query.getMatchFields().put("dataStatus", 1);
				query.getMatchFields().put("custId", temp.get("custId"));
				query.getMatchFields().put("partition", temp.get("partition"));

				List<FundTransfer> list = this.getFundTransferList(query);
				allTransfers.addAll(list);
			}
		}

		return allTransfers;
	}

	@Override
	public void clearData() {
		// 硬删除
		List<Long> ids = fundTransferMapper.getIdsForDelete();
		for (Long id : ids) {
			fundTransferMapper.deleteByPrimaryKey(id);
		}

		// 转账状态、时间、理由、最后操作人，清空为初始状态（即清空已有的资金、转账状态、时间、理由、最后操作人信息）
		List<Long> idsUpdate = fundTransferMapper.getIdsForUpdate();
		String operatorName = IdentityUtils.getSessionUser().getUserName();
		List<FundTransfer> fundTransfersList = new ArrayList<FundTransfer>();
		for (Long id : idsUpdate) {
			// Each row is reloaded and then reset to status -1 with no amounts, date, reason or
			// transfer user, and stamped with the current operator.
			FundTransfer fundTransfer = fundTransferMapper.getFundTransferByPrimaryKey(id);
			fundTransfer.setBalance(null);
			fundTransfer.setTransferBalance(null);
			fundTransfer.setAvailableT1(null);
			fundTransfer.setTransferStatus((byte) -1);
			fundTransfer.setTransferDate(null);
			fundTransfer.setTransferUser("");
			fundTransfer.setTransferReason("");
			fundTransfer.setUpdateTime(new Date().getTime());
			fundTransfer.setUpdateUser(operatorName);
			fundTransfersList.add(fundTransfer);
		}

		// All resets go to the mapper in a single batch call after the loop.
		fundTransferMapper.updateFundTransferForClean(fundTransfersList);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @return
	 * @see FundTransferService#getCountsHasNoRatio()
	 */
	@Override
	public Long getCountsHasNoRatio() {
		return fundTransferMapper.getCountsHasNoRatio();
	}

}
