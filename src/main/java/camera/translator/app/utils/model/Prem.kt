/*
 * Names two variants, each carrying a string code, "1" or "2".
 */
package camera.translator.app.utils.model

enum class Prem(val variant: String) {
    PREM_VARIANT1("1"),
    PREM_VARIANT2("2")
}
