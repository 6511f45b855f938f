package chain.error;

/**
 * Carries any other throwable as its cause.
 */
public class ChainRuntimeWrapper extends ChainRuntimeError {

	private ChainRuntimeWrapper(final Throwable cause) {
		super(cause);
	}

	/**
	 * handleError uses this for non-ChainError throwables, e.g. an IOException, kept as cause.
	 */
	public static ChainRuntimeWrapper wrap(final Throwable cause) {
		return new ChainRuntimeWrapper(cause);
	}
}
