/*
 * Unchecked wrapper that holds an UnsupportedEncodingException, exposed through getEncodingError.
 */
package fault;

import java.io.UnsupportedEncodingException;

public class EncodingRuntimeException extends RuntimeException {

	public EncodingRuntimeException(
			UnsupportedEncodingException encodingException) {
		// Rejecting null here means getEncodingError never returns null.
		if (encodingException == null)
			throw new IllegalArgumentException();
		this.encodingError = encodingException;
	}

	public UnsupportedEncodingException getEncodingError() {
		return this.encodingError;
	}

	private final UnsupportedEncodingException encodingError;

}
