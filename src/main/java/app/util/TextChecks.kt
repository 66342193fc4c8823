/*
 * Both helpers reject null, empty, a single space and "null" in any letter case; isInvalidString
 * is the exact negation of isValidString.
 */
package app.util

class TextChecks {

    companion object {
        fun isValidString(text: String?): Boolean {
            return ((text != null) && text.isNotEmpty()) && !text.equals("null", true) && (text != " ")
        }

        fun isInvalidString(string: String?): Boolean {
            return (string == null) || ((string.isEmpty() || string.equals("null", true)) || (string == " "))

        }
    }
}
