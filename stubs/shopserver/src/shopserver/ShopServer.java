package shopserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the shop server that the app's URLs name (www.shop.example, www.mall.example,
 * www.zenratro.com, www.demoshop.example, shop.example; stubs/hosts points them at 127.0.0.1):
 * HTTP on 127.0.0.1:80 (the images only), HTTPS on 127.0.0.1:443, and GreenMail's SMTP on
 * 127.0.0.1:25 with the account MailSender logs in with (host smtp.163.com in stubs/hosts).
 *
 * Files: the data file stubs/shopserver/data.json (property shopserver.data) and the key and
 * trust stores in target/shopserver (property shopserver.dir). When javax.net.ssl.trustStore is
 * not set yet, start() sets it to that trust store.
 */
public class ShopServer implements HttpHandler {
	private static boolean started;
	private static Store store;
	private static GreenMail mail;
	private static ShopServer handler;

	private volatile Api api;

	/** While set, every request is answered 503, as by a shop that is down (only a test sets it). */
	private static volatile boolean down;

	private ShopServer(Api api) {
		this.api = api;
	}

	/**
	 * Starts everything once per JVM: a second call, also from a copy of this class in another
	 * class loader (a Robolectric sandbox), does nothing.
	 */
	public static void start() throws IOException {
		Class<?> home = home();
		if (home != ShopServer.class) {
			call(home, "start");
			return;
		}
		synchronized (ShopServer.class) {
			if (started) {
				return;
			}
			File dir = new File(System.getProperty("shopserver.dir", "target/shopserver"));
			store = new Store(dataFile());
			handler = new ShopServer(new Api(store));
			ExecutorService executor = Executors.newCachedThreadPool();
			// 监听 hosts 文件给商城主机名的地址（没有 hosts 文件时为 127.0.0.1）
			String host = address();

			HttpServer http = HttpServer.create(new InetSocketAddress(host, 80), 0);
			http.createContext("/", handler);
			http.setExecutor(executor);

			HttpsServer https = HttpsServer.create(new InetSocketAddress(host, 443), 0);
			try {
				https.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext(dir)));
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
			https.createContext("/", handler);
			https.setExecutor(executor);
			if (System.getProperty("javax.net.ssl.trustStore") == null) {
				System.setProperty("javax.net.ssl.trustStore", new File(dir, "truststore.p12").getAbsolutePath());
				System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
			}

			mail = new GreenMail(new ServerSetup(25, host, ServerSetup.PROTOCOL_SMTP));
			mail.setUser("sender@mail.example", "sender@mail.example", "YOUR_MAIL_PASSWORD");
			mail.start();
			http.start();
			https.start();
			started = true;
			System.out.println("[shopserver] http://" + host + ":80, https://" + host + ":443, smtp " + host + ":25");
		}
	}

	/** Seeds the store anew from the data file, so that each test starts from the same shop. */
	public static void reset() throws IOException {
		Class<?> home = home();
		if (home != ShopServer.class) {
			call(home, "reset");
			return;
		}
		synchronized (ShopServer.class) {
			store = new Store(dataFile());
			handler.api = new Api(store);
			down = false;
		}
	}

	/** "true": the shop answers every request with 503 until "false" or reset(). */
	public static void setDown(String value) {
		Class<?> home = home();
		if (home != ShopServer.class) {
			call(home, "setDown", value);
			return;
		}
		down = Boolean.parseBoolean(value);
	}

	private static File dataFile() {
		return new File(System.getProperty("shopserver.data", "stubs/shopserver/data.json"));
	}

	private static String address() {
		try {
			return java.net.InetAddress.getByName("www.shop.example").getHostAddress();
		} catch (java.net.UnknownHostException e) {
			return "127.0.0.1";
		}
	}

	/** The code last sent by "SMS" to the mobile (registration, find password), or null. */
	public static String verifyCode(String mobile) {
		Class<?> home = home();
		if (home != ShopServer.class) {
			return (String) call(home, "verifyCode", mobile);
		}
		synchronized (ShopServer.class) {
			if (store == null) {
				return null;
			}
			synchronized (store) {
				return store.codes.get(mobile);
			}
		}
	}

	/** The SMTP server, holding the mails received (the crash reports). */
	public static GreenMail mail() {
		Class<?> home = home();
		if (home != ShopServer.class) {
			return (GreenMail) call(home, "mail");
		}
		return mail;
	}

	/**
	 * The mails received so far, each as "To: ..., Subject: ..." and its decoded text; unlike
	 * mail(), usable from a Robolectric sandbox, which holds its own copy of GreenMail's classes.
	 */
	public static String[] mails() {
		Class<?> home = home();
		if (home != ShopServer.class) {
			return (String[]) call(home, "mails");
		}
		javax.mail.internet.MimeMessage[] received = mail.getReceivedMessages();
		String[] texts = new String[received.length];
		try {
			for (int i = 0; i < received.length; i++) {
				texts[i] = "To: " + java.util.Arrays.toString(received[i].getAllRecipients()) + "\nSubject: "
						+ received[i].getSubject() + "\n\n" + received[i].getContent();
			}
		} catch (javax.mail.MessagingException | IOException e) {
			throw new IllegalStateException(e);
		}
		return texts;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		start();
		new CountDownLatch(1).await();
	}

	/** The copy of this class that the JVM's own class loader holds, when it holds one. */
	private static Class<?> home() {
		try {
			return Class.forName(ShopServer.class.getName(), true, ClassLoader.getSystemClassLoader());
		} catch (ClassNotFoundException e) {
			return ShopServer.class;
		}
	}

	private static Object call(Class<?> home, String method, String... args) {
		try {
			Class<?>[] types = new Class<?>[args.length];
			java.util.Arrays.fill(types, String.class);
			return home.getMethod(method, types).invoke(null, (Object[]) args);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (down) {
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			return;
		}
		Reply reply;
		try {
			Request request = new Request(exchange);
			String path = request.path;
			if (!(exchange instanceof HttpsExchange) && !path.startsWith("/data/upload/")) {
				// 接口和页面只走 https，http 上只有图片
				reply = Reply.page(Pages.notFound("请使用 https"));
				reply.code = 403;
			} else if (path.equals("/mobile/index.php")) {
				reply = api.handle(request);
			} else if (path.equals("/mobile/help.html") || path.equals("/help")) {
				reply = Reply.page(Pages.help());
			} else if (path.equals("/mobile/registered.html")) {
				reply = Reply.page(Pages.registered());
			} else if (path.startsWith("/data/upload/")) {
				byte[] upload;
				synchronized (store) {
					upload = store.uploads.get(path);
				}
				reply = upload != null ? Reply.bytes("image/jpeg", upload) : Reply.bytes("image/png", Pages.png(path));
			} else {
				reply = Reply.page(Pages.notFound("页面不存在"));
				reply.code = 404;
			}
		} catch (RuntimeException e) {
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			e.printStackTrace();
			reply = Reply.bytes("text/plain; charset=utf-8", trace.toString().getBytes(StandardCharsets.UTF_8));
			reply.code = 500;
		}
		byte[] body = reply.encode();
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.body != null && reply.code != 200 ? reply.code : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
