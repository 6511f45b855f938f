/*
 * Data-layer error for an empty result. Its message names the module and the query or request. It
 * adds the key in the first form, and the type and primary key in the second.
 */
package chain.error;

import java.io.Serializable;

/**
 * A query or request found nothing where it had to.
 */
public class DataNotFoundError extends DataAccessError {

	public DataNotFoundError(final String module, final String queryId, final String key, final Serializable query) {
		super(module + ":" + queryId + " found nothing for " + key);
	}

	public DataNotFoundError(final String module, final String request, final Object type, final Serializable pk, final String name) {
		super(module + ":" + request + " found no " + type + "(" + pk + ")");
	}
}
