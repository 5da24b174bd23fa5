package shopserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The certificate for the https URL: made once with the JDK's keytool (self-signed, for every
 * shop host name), kept in the server's key store, and copied into a trust store that the app's
 * JVM names in javax.net.ssl.trustStore.
 */
final class Tls {
	static final String PASSWORD = "changeit";
	static final String HOSTS = "dns:www.shop.example,dns:www.mall.example,dns:www.zenratro.com,dns:www.demoshop.example,dns:shop.example";

	private Tls() {
	}

	static SSLContext serverContext(File dir) throws IOException, GeneralSecurityException {
		File keyStoreFile = new File(dir, "server.p12");
		File trustStoreFile = new File(dir, "truststore.p12");
		if (!keyStoreFile.exists()) {
			dir.mkdirs();
			makeKeyStore(keyStoreFile);
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(keyStoreFile);
		try {
			keyStore.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyStore trustStore = KeyStore.getInstance("PKCS12");
		trustStore.load(null, null);
		trustStore.setCertificateEntry("shop", keyStore.getCertificate("shop"));
		OutputStream out = new FileOutputStream(trustStoreFile);
		try {
			trustStore.store(out, PASSWORD.toCharArray());
		} finally {
			out.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void makeKeyStore(File file) throws IOException {
		File keytool = new File(System.getProperty("java.home"), "bin/keytool");
		ProcessBuilder pb = new ProcessBuilder(keytool.exists() ? keytool.getPath() : "keytool",
				"-genkeypair", "-alias", "shop", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=www.shop.example", "-ext", "SAN=" + HOSTS,
				"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
		pb.redirectErrorStream(true);
		pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		try {
			int exit = pb.start().waitFor();
			if (exit != 0 || !file.exists()) {
				throw new IOException("keytool failed: " + exit);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
	}
}
