package chain.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * The principal a login puts into the JAAS Subject: a name and the user id, if any.
 */
public class ChainPrincipal implements Principal, Serializable {

	private final String name;
	/**
	 * Null when the Subject holds no ChainPrincipal; the example security then throws LoginError.
	 */
	private final Long userId;

	public ChainPrincipal(final String name, final Long userId) {
		this.name = name;
		this.userId = userId;
	}

	@Override
	public String getName() {
		return name;
	}

	public Long getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		// E.g. "alice(7)"; a missing id shows as "alice(null)".
		return name + "(" + userId + ")";
	}
}
