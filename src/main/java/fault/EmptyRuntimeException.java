/*
 * Unchecked exception with no fields and only the default constructor.
 */
package fault;

public class EmptyRuntimeException extends RuntimeException
{

    private static final long serialVersionUID = -785314021592982715L;

}
