package chain.mod;

import chain.error.ChainError;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The "Security" aspect: which requests the caller may call.
 */
public interface SecurityAspect {

	/**
	 * A null list maps every request.
	 */
	Map<String, Boolean> mapRequestAccess(final List<String> requestNames) throws ChainError;

	/**
	 * A refusal gives false; a LoginError is still thrown.
	 */
	boolean checkCall(final String requestName, final Serializable para) throws ChainError;
}
