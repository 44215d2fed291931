/*
 * Checked exception for an exceeded quota that always carries code 1009 and an int limit, which
 * defaults to Integer.MAX_VALUE when none is given.
 */
package fault;

/**
 * 超出配额。
 */
public class QuotaException extends BaseCodeException
{

    private static final long serialVersionUID = 6908339749836826785L;

    /**
     * @return the limit
     */
    public int getLimit()
    {
        return this.limit;
    }

    public QuotaException()
    {
        this(Integer.MAX_VALUE);
    }

    /**
     * @param limit
     */
    public QuotaException(int limit)
    {
        super(1009);
        // The limit is only stored; nothing here checks its sign or range.
        this.limit = limit;
    }

    /**
     * @param message
     * @param limit
     */
    public QuotaException(String message, int limit)
    {
        super(1009, message);
        this.limit = limit;
    }

    /**
     * @param message
     */
    public QuotaException(String message)
    {
        // Without an explicit limit, getLimit returns Integer.MAX_VALUE.
        this(message, Integer.MAX_VALUE);
    }

    private final int limit;
}
