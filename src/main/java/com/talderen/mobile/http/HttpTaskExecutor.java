/*
 * Lazily created singleton that runs Runnables on a fixed pool of FIX_THREAD_POOL_COUNT threads.
 * The pool is built on the first execute and rebuilt if it rejects a task. clearInstance shuts the
 * pool down and drops the singleton, so the next getInstance builds a new one.
 */
package com.talderen.mobile.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 线程池
 */
public class HttpTaskExecutor {

	// 固定线程池的线程数
	public static int FIX_THREAD_POOL_COUNT = 3;
	/**
	 * Null until the first execute and again after clearInstance.
	 */
	private ExecutorService mExecThreadTool;

	private static HttpTaskExecutor mInstance;

	/**
	 * 实例化对象
	 */
	public static synchronized HttpTaskExecutor getInstance() {
		if (mInstance == null) {
			mInstance = new HttpTaskExecutor();
		}
		return mInstance;
	}

	/**
	 * 清空对象
	 */
	public void clearInstance() {
		if (mExecThreadTool != null) {
			// shutdownNow interrupts running tasks and discards the queued ones.
			mExecThreadTool.shutdownNow();
		}
		mExecThreadTool = null;
		mInstance = null;
	}

	/**
	 * 添加请求进入线程池
	 */
	public void execute(Runnable command) {
		if (command == null) {
			throw new NullPointerException();
		}
		if (mExecThreadTool == null) {
			// The pool size is read only at creation time; a later change to FIX_THREAD_POOL_COUNT
			// affects only pools created afterwards.
			mExecThreadTool = Executors
					.newFixedThreadPool(FIX_THREAD_POOL_COUNT);
		}

		try {
			mExecThreadTool.execute(command);
		} catch (RejectedExecutionException e) {
			// A fixed pool has an unbounded queue, so rejection comes from the pool having been
			// shut down; the old pool is dropped and a new one is tried once, and a second
			// rejection goes to the caller.
			mExecThreadTool = null;
			mExecThreadTool = Executors
					.newFixedThreadPool(FIX_THREAD_POOL_COUNT);
			try {
				mExecThreadTool.execute(command);
			} catch (RejectedExecutionException e2) {
				throw e2;
			}
		}
	}
}
