package chain.base.core.service;

/**
 * Lifecycle of a module service, and the name the module is registered under.
 */
public interface ChainService {

	/**
	 * The tests call this before request discovery and security checks.
	 */
	void createService();

	void startService();

	void stopService();

	void destroyService();

	/**
	 * @return the module's registered name
	 */
	String getModuleReg();
}
