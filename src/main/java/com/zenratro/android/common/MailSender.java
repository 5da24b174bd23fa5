/*
 * Sends one plain-text mail per sendMail call. createSession builds a new SMTP session with
 * authentication and STARTTLS on a fixed host at port 25, logging in through MailAuthenticator.
 * createMessage fills in sender, recipients, subject and body, and Transport.send delivers the
 * message.
 */
package com.zenratro.android.common;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender {
	private Context context;

	public MailSender(Context context) {
		this.context = context;
	}

	private Message createMessage(String toEmails, String subject, String messageSample, String personalName, Session session) throws UnsupportedEncodingException, MessagingException {
		Message message = new MimeMessage(session);
		message.setFrom(new InternetAddress("sender@mail.example", personalName));
		// A comma-separated list yields one TO recipient per entry; a malformed address throws
		// AddressException, which sendMail catches.
		InternetAddress[] addr = InternetAddress.parse(toEmails);
		message.setRecipients(Message.RecipientType.TO, addr);
		message.setSubject(subject);
		message.setText(messageSample);
		return message;
	}

	private Session createSession() {
		Properties properties = new Properties(); 
		properties.put("mail.smtp.auth", "true");
		properties.put("mail.smtp.starttls.enable","true");
		properties.put("mail.smtp.host","smtp.163.com"); 
		properties.put("mail.smtp.port", "25");
		Session session = Session.getInstance(properties,new MailAuthenticator(this));
		return session;
	}

	/**
	 * subject 主题（标题） messageSample 发件内容 toEmails 收信人 personalName 发件人
	 */
	public void sendMail(String subject, String messageSample, String toEmails, String personalName) {
		Session session = createSession();
		try {
			Message message = createMessage(toEmails, subject, messageSample, personalName, session);
			// Blocks until the SMTP exchange ends, so it belongs off the main thread; any failure
			// is only printed, and the caller gets no result.
			Transport.send(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
