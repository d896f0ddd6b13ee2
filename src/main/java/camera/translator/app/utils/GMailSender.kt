/*
 * sendMail hands each message to a coroutine on the class's own IO scope, and send does the
 * blocking work. It reads every connection setting from Java system properties at send time and
 * builds a JavaMail session, with an Authenticator only when a user is set. It then sends one
 * plain-text message to the support address, with the user's address as reply-to. The body is the
 * user's text followed by the user's address, the package name and the device's make, model and
 * Android version.
 */
package camera.translator.app.utils

import android.content.Context
import android.os.Build
import android.util.Log
import camera.translator.app.R
import java.util.Date
import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Mails the contact form to the support address over SMTP. The server, port, account and
 * addresses are settings (Java system properties, see the companion); an empty user means the
 * server takes mail without logging in.
 */
class GMailSender(private val context: Context) {

    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later sends still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Returns at once; the mail goes out on the IO dispatcher. A failure is only logged, since the
     * caller has already told the user the letter was sent.
     */
    fun sendMail(email: String, text: String) {
        scope.launch {
            try {
                send(email, text)
                Log.d(TAG, "mail sent")
            } catch (e: Exception) {
                Log.e(TAG, "mail not sent", e)
            }
        }
    }

    private fun send(email: String, text: String) {
        val host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST)
        val port = System.getProperty(PORT_PROPERTY, DEFAULT_PORT)
        // toBoolean is true only for "true" in any letter case; every other value means plain
        // SMTP.
        val ssl = System.getProperty(SSL_PROPERTY, "true").toBoolean()
        val user = System.getProperty(USER_PROPERTY, "")
        val password = System.getProperty(PASSWORD_PROPERTY, "")
        val to = System.getProperty(TO_PROPERTY, DEFAULT_SUPPORT_ADDRESS)
        val from = System.getProperty(FROM_PROPERTY, user.ifEmpty { to })

        val props = Properties()
        props["mail.transport.protocol"] = "smtp"
        props["mail.smtp.host"] = host
        props["mail.smtp.port"] = port
        props["mail.smtp.ssl.enable"] = ssl.toString()
        // Matches the session choice below: a login is asked for only when a user is set.
        props["mail.smtp.auth"] = user.isNotEmpty().toString()
        // Connecting and each read give up after 20 s; the values are strings because
        // Properties.getProperty returns null for anything that is not a String.
        props["mail.smtp.connectiontimeout"] = TIMEOUT_MS
        props["mail.smtp.timeout"] = TIMEOUT_MS

        val session = if (user.isNotEmpty()) {
            Session.getInstance(props, object : Authenticator() {
                override fun getPasswordAuthentication() = PasswordAuthentication(user, password)
            })
        } else {
            Session.getInstance(props)
        }

        val message = MimeMessage(session)
        // A malformed address throws here; sendMail's catch logs it and nothing is sent.
        message.setFrom(InternetAddress(from))
        // Replies go to the user's address rather than to the sending account.
        message.replyTo = arrayOf(InternetAddress(email))
        message.setRecipient(Message.RecipientType.TO, InternetAddress(to))
        message.subject = context.getString(R.string.app_name) + ": contact us"
        message.setText(
            text + "\n\n" +
                    "From: " + email + "\n" +
                    "App: " + context.packageName + "\n" +
                    "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE,
            "UTF-8"
        )
        message.sentDate = Date()
        // Connects, sends and closes in one blocking call; any MessagingException reaches
        // sendMail's catch.
        Transport.send(message)
    }

    companion object {
        private const val TAG = "GMailSender"
        private const val TIMEOUT_MS = "20000"

        /** Settings (Java system properties). */
        const val HOST_PROPERTY = "gmail.smtp.host"
        const val PORT_PROPERTY = "gmail.smtp.port"
        /** "true": SMTP over SSL (port 465); "false": plain SMTP. */
        const val SSL_PROPERTY = "gmail.smtp.ssl"
        const val USER_PROPERTY = "gmail.smtp.user"
        const val PASSWORD_PROPERTY = "gmail.smtp.password"
        /** Sender address; defaults to the user, or to the support address when there is none. */
        const val FROM_PROPERTY = "gmail.mail.from"
        const val TO_PROPERTY = "gmail.mail.to"

        private const val DEFAULT_HOST = "smtp.gmail.com"
        private const val DEFAULT_PORT = "465"
        private const val DEFAULT_SUPPORT_ADDRESS = "camera.translator.app.support@gmail.com"
    }
}
