/*
 * Checked exception with the same fixed code 1002 as CoreException, so getCode alone cannot tell
 * the two apart; constructors forward message and cause unchanged.
 */
package fault;

public class ServiceException extends BaseCodeException {

    private static final long serialVersionUID = -1426533877490484964L;

    public ServiceException() {
        super(1002);
    }

    /**
     * @param message
     * @param cause
     */
    public ServiceException(String message, Throwable cause) {
        super(1002, message, cause);
    }

    /**
     * @param message
     */
    public ServiceException(String message) {
        super(1002, message);
    }

    /**
     * @param cause
     */
    public ServiceException(Throwable cause) {
        super(1002, cause);
    }

}
