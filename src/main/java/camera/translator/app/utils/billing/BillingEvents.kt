/*
 * String constants that name billing outcomes, such as success, cancellation, service problems and
 * ownership states; each value is the constant's lower-case name with a leading underscore.
 */
package camera.translator.app.utils.billing

object BillingEvents {
    const val OK = "_ok"
    const val FEATURE_NOT_SUPPORTED = "_feature_not_supported"
    const val SERVICE_DISCONNECTED = "_service_disconnected"
    const val BILLING_UNAVAILABLE = "_billing_unavailable"
    const val ITEM_UNAVAILABLE = "_item_unavailable"
    const val SERVICE_UNAVAILABLE = "_service_unavailable"
    const val DEVELOPER_ERROR = "_developer_error"
    const val ERROR = "_error"
    const val USER_CANCELED = "_user_canceled"
    const val ITEM_ALREADY_OWNED = "_item_already_owned"
    const val ITEM_NOT_OWNED = "_item_not_owned"
    const val SERVICE_TIMEOUT = "_service_timeout"
}
