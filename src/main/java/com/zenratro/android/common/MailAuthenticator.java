/*
 * Authenticator for the MailSender session, answering every SMTP login request with one fixed
 * account name and password.
 */
package com.zenratro.android.common;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class MailAuthenticator extends Authenticator {
    MailAuthenticator(final MailSender mailSender) {
        super();
        sender = mailSender;
    }
    
    final MailSender sender;
    
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("sender@mail.example", "YOUR_MAIL_PASSWORD");
    }
}
