package chain.base.mod.service;

import chain.anno.ChainRequest;
import chain.base.core.data.ChainChange;
import chain.base.core.data.ChainOwner;
import chain.base.core.data.FilterBase;
import chain.base.core.data.TableFilter;
import chain.error.AtomicError;
import chain.error.AuthorizationError;
import chain.error.ChainError;
import chain.error.ChainRuntimeError;
import chain.error.ChainRuntimeWrapper;
import chain.error.DataAccessError;
import chain.error.DataNotFoundError;
import chain.error.LoginError;
import chain.error.ParameterError;
import chain.mod.ChainServiceContext;
import chain.mod.ModAspect;
import chain.mod.SecurityAspect;
import chain.security.ChainPrincipal;
import chain.security.atomic.ChainSecurity;

import inc.chaos.res.MsgProvider;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.jacc.PolicyContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ChainServiceBase extends ServiceBase implements ModAspect, SecurityAspect {

	private final Logger log = LoggerFactory.getLogger(getClass());

	private static final boolean USE_DB_BATCH = true;
	private static final boolean WRITE_NULL_SAVE = true;

	private List<String> requestNames;
	private List<String> aspectNames;
	
	private ChainServiceContext serviceContext = new ChainModContext();

	/**
	 * Request and aspect names are scanned once here; findRequestNames and findAspectNames return
	 * these lists, so both stay null until createService has run.
	 */
	@Override
	public void createService() {
		super.createService();
		requestNames = scanRequestNames();
		aspectNames = scanAspectNames();
		// Null lists count as zero so the debug line works for subclasses whose scans return null.
		int rc = (requestNames != null) ? requestNames.size() : 0;  
		int ac = (aspectNames != null) ? aspectNames.size() : 0;
		log.debug("Created ChainModule '{}' with {} requests in {} aspects\n\t security : {}", getModuleReg(), rc, ac, getChainSecurity());
	}

	protected ChainServiceContext getChainContext() {
		return serviceContext;
	}

	protected final void rollback() {
		getChainContext().rollback();
	}

	// ChainSecurity aspect --------------------------------------------------------------------------------

	/**
	 * Should be overwritten per module 
	 */
	protected abstract MsgProvider getMsgProvider();

	protected boolean useBatchUpdates() {
		return USE_DB_BATCH;
	}
	
	protected boolean getWriteNullSave() {
		return WRITE_NULL_SAVE;
	}

	// ServiceBridge Interface --------------------------------------------------------------------------------

	public void setServiceContext(ChainServiceContext serviceContext) {
		this.serviceContext = serviceContext;
	}

	public long getCallersUserId() throws LoginError {
		final ChainPrincipal princ = getChainPrincipal();
		if (princ == null)
			throw new LoginError();
		final Long uid = princ.getUserId();
		if (uid == null)
			throw new LoginError(LoginError.ERR_LOGIN_NO_USER, princ.getName());
		return uid;
	}

	// ChainChannelBridge --------------------------------------------------------------------------------
	
	public void initCall(final String callName, final Object[] paras) throws LoginError, AuthorizationError {
		// Failing to resolve the principal is not fatal here: the security check gets a null
		// principal and decides whether anonymous calls pass.
		ChainPrincipal chainPrincipal;
		try {
			chainPrincipal = getChainPrincipal();
		} catch (Throwable e) {
			chainPrincipal = null;
		}
		try {
			log.debug("Calling {} for {}", callName, chainPrincipal);
			getChainSecurity().checkCall(callName, paras, chainPrincipal);
		} catch (AtomicError atomicError) {
			atomicError.setModuleName(getModuleReg());
			atomicError.setRequestName(callName);
			throw atomicError;
		}
	}

	public void clearCall() {
		// nothing to do
	}

	/**
	 * @return security aspect of this module
	 */
	protected abstract ChainSecurity getChainSecurity();

	protected final ChainPrincipal getChainPrincipal() {
		return getChainContext().getCaller();
	}

	@ChainRequest("mapRequestAccess")
	public Map<String, Boolean> mapRequestAccess(final List<String> requestNames) throws ChainError {
		// A null or empty list means check every request this module exposes.
		final List<String> names = (requestNames != null && !requestNames.isEmpty()) ? requestNames : findRequestNames();
		final ChainSecurity chainSecurity = getChainSecurity();
		if (chainSecurity == null)
			throw new NullPointerException(getClass().getSimpleName() + ".chainSecurity");
		final ChainPrincipal chainPrincipal = getChainPrincipal();

		final Map<String, Boolean> out = new HashMap<String, Boolean>(names.size());
        // Each name is checked on its own; an authorization failure maps to false silently, any
        // other failure is logged and also maps to false, so one broken rule never aborts the
        // whole map.
        for (final String name : names) {
			boolean allow = false;
	        try {
				chainSecurity.checkCall(name, null, chainPrincipal);
				allow = true;
			} catch (AuthorizationError authorizationError) {
	        } catch (Throwable error) {
				log.warn("{} while checking req {}", error.getClass().getSimpleName(), name, error);
			}
			out.put(name, allow);
		}
		return out;
	}

	/**
	 * Only AuthorizationError turns into false; other ChainErrors propagate to the caller.
	 */
	@ChainRequest("checkCall")
	public boolean checkCall(final String requestName, final Serializable para) throws ChainError {
		boolean out = false;
		try {
			getChainSecurity().checkCall(requestName, new Object[] { para }, getChainPrincipal());
			out = true;
		} catch (AuthorizationError authorizationError) {
			// fallout
		}
		return out;
	}

	@ChainRequest("findRequestNames")
	public List<String> findRequestNames() throws ChainError {
		return requestNames;
	}

	@ChainRequest("findAspectNames")
	public List<String> findAspectNames() throws ChainError {
		return aspectNames;
	}

	/**
	 * Uses public methods only, inherited ones included; an empty annotation value falls back to
	 * the Java method name.
	 */
	protected List<String> scanRequestNames() {
		final List<String> names = new ArrayList<String>();
		final Method[] methods = getClass().getMethods();
		for (final Method method : methods) {
			final ChainRequest annotation = method.getAnnotation(ChainRequest.class);
			if (annotation != null) {
				if ("".equals(annotation.value()))
					names.add(method.getName());
				else
					names.add(annotation.value());
			}
		}
		return names;
	}

	protected List<String> scanAspectNames() {
		return Arrays.asList("Security", "Mod");
	}

	@ChainRequest("ping")
	public long ping(final long millis) {
		try {
			// The caller is read only for the debug line; any failure is logged and the ping still
			// echoes millis.
			final Subject caller = (Subject) PolicyContext.getContext("javax.security.auth.Subject.container");
			log.debug("Ping  " + millis + " from " + getChainPrincipal() + "\n\t" + caller);
		} catch (Exception e) {
			log.error(e.getClass().getSimpleName()+" : "+e);
		}
		return millis;
	}

	/**
	 * Process a request exception and transform it in a RuntimeException to throw
	 * 
	 * @param e
	 *            the non null exception to process
	 * @param reqName
	 *            the request name (can be null)
	 * @param paras
	 *            the optional request parameters (can be null)
	 * 
	 * @return the exception itself if it is a chain error, otherwise the wrapped exception
	 */
	protected RuntimeException handleError(final Throwable e, final String reqName, final Serializable... paras) {
		return handleRequestError(e, reqName, getModuleReg(), paras);
	}

	/**
	 * ChainError and DataAccessError are returned as they are so their type reaches the caller;
	 * anything else is wrapped. Module and paras are not used.
	 */
	private RuntimeException handleRequestError(final Throwable e, final String reqName, final String module,
			final Serializable... paras) {
		if (e instanceof ChainRuntimeError)
			return (RuntimeException) e;
		if (e instanceof DataAccessError) 
			return (DataAccessError) e;
		if (e instanceof ChainError) 
			return (ChainError) e;
		return ChainRuntimeWrapper.wrap(e);
	}

	// check parameters --------------------------------------------------------------------------------

	/**
	 * Checks if the request parameter is null 
	 * throwing a {@link ParameterError} if null.
	 * @param req Request name where the method is called, for logging purposes.
	 * @param para The parameter to check.
	 * @param paraName Parameter name.
	 */
	protected void checkNotNull(final String req, Object para, String paraName) throws ParameterError {
		if (para == null)
			throw new ParameterError(getModuleReg(), req, paraName);
	}

	/**
	 * Checks if the request parameter is null 
	 * or his "trim" String is equals to an empty String.
	 * throwing a {@link ParameterError} if true.
	 * @param req Request name where the method is called, for logging purposes.
	 * @param para The parameter to check.
	 * @param paraName The paramenter name, for logging purpose.
	 */
	protected void checkNotBlank(final String req, String para, String paraName) throws ParameterError {
		// The null check runs first so trim never sees null; "  " is rejected like "".
		checkNotNull(req, para, paraName);
		if (para.trim().isEmpty())
			throw new ParameterError(getModuleReg(), req, paraName);
	}

	// check Read/Write nullSave --------------------------------------------------------------------------------

	/**
	 * Checks if the request filter is null 
	 * throwing a {@link ParameterError} if null.
	 * @param req Request name where the method is called, for logging purposes.
	 * @param filter The filter to check.
	 */
	protected void checkNotNullFilter(final String req, Object filter) throws ParameterError {
		if (filter == null)
			throw new ParameterError(getModuleReg(), req);
	}
	/**
	 * Checks is nullSave is needed on a write request.
	 * @param reqName request Name calling.
	 * @param type enum (or String) to identify object.
	 * @param pk primary key of the object.
	 * @param name extra information.
	 * @param total number of elements to check
	 * @throws DataNotFoundError if nullSave is actived and the object to modify don't exists.
	 * @return true if modify is done, false otherwise.
	 */
	protected boolean checkWriteNullSave(final String reqName, final Object type, final Serializable pk, final String name, final int total) throws DataNotFoundError {
		// A zero update count means the target row was missing; with write null-save off this
		// returns false instead of throwing.
		if (total == 0) {
			raiseWriteNullSave(reqName, type, pk, name);
			return false; // if no error raises, report nothing modified
		}
		return true;
	}
	/**
	 * Identity the log text where the noSaveWrite error raises
	 * @param reqName request Name calling.
	 * @param type enum (or String) to identify object.
	 * @param pk primary key of the object.
	 * @param name extra information.
	 * @throws DataNotFoundError if nullSave is actived.
	 */
	protected void raiseWriteNullSave(final String reqName, final Object type, final Serializable pk, final String name) throws DataNotFoundError {
		// Logged even when no error is thrown, so silent no-op writes remain traceable.
		if (log.isDebugEnabled())
			log.debug("Aborting " + getModuleReg() + ":" + reqName + ". " + String.valueOf(type).toLowerCase() + "(" + pk + ") not found");
		if (getWriteNullSave())
			throw errorDataNotFound(reqName, type, pk, name);
	}
	/**
	 * Creates a DataNotFoundError.
	 * @param reqName Request Name calling.
	 * @param type enum (or String) to identify object.
	 * @param pk primary key of the object.
	 * @param name extra information.
	 * @return A DataNotFoundError with all this information.
	 */
	protected DataNotFoundError errorDataNotFound(final String reqName, final Object type, final Serializable pk, final String name) {
		return new DataNotFoundError(getModuleReg(), reqName, type, pk, name);
	}
	/**
	 * Checks is nullSave is needed on a read request.
	 * @param reqName requestName calling.
	 * @param type entity of the object.
	 * @param filter the filter to find the object.
	 * @param result the retreived object.
	 * @param schema extra information.
	 * @throws DataNotFoundError: when the result of the search is empty and nullSave flag is enebled.
	 * @return true if the object is found, false otherwise.
	 */
	protected boolean checkReadNullSave(final String reqName, final Object type, final FilterBase filter, final Object result, final Serializable schema) throws DataNotFoundError {
		if (result != null)
			return true;
		// Throws only when the filter opts in; the schema argument is passed as the error's key.
		if (filter.isNullSave())
			throw errorDataNotFound(reqName, type, schema, null);
		return false;
	}
	protected boolean checkReadNullSave(final String reqName, final Object type, final FilterBase filter, final Object result) throws DataNotFoundError {
		return checkReadNullSave(reqName, type, filter, result, null);
	}

	// chain utilities --------------------------------------------------------------------------------

	/**
	 * @return The user and time this transaction ocurrs.
	 * @throws LoginError If current user is not identified.
	 */
	protected ChainChange getChangeStamp() throws LoginError {
		// Needs a logged-in caller with a user id, otherwise LoginError.
		return new ChainChange(getCallersUserId(), new Date());
	}

	/**
	 * Returns the owner of the entity that the current user that calls the request.
	 * supposing no owner company.
	 * @return the owner that requests.
	 * @throws LoginError If there is no user identified.
	 */
	protected ChainOwner getOwner() throws LoginError {
		return new ChainOwner(getCallersUserId(), null);
	}
	/**
	 * Prepares the filter
	 * @param filter The filter to prepare.
	 */
	protected void prepareTableFilter(final TableFilter filter) {
		// Fills in only unset values: start at row 0 and use Integer.MAX_VALUE as the page size,
		// meaning effectively no limit. Values already set are kept.
		if (filter.getFirstResult() == null)
			filter.setFirstResult(0);
		if (filter.getPageSize() == null)
			filter.setPageSize(Integer.MAX_VALUE);
	}

}
