package chain.error;

/**
 * The caller may not call the request.
 */
public class AuthorizationError extends AtomicError {

	public AuthorizationError(final String requestName, final String callerName) {
		// Message example: "alice may not call addItem"; the module name stays unset here.
		super(callerName + " may not call " + requestName);
		setRequestName(requestName);
	}
}
