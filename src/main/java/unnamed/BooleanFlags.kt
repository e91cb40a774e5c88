/*
 * Holds thirteen mutable Boolean switches, each false unless given at construction, and
 * enableMainFlags switches on a fixed group of four in place.
 */
package unnamed

data class BooleanFlags(var firstFlag: Boolean = false,
                        var secondFlag: Boolean = false,
                        var thirdFlag: Boolean = false,
                        var fourthFlag: Boolean = false,
                        var fifthFlag: Boolean = false,
                        var sixthFlag: Boolean = false,
                        var seventhFlag: Boolean = false,
                        var eighthFlag: Boolean = false,
                        var ninthFlag: Boolean = false,
                        var tenthFlag: Boolean = false,
                        var eleventhFlag: Boolean = false,
                        var twelfthFlag: Boolean = false,
                        var thirteenthFlag: Boolean = false) {

    /**
     * Only sets flags to true and never clears any, so the other nine keep their current values
     * and calling it twice changes nothing further.
     */
    fun enableMainFlags() {

        firstFlag = true
        fifthFlag = true
        sixthFlag = true
        seventhFlag = true

    }

}
