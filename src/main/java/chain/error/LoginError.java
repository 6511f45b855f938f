/*
 * Error for an unidentified caller: either a fixed message, or a code joined to a name.
 */
package chain.error;

/**
 * The caller is not identified.
 */
public class LoginError extends AtomicError {

	public static final String ERR_LOGIN_NO_USER = "ERR_LOGIN_NO_USER";

	public LoginError() {
		super("no caller");
	}

	public LoginError(final String code, final String name) {
		super(code + ": " + name);
	}
}
