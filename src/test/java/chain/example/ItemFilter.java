package chain.example;

import chain.base.core.data.TableFilter;

import inc.chaos.data.Keyword;

/**
 * Finds items whose name matches a keyword.
 */
public class ItemFilter extends TableFilter {

	/**
	 * Set only in the constructor; the paging comes from TableFilter and may change.
	 */
	private final Keyword keyword;

	public ItemFilter(final Keyword keyword) {
		this.keyword = keyword;
	}

	public Keyword getKeyword() {
		return keyword;
	}
}
