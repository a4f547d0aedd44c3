/*
 * An exception that carries a numeric network error code alongside its message.
 */
package com.norrorix.atom.foundation.exception

class AtomNetworkErrorException(val code: Int, message: String) : Exception(message)
