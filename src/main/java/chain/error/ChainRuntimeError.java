package chain.error;

/**
 * A runtime error that is handed back unchanged.
 */
public class ChainRuntimeError extends RuntimeException {

	/**
	 * Protected: only subclasses create it; it is not a ChainError.
	 */
	protected ChainRuntimeError(final Throwable cause) {
		super(cause);
	}
}
