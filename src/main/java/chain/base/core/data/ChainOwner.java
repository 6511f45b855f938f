package chain.base.core.data;

import java.io.Serializable;

/**
 * The user and company owning an entity (null: none).
 */
public class ChainOwner implements Serializable {

	private final Long userId;
	private final Long companyId;

	/**
	 * Either id may be null, meaning no such owner; nothing checks them.
	 */
	public ChainOwner(final Long userId, final Long companyId) {
		this.userId = userId;
		this.companyId = companyId;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getCompanyId() {
		return companyId;
	}
}
