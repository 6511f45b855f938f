package chain.mod;

import chain.error.ChainError;

import java.util.List;

/**
 * The "Mod" aspect: what a module tells of itself.
 */
public interface ModAspect {

	/**
	 * Seven in the example: its own requests and the aspect methods.
	 */
	List<String> findRequestNames() throws ChainError;

	List<String> findAspectNames() throws ChainError;

	long ping(final long millis);
}
