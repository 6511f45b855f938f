package chain.base.core.data;

/**
 * A filter over a table, paged by first result and page size (null until set).
 */
public class TableFilter extends FilterBase {

	/**
	 * Null means unset; prepareTableFilter fills first result 0 and page size Integer.MAX_VALUE,
	 * keeping set values.
	 */
	private Integer firstResult;
	private Integer pageSize;

	public Integer getFirstResult() {
		return firstResult;
	}

	public void setFirstResult(final Integer firstResult) {
		this.firstResult = firstResult;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(final Integer pageSize) {
		this.pageSize = pageSize;
	}
}
