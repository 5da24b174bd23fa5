/*
 * Process-wide crash hook. init stores a context and installs the single instance as the default
 * uncaught-exception handler. On a crash it starts a CrashReportThread, then ends the process.
 */
package com.zenratro.android.common;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance;

	Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	/**
	 * 获取异常的堆栈信息
	 */
	public static String getStackTraceString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer, true);
		throwable.printStackTrace(pw);
		return writer.getBuffer().toString();
	}

	/**
	 * Must run before any crash, because the report thread reads context.
	 */
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable throwable) {
		// 提示并发送异常报告
		new CrashReportThread(this, throwable).start();

		// 等待发送完成
		try {
			// Gives the report thread five seconds; the process exits after that whether or not
			// the mail went out.
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		System.exit(0);
	}
}
