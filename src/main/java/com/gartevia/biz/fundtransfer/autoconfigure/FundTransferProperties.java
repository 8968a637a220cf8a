/*
 * Holds the fundTransfer.* settings as a Spring bean. Spring Boot binds each matching key through
 * its setter, and any key left out of the configuration keeps the field default shown here. The
 * getter and setter pairs only copy one field each and add no checks, so zero or negative
 * intervals are accepted as given.
 */
package com.gartevia.biz.fundtransfer.autoconfigure;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@ConfigurationProperties(prefix = "fundTransfer")
@EnableConfigurationProperties
@Configuration
public class FundTransferProperties {
    // 自定义配置属性
	private boolean enableCleanStatusAfterRestart=true;
	/**
	 * Default 1000. The two poll settings below also default to 1000, but each is bound on its
	 * own, so overriding one leaves the others at 1000.
	 */
	private long scheduleConfigReloadInterval=1000L;
	private long asyncTaskStatusPollInterval=1000L;
	private long asyncTaskStatusPollTimeout=1000L;

	/***
	 * 对日志缓冲写入数据库间隔
	 */
	private long taskLogFlushInterval=1000L;

	/**
	 * On by default. The interval below is bound whether or not this flag is set.
	 */
	private boolean enableTaskExecTimeoutCheck=true;
	/**
	 * Default 10000, ten times the other interval defaults.
	 */
	private long taskExecTimeoutCheckInterval=10000L;
	/**
	 * Off by default, unlike the two other boolean switches.
	 */
	private boolean enableAutomate=false;
	
	public boolean isEnableCleanStatusAfterRestart() {
		return enableCleanStatusAfterRestart;
	}
	/**
	 * Relaxed binding lets the key be written in kebab case, e.g.
	 * fundTransfer.enable-clean-status-after-restart=false.
	 */
	public void setEnableCleanStatusAfterRestart(
			boolean enableCleanStatusAfterRestart) {
		this.enableCleanStatusAfterRestart = enableCleanStatusAfterRestart;
	}
	public long getScheduleConfigReloadInterval() {
		return scheduleConfigReloadInterval;
	}
	public void setScheduleConfigReloadInterval(long scheduleConfigReloadInterval) {
		this.scheduleConfigReloadInterval = scheduleConfigReloadInterval;
	}
	public long getAsyncTaskStatusPollInterval() {
		return asyncTaskStatusPollInterval;
	}
	public void setAsyncTaskStatusPollInterval(long asyncTaskStatusPollInterval) {
		this.asyncTaskStatusPollInterval = asyncTaskStatusPollInterval;
	}
	public long getAsyncTaskStatusPollTimeout() {
		return asyncTaskStatusPollTimeout;
	}
	public void setAsyncTaskStatusPollTimeout(long asyncTaskStatusPollTimeout) {
		this.asyncTaskStatusPollTimeout = asyncTaskStatusPollTimeout;
	}
	public boolean isEnableTaskExecTimeoutCheck() {
		return enableTaskExecTimeoutCheck;
	}
	public void setEnableTaskExecTimeoutCheck(boolean enableTaskExecTimeoutCheck) {
		this.enableTaskExecTimeoutCheck = enableTaskExecTimeoutCheck;
	}
	public long getTaskExecTimeoutCheckInterval() {
		return taskExecTimeoutCheckInterval;
	}
	public void setTaskExecTimeoutCheckInterval(long taskExecTimeoutCheckInterval) {
		this.taskExecTimeoutCheckInterval = taskExecTimeoutCheckInterval;
	}
	public long getTaskLogFlushInterval() {
		return taskLogFlushInterval;
	}
	public void setTaskLogFlushInterval(long taskLogFlushInterval) {
		this.taskLogFlushInterval = taskLogFlushInterval;
	}
	public boolean isEnableAutomate() {
		return enableAutomate;
	}
	public void setEnableAutomate(boolean enableAutomate) {
		this.enableAutomate = enableAutomate;
	}
}
