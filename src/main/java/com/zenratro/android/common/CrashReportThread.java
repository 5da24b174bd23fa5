/*
 * Worker thread started by CrashHandler on a crash. It shows a long centered toast, logs the
 * throwable, and sends a blocking mail. The mail holds the app name, a fixed site domain, a
 * timestamp, the device model, the OS release and the full stack trace.
 */
package com.zenratro.android.common;

import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.zenratro.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class CrashReportThread extends Thread {
    CrashReportThread(final CrashHandler crashHandler, final Throwable tr) {
        super();
        handler = crashHandler;
        throwable = tr;
    }
    
    final CrashHandler handler;
    
    private final Throwable throwable;
    
    public void run() {
        // Toast needs a Looper on the calling thread, so one is prepared for this worker thread.
        Looper.prepare();
        final Toast toast = Toast.makeText(handler.context, "程序出错，即将退出，请联系管理员或者稍后重试", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Log.e("[CrashHandler]", "全局异常发生", throwable);
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        final long current = System.currentTimeMillis();
        final String date = formatter.format(new Date(current));
        final String stackTrackString=CrashHandler.getStackTraceString(throwable);
        new MailSender(handler.context).sendMail("Android客户端异常", "Android客户端: " + handler.context.getString(R.string.app_name) + "( 域名:" + "www.shop.example" + ")"+" 于  " + date + " 系统崩溃退出" + ",手机型号: " + Build.MODEL + ",系统版本: " + Build.VERSION.RELEASE + ", 错误日志详细信息如下 : " + stackTrackString, "crash-report@mail.example", handler.context.getString(R.string.app_name));
        // loop blocks from here on, keeping this thread's message queue alive until System.exit in
        // CrashHandler ends the process.
        Looper.loop();
    }
}
