package chain.error;

/**
 * Base of the errors a module hands to its callers.
 */
public class ChainError extends RuntimeException {

	/**
	 * handleError passes these back unchanged; other throwables get wrapped.
	 */
	public ChainError(final String message) {
		super(message);
	}

	public ChainError(final String message, final Throwable cause) {
		super(message, cause);
	}
}
