package fault;

/**
 * Checked exception that carries only an integer code. No message or cause is ever set.
 */
public class CodeException extends Exception {

    private static final long serialVersionUID = 7330519489840500997L;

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
    public CodeException(int code) {
        super();
        this.code = code;
    }


    private final int code;
}
