/*
 * Sends a form-encoded POST on a background thread and reports the outcome through a callback. The
 * worker thread checks connectivity, writes the parameters, reads the body and posts a single
 * Message whose what is one of the status codes. The Handler maps each code to a callback method
 * and shows a default toast when that method returns false. cancel only sets a flag, and the
 * worker reads that flag around the body-reading loop.
 */
package com.quaderel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenratro.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

public class NetworkRequest  {	
	
	/**
	 * These status codes travel in Message.what from the worker to mHandler. REQUEST_FAILED is 0,
	 * the default what of a new Message, so any path that never sets what is reported as a
	 * failure.
	 */
	public static final int REQUEST_FAILED = 0;
	public static final int REQUEST_SUCCEED = 1;
	public static final int CONNECTION_TIMEOUT = 2;
	public static final int NETWORK_NOT_AVALIABLE = 3;
	public static final int REQUEST_CANCELED = 4;
	
	/**
	 * The worker checks this only inside the body-reading loop and right after it. A cancel during
	 * connecting or parameter writing takes effect only once the body starts arriving.
	 */
	boolean isCancled = false;
	
	String mUrl ;
	HashMap<String, Object> mParams;
	
	//回调的上下文对象
	Context context;
	//回调的时候用到的接口
	RequestCallback mCallback;
	
	//执行请求的线程
	private RequestThread mRequestThread;
	
	/**
	 * 请求返回的Handler
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		// A Handler built with a callback binds to the Looper of the constructing thread, so the
		// request must be built on a thread that has one, and callbacks and toasts run there. Each
		// case calls the callback first and shows the default toast only when it returns false.
		// With a null callback, no toast is shown.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_FAILED:{
				if(mCallback!=null && !mCallback.failed()){
					//默认请求失败的提示
					Toast.makeText(context, R.string.request_failed, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case REQUEST_SUCCEED:{
				if(mCallback!=null){
					String result = (String) msg.obj;
					mCallback.succeed(result);
				}
			}
				break;
			case CONNECTION_TIMEOUT:{
				if(mCallback!=null && !mCallback.timeout()){
					//默认请求超时的提示
					Toast.makeText(context, R.string.connection_timeout, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case NETWORK_NOT_AVALIABLE:{
				if(mCallback!=null && !mCallback.networkNotAvaliable()){
					//网络不可用的提示
					Toast.makeText(context, R.string.network_not_avaliable, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case REQUEST_CANCELED:{
				if(mCallback!=null && !mCallback.canceled()){
					Toast.makeText(context, R.string.task_caceled, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			default:
				break;
			}
			// Returning false lets the Handler also call its own handleMessage, which does nothing
			// here.
			return false;
		}
	});
	
	/**
	 * 请求的构造方法
	 * @param url 请求地址
	 * @param params 参数列表：参数名-参数值
	 */
	public NetworkRequest(Context context, String url, HashMap<String, Object> params,RequestCallback callback) {
		// The constructor only stores the arguments; no network work starts until execute is
		// called.
		this.mUrl = url;
		this.mParams = params;
		this.context = context;
		this.mCallback = callback;
	}
	
	/**
	 * 取消任务的执行
	 */
	public void cancel(){
		isCancled = true;
	}
	
	/**
	 * 执行任务，异步执行
	 */
	public void execute(){
		// The thread is created once. start is skipped while it is still alive, so repeated calls
		// during a running request do not start a second one.
		if(mRequestThread==null){
			mRequestThread = new RequestThread(this);
		}
		if(!mRequestThread.isAlive()){
			mRequestThread.start();
		}
	}
	/**
	 * 请求操作执行的线程，因为要涉及到取消任务，所以用了一个while循环来判断
	 */
	class RequestThread extends Thread{
		
		final NetworkRequest request;
		
		RequestThread(NetworkRequest request){
			this.request = request;
		}
		
