/*
 * Error of one request: the message is fixed at construction, while the module and request names
 * are set later through setters and stay null until then.
 */
package chain.error;

/**
 * The error of one request, naming its module and request.
 */
public class AtomicError extends ChainError {

	private String moduleName;
	private String requestName;

	public AtomicError(final String message) {
		super(message);
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(final String moduleName) {
		this.moduleName = moduleName;
	}

	public String getRequestName() {
		return requestName;
	}

	public void setRequestName(final String requestName) {
		this.requestName = requestName;
	}
}
