/*
 * Mutable holder for three storage figures: a total block count, a block size and an available
 * block count, kept exactly as set with no checks.
 */
package com.galvovex.mobile.bean;

public class Store {
	// 总容量
	private long totalBlockCount;
	// 块大小
	private long blockSize;
	// 剩余容量
	private long availBlockCount;

	public Store() {
		super();
	}

	/**
	 * Counts are in blocks, so capacity comes from multiplying by blockSize, for example 1000
	 * blocks times 4096 gives 4,096,000.
	 */
	public long getAvailBlockCount() {
		return availBlockCount;
	}

	public long getBlockSize() {
		return blockSize;
	}

	public long getTotalBlockCount() {
		return totalBlockCount;
	}

	public void setAvailBlockCount(long availBlockCount) {
		this.availBlockCount = availBlockCount;
	}

	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}

	public void setTotalBlockCount(long totalBlockCount) {
		this.totalBlockCount = totalBlockCount;
	}
	

}
