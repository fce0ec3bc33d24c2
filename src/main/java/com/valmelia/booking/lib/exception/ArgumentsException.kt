package com.valmelia.booking.lib.exception

/**
 * Exception while some needed parameter is not provided in the arguments bundle
 */
class ArgumentsException(
    argument: Array<out String> = arrayOf(),
    val className: String = "Undefined"
) :
    Exception(className + " without [" + argument.joinToString() + "] args in bundle")
