/*
 * Base for data-access aspects that turns empty lookups and caught exceptions into chain
 * data-access errors. getNullSave passes a result through, or throws a not-found error built by
 * createDataNotFoundError when the result is null and the filter asks for null-save.
 */
package chain.base.mod.aspect;

import chain.base.core.data.FilterBase;
import chain.error.ChainError;
import chain.error.DataAccessError;
import chain.error.DataNotFoundError;

import java.io.Serializable;

public abstract class DaoAspectBase {
	protected <E> E getNullSave(E result, final FilterBase para, final String module, final String queryId, final Object key) throws ChainError {
		// The filter is read only when the result is null, because && stops early; a non-null
		// result is returned even if para is null.
		if (result == null && para.isNullSave())
			throw createDataNotFoundError(module, queryId, key, para);
		return result;
	}

	protected DataAccessError createDataNotFoundError(String module, String queryId, Object key, Serializable query) {
		// String.valueOf turns a null key into the text "null" rather than failing.
		return new DataNotFoundError(module, queryId, String.valueOf(key), query);
	}

	protected DataAccessError raiseDaoError(Exception cause, String module, String queryId) {
		return new DataAccessError(cause, module, queryId);
	}

	protected boolean isDuplicateException(Exception e) {
		// Only a message exactly two causes deep counts; a duplicate message on the direct cause
		// or deeper in the chain returns false.
		return e.getCause() != null 
			&& e.getCause().getCause() != null
			&& e.getCause().getCause().getMessage() != null
			&& e.getCause().getCause().getMessage().startsWith("Duplicate entry");
	}

}
