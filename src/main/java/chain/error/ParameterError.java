package chain.error;

/**
 * A request parameter is null or blank.
 */
public class ParameterError extends AtomicError {

	public ParameterError(final String module, final String request, final String paraName) {
		// Example: "example:addItem needs parameter name"; thrown for null and for blank strings.
		super(module + ":" + request + " needs parameter " + paraName);
		setModuleName(module);
		setRequestName(request);
	}

	/**
	 * The request filter is null.
	 */
	public ParameterError(final String module, final String request) {
		this(module, request, "filter");
	}
}
