/*
 * Drives the contact form end to end, with an in-process GreenMail SMTP server receiving whatever
 * the app sends. setUp starts the server and points GMailSender at it through JVM system
 * properties. It then launches the app past onboarding and opens the contact screen from the
 * drawer, and tearDown undoes each of these steps. Each test fills the two fields and taps send
 * through send, then waits for the expected toast with assertToast before checking what the server
 * received.
 */
package camera.translator.app.ui.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import camera.translator.app.AppDriver
import camera.translator.app.AppDriver.pump
import camera.translator.app.AppDriver.pumpUntil
import camera.translator.app.AppDriver.waitFor
import camera.translator.app.R
import camera.translator.app.ui.MainActivity
import camera.translator.app.utils.GMailSender
import camera.translator.app.utils.Preferences
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J10: the drawer's contact item, the form's checks, and the letter over SMTP. */
@RunWith(RobolectricTestRunner::class)
class ContactUsTest {
    /**
     * Port 0 with dynamicPort lets the server take any free local port, which setUp reads back
     * from mail.smtp.port, so no fixed port has to be free.
     */
    private val mail = GreenMail(ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort())
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // The server has to be started first, because the port property below is read from the
        // running server.
        mail.start()
        System.setProperty(GMailSender.HOST_PROPERTY, "127.0.0.1")
        System.setProperty(GMailSender.PORT_PROPERTY, mail.smtp.port.toString())
        System.setProperty(GMailSender.SSL_PROPERTY, "false")
        // The first test asserts that the letter's only recipient is exactly this address.
        System.setProperty(GMailSender.TO_PROPERTY, "support@example.com")
        // With onboarding marked as shown, launch lands on the menu, as the waitFor below
        // confirms.
        Preferences(AppDriver.app).onboardingShow = true
        activity = AppDriver.launch().get()
        waitFor(activity, R.id.menuFragment)
        pump(1_600) // drawer items ignore taps within 1.5 s of the last one, counted from the clock's start
        activity.findViewById<View>(R.id.menu).performClick()
        // The half-second pump lets the drawer open before its contact item is tapped.
        pump(500)
        activity.findViewById<View>(R.id.item2).performClick()
        waitFor(activity, R.id.contactUsFragment)
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's launch start a fresh context.
        stopKoin()
        mail.stop()
        // System properties live for the whole JVM, so they are cleared to keep these settings out
        // of later test classes.
        listOf(GMailSender.HOST_PROPERTY, GMailSender.PORT_PROPERTY, GMailSender.SSL_PROPERTY,
            GMailSender.TO_PROPERTY).forEach { System.clearProperty(it) }
    }

    @Test
    fun aLetterReachesTheSupportAddressWithTheUsersEmailAndText() {
        // The text is padded with spaces, yet the body must start with the bare sentence, so the
        // sent text is trimmed.
        send("user@example.com", "  The camera button does nothing  ")
        assertToast(R.string.letter_sent)
        // After a successful send, the app leaves the form and returns to the menu.
        waitFor(activity, R.id.menuFragment)
        // Waits up to 20 s for exactly one message; single() below fails if more arrive.
        assertTrue(mail.waitForIncomingEmail(20_000, 1))
        val letter = mail.receivedMessages.single()
        assertEquals("support@example.com", letter.allRecipients.single().toString())
        // The user's address is the Reply-To header, not the recipient.
        assertEquals("user@example.com", letter.replyTo.single().toString())
        // The cast holds only for a plain-text, single-part message.
        val body = letter.content as String
        assertTrue(body, body.startsWith("The camera button does nothing"))
        assertTrue(body, body.contains("From: user@example.com"))
    }

    @Test
    fun anInvalidEmailAShortTextOrNoConnectionSendNothing() {
        // An address with no dot after the @ fails the email check, and email_not_valid is shown.
        send("user@example", "Hello there")
        assertToast(R.string.email_not_valid)
        // A valid address with a one-letter text (spaces around it) gives fill_the_form instead.
        send("user@example.com", " x ")
        assertToast(R.string.fill_the_form)
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        send("user@example.com", "Hello there")
        assertToast(R.string.internet_checking)
        pump(1_000)
        // After a second, the form is still shown and the server has received nothing from any of
        // the three attempts.
        assertEquals(R.id.contactUsFragment, AppDriver.currentId(activity))
        assertEquals(0, mail.receivedMessages.size)
    }

    @Test
    fun freeUsersGetThePremiumUpsellWhichOpensThePaywall() {
        // The upsell is the view with id back, and it must be visible for a free user.
        val upsell = activity.findViewById<View>(R.id.back)
        assertTrue(upsell.isShown)
        upsell.performClick()
        pumpUntil("the paywall") {
            // Either paywall tag counts as shown.
            activity.supportFragmentManager.fragments.any { it.tag == "PremDialog" || it.tag == "PremDialog2" }
        }
    }

    private fun send(email: String, text: String) {
        activity.findViewById<EditText>(R.id.editEmail).setText(email)
        activity.findViewById<EditText>(R.id.editText).setText(text)
        activity.findViewById<View>(R.id.sendEmail).performClick()
    }

    /**
     * Compares the latest toast's text with the resolved string, and uses that same string as the
     * wait's label.
     */
    private fun assertToast(message: Int) =
        pumpUntil(activity.getString(message)) { ShadowToast.getTextOfLatestToast() == activity.getString(message) }
}
