package app.common

/** A unique marker value, compared by identity. */
class Symbol(val symbol: String) {
    /**
     * equals is not overridden, so two symbols with one name differ.
     */
    override fun toString(): String = "<$symbol>"
}
