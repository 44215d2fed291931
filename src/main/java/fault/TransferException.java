/*
 * Checked exception pairing the okhttp Request that failed with the IOException raised for it.
 */
package fault;

import java.io.IOException;

import okhttp3.Request;

public class TransferException extends Exception
{

	/**
	 * @param request
	 * @param ioException
	 */
	public TransferException(Request request, IOException ioException)
	{
		super();
		this.request = request;
		this.ioException = ioException;
	}

	/**
	 * @return the request
	 */
	public Request getRequest()
	{
		return request;
	}

	/**
	 * @return the ioException
	 */
	public IOException getIoException()
	{
		return ioException;
	}

	private final IOException ioException;
	/**
	 * Being transient, the request is not serialized, so getRequest returns null after
	 * deserialization.
	 */
	private final transient Request request;
}
