/*
 * Unchecked exception that carries a message, a cause, or both; each constructor passes its
 * arguments straight to RuntimeException and adds no error code.
 */
package fault;

public class WrappedRuntimeException extends RuntimeException
{

    private static final long serialVersionUID = -6468967874576651628L;

    /**
     * @param message
     */
    public WrappedRuntimeException(String message)
    {
        super(message);
    }

    /**
     * @param cause
     */
    public WrappedRuntimeException(Throwable cause)
    {
        super(cause);
    }

    /**
     * @param message
     * @param cause
     */
    public WrappedRuntimeException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
