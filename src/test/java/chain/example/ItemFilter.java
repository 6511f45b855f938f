package chain.example;

import chain.base.core.data.TableFilter;

import inc.chaos.data.Keyword;

/**
 * Finds items whose name matches a keyword.
 */
public class ItemFilter extends TableFilter {

	private Keyword keyword;

	public ItemFilter(final Keyword keyword) {
		this.keyword = keyword;
	}

	public Keyword getKeyword() {
		return keyword;
	}

	public void setKeyword(final Keyword keyword) {
		this.keyword = keyword;
	}
}
