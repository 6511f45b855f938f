package chain.base.mod.service;

import chain.base.core.service.ChainService;

/**
 * All lifecycle hooks are no-ops, so subclasses override only the phases they need.
 */
public abstract class ServiceBase implements ChainService {

	public void createService() {
		// no change needed
	}

	public void destroyService() {
		// no change needed
	}

	public void startService() {
		// no change needed
	}

	public void stopService() {
		// no change needed
	}

}
