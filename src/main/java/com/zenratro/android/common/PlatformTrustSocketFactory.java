/*
 * Extends the Apache HttpClient SSLSocketFactory but creates every socket from a private TLS
 * SSLContext whose only trust manager is a PlatformTrustManager. The superclass still receives the
 * given truststore, yet both createSocket overrides go around it.
 */
package com.zenratro.android.common;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factory whose TLS sockets all come from its own context, so certificate checks follow
 * PlatformTrustManager rather than the truststore given to the superclass.
 */
class PlatformTrustSocketFactory extends SSLSocketFactory {

	/**
	 * Field initialisers run after super(truststore) returns, so this context exists but is
	 * uninitialised until the constructor's init call; NoSuchAlgorithmException from getInstance
	 * propagates through the constructor.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public PlatformTrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManager tm = new PlatformTrustManager(this);

		// Null key managers and a null SecureRandom leave those to the context's defaults; init
		// must run before any createSocket call.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	/**
	 * Both overrides route through sslContext; a socket created any other way would skip that
	 * trust manager.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
