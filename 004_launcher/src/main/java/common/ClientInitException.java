/*
 * Thrown when the client cannot start: no data dir, or no config or sound pack in it.
 */
package common;

public class ClientInitException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public ClientInitException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
