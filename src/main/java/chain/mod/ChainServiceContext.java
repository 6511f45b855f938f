package chain.mod;

import chain.security.ChainPrincipal;

/**
 * What a module asks of the context it runs in.
 */
public interface ChainServiceContext {

	void rollback();

	/**
	 * @return the caller of the current request
	 */
	ChainPrincipal getCaller();
}
