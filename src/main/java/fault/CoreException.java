/*
 * Checked exception that always carries error code 1002, with the usual message and cause
 * constructor variants passed through to BaseCodeException.
 */
package fault;

public class CoreException extends BaseCodeException {

    private static final long serialVersionUID = -9016496369828887591L;

    /**
     * With no message and no cause, getCode still reports 1002.
     */
    public CoreException() {
        super(1002);
    }

    /**
     * @param message
     */
    public CoreException(String message) {
        super(1002, message);
    }

    /**
     * @param cause
     */
    public CoreException(Throwable cause) {
        super(1002, cause);
    }

    /**
     * @param message
     * @param cause
     */
    public CoreException(String message, Throwable cause) {
        super(1002, message, cause);
    }

}
