package chain.base.core.data;

import java.io.Serializable;

/**
 * Base of request filters; a null-save filter asks for an error where nothing is found.
 */
public class FilterBase implements Serializable {

	/**
	 * False by default: a missing result then gives null, not an error.
	 */
	private boolean nullSave;

	public boolean isNullSave() {
		return nullSave;
	}

	public void setNullSave(final boolean nullSave) {
		this.nullSave = nullSave;
	}
}
