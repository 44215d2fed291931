package fault;

/**
 * Runtime exception that carries an error code.
 */
public class CodeRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 7906596804233893092L;

	/**
	 * @return the code
	 */
	public int getCode() {
		return this.code;
	}
	
	/**
	 * @param code the code to set
	 */
	public CodeRuntimeException(int code) {
		super();
		this.code = code;
	}

	private final int code;
	
	/**
	 * Creates an exception with the code 0.
	 */
	public CodeRuntimeException() {
		// The code is 0 here. Neither constructor sets a message or a cause.
		this.code = 0;
	}

}
