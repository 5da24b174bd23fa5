/*
 * Runs a CrashReportThread for a fresh IllegalStateException and checks that the shop server
 * started in setUp receives one more mail. The mail must start with the crash recipient and
 * subject header and hold both the exception line and this test method's stack frame. The mail
 * count read before the run is the index where the new mail must land.
 */
package com.zenratro.android.common;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import com.zenratro.android.TestSupport;

/** 崩溃报告：异常的堆栈以邮件发到SMTP服务器 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void crashReportMailsTheStackTrace() throws Exception {
		int before = ShopServer.mails().length;
		CrashReportThread report = new CrashReportThread(CrashHandler.getInstance(), new IllegalStateException("测试崩溃"));
		report.setDaemon(true); // 发完报告后线程一直等着，由CrashHandler结束进程
		report.start();
		// Polls every 100 ms for at most 200 rounds, about 20 seconds, until the count grows; the
		// assertion below fails if no mail arrived by then.
		for (int i = 0; i < 200 && ShopServer.mails().length == before; i++) {
			Thread.sleep(100);
		}
		String[] mails = ShopServer.mails();
		assertTrue(mails.length > before);
		String mail = mails[before];
		assertTrue(mail, mail.startsWith("To: [crash-report@mail.example]\nSubject: Android客户端异常\n"));
		assertTrue(mail, mail.contains("java.lang.IllegalStateException: 测试崩溃"));
		assertTrue(mail, mail.contains("at com.zenratro.android.common.CrashReportJobsTest.crashReportMailsTheStackTrace"));
	}
}
