package chain.error;

/**
 * A query failed; the cause is the error that the data layer threw.
 */
public class DataAccessError extends ChainError {

	public DataAccessError(final Throwable cause, final String module, final String queryId) {
		// Example message: "example:addItem failed"; the cause stays reachable for duplicate
		// checks.
		super(module + ":" + queryId + " failed", cause);
	}

	protected DataAccessError(final String message) {
		super(message);
	}
}
