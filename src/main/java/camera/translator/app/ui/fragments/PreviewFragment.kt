/*
 * Builds a WebView in code rather than inflating a layout, and loads the privacy policy address
 * read from a Java system property each time the view is created.
 */
package camera.translator.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The privacy policy page (drawer item "privacy policy"), shown in a WebView. Its address is the
 * setting PRIVACY_POLICY_URL_PROPERTY.
 */
class PreviewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val webView = WebView(requireContext())
        // MATCH_PARENT in both directions, so the page fills the fragment's container.
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Links inside the policy open in this view rather than in a browser.
        webView.webViewClient = WebViewClient()
        // The default is used only when the property is not set at all, and the property is read
        // again on every onCreateView.
        webView.loadUrl(System.getProperty(PRIVACY_POLICY_URL_PROPERTY, DEFAULT_PRIVACY_POLICY_URL))
        return webView
    }

    companion object {
        /** Setting (Java system property): the address of the privacy policy page. */
        const val PRIVACY_POLICY_URL_PROPERTY = "privacy.policy.url"
        private const val DEFAULT_PRIVACY_POLICY_URL =
            "https://sites.google.com/view/camera-translator-privacy-policy"
    }
}
