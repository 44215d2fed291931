package fault;

/**
 * Base Exception with the error code.
 */
public class BaseCodeException extends Exception {

	private static final long serialVersionUID = 3731842424390998726L;


	/**
	 * @return the code
	 */
	public int getCode() {
		return this.code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public BaseCodeException(int code) {
		super();
		this.code = code;
	}


	/**
	 * @param code
	 * @param message
	 */
	public BaseCodeException(int code, String message) {
		// Message and cause go to Exception. The code is stored on its own and cannot change after
		// construction.
		super(message);
		this.code = code;
	}

	/**
     * Construct a new BaseCodeException. 
     * 
     * @param code
     * @param cause
     */
    public BaseCodeException(int code, Throwable cause)
    {
        // Exception(Throwable) takes its message from the cause's toString when the cause is not
        // null.
        super(cause);
        this.code = code;
    }

	/**
	 * Construct a new BaseCodeException. 
	 * 
	 * @param code
	 * @param message
	 * @param cause
	 */
	public BaseCodeException(int code, String message, Throwable cause)
	{
		super(message,cause);
		this.code = code;
	}

	private final int code;
}
