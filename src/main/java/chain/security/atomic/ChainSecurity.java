package chain.security.atomic;

import chain.error.AuthorizationError;
import chain.error.LoginError;
import chain.security.ChainPrincipal;

/**
 * A module's security: each module supplies its own.
 */
public interface ChainSecurity {

	/**
	 * Returns when the caller may call the request.
	 * @param requestName the request called.
	 * @param paras the request parameters (can be null).
	 * @param caller the caller (can be null).
	 * @throws AuthorizationError if the call is refused.
	 * @throws LoginError if the caller is not identified.
	 */
	void checkCall(final String requestName, final Object[] paras, final ChainPrincipal caller) throws LoginError, AuthorizationError;
}