		@Override
		public void run() {
			URL url = null;
			HttpURLConnection connection = null;
			OutputStream os = null;
			InputStream is = null;
			ByteArrayOutputStream baos = null;
			
			// One Message is filled in along the way and sent once, either from the finally block
			// or from the no-network branch.
			Message msg = new Message();
			ConnectivityManager manager = (ConnectivityManager) request.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// If there is no active, available and connected network, the request is not attempted
			// and NETWORK_NOT_AVALIABLE is reported.
			if(info!=null && info.isAvailable() && info.isConnected()){
				try {		
					url = new URL(request.mUrl);
					connection = (HttpURLConnection) url.openConnection();
					// Connect and read limits are 15 seconds each. Exceeding either raises
					// SocketTimeoutException, which maps to CONNECTION_TIMEOUT below.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					//writeParams
					if(request.mParams!=null && request.mParams.size()>0){
						StringBuilder temp = new StringBuilder();
						for (String key : request.mParams.keySet()) {
							temp.append(key);
							temp.append("=");
							Object value = request.mParams.get(key);
							if(value instanceof String){
								temp.append(URLEncoder.encode((String)value, "UTF-8"));
							}else{
								temp.append(value);
							}
							temp.append("&");
						}
						// Removes the trailing '&' left by the last pair; the map is non-empty
						// here, so at least one character exists.
						int charIndex = temp.length()-1;
						temp.deleteCharAt(charIndex);
						os = connection.getOutputStream();
						byte[] buffer = temp.toString().getBytes();
						os.write(buffer);
					}
					//readResult
					is = connection.getInputStream();
					// Only HTTP 200 reads a body. Any other status leaves what at 0, which reports
					// REQUEST_FAILED.
					if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
						baos = new ByteArrayOutputStream();
						byte[] buffer = new byte[1024];
						int len = 0;
						// Copies the body in 1 KB chunks. If a cancel is seen between chunks,
						// reading stops and REQUEST_CANCELED is reported instead of a result.
						while ((len = is.read(buffer))!=-1) {
							if(isCancled){
								msg.what = REQUEST_CANCELED;
								break;
							}
							baos.write(buffer, 0, len);
						}
						if(!isCancled){
							String result = new String(baos.toByteArray());
							// An empty body counts as a failure. Otherwise the bytes are decoded
							// as UTF-8 and passed to the callback.
							if(TextUtils.isEmpty(result)){
								msg.what = REQUEST_FAILED;
							}else{
								msg.what = REQUEST_SUCCEED;
								msg.obj = new String(baos.toByteArray(),"UTF-8");
							}
						}
					}
				}catch (MalformedURLException e) {
					msg.what = REQUEST_FAILED;
					e.printStackTrace();
				}catch(SocketTimeoutException e){
					// This clause must come before the IOException clause because
					// SocketTimeoutException is a subclass of it.
					e.printStackTrace();
					msg.what = CONNECTION_TIMEOUT;
				}catch (IOException e) {
					msg.what = REQUEST_FAILED;
					e.printStackTrace();
				}finally{
					// The result is posted before the streams are closed. The handler reads only
					// the Message's fields, so the later close does not affect delivery.
					request.mHandler.sendMessage(msg);
					try {
						if(baos!=null){
							baos.close();
						}
						if(is!=null){
							is.close();
						}
						if(os!=null){
							os.close();
						}
					} catch (IOException e) {
						// 关闭失败时忽略
					}
				}
			}else{
				msg.what = NETWORK_NOT_AVALIABLE;
				request.mHandler.sendMessage(msg);
			}
		}
	
	}
		
	/**
	 * Every method except succeed returns true when it has handled the outcome itself, which
	 * suppresses the default toast. The return value of succeed is ignored.
	 */
	public static interface RequestCallback{
		/**联网请求之后返回的数据*/
		public boolean succeed(String result);
		/**联网请求失败，返回true表示已处理，不再显示默认提示*/
		public boolean failed();
		/**连接超时,返回true表示已处理，不再显示默认提示*/
		public boolean timeout();
		/**网络不可用，返回true表示已处理，不再显示默认提示*/
		public boolean networkNotAvaliable();
		/**本次任务被取消执行*/
		public boolean canceled();
	}
}
