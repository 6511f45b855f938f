/*
 * Holds which user made a change and when, as a serializable pair fixed at construction; neither
 * value is checked, so either may be null.
 */
package chain.base.core.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Who changed an entity, and when.
 */
public class ChainChange implements Serializable {

	private final Long userId;
	private final Date date;

	public ChainChange(final Long userId, final Date date) {
		this.userId = userId;
		this.date = date;
	}

	public Long getUserId() {
		return userId;
	}

	public Date getDate() {
		return date;
	}
}
