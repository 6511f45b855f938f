/*
 * Stand-in for the maker's outside Keyword class, which no registry serves: a search text and
 * whether a wildcard goes before and after it.
 */
package inc.chaos.data;

public class Keyword {

	private final String text;
	private final boolean prependWildCard;
	private final boolean appendWildCard;

	public Keyword(final String text, final boolean prependWildCard, final boolean appendWildCard) {
		this.text = text;
		this.prependWildCard = prependWildCard;
		this.appendWildCard = appendWildCard;
	}

	public String getText() {
		return text;
	}

	public boolean getPrependWildCard() {
		return prependWildCard;
	}

	public boolean getAppendWildCard() {
		return appendWildCard;
	}
}
