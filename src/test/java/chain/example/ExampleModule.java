/*
 * Example module built on ChainServiceBase, with an item DAO and a lambda security policy. Each
 * request validates its parameters through base-class checks and then calls the DAO; addItem also
 * stamps the row with the caller's user id. Static helpers build an in-memory H2 SqlMapClient and
 * run code as a given caller. main walks through request discovery, access mapping, a refused and
 * an allowed add, and the formatting of EJB caller information.
 */
package chain.example;

import chain.anno.ChainRequest;
import chain.base.core.data.ChainChange;
import chain.base.mod.service.ChainServiceBase;
import chain.error.AuthorizationError;
import chain.error.ChainError;
import chain.error.LoginError;
import chain.security.ChainPrincipal;
import chain.security.atomic.ChainSecurity;
import chain.util.EjbUtil;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import inc.chaos.data.Keyword;
import inc.chaos.res.MsgProvider;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.List;
import java.util.Properties;

import javax.ejb.StandInSessionContext;
import javax.security.auth.Subject;
import javax.security.jacc.PolicyContext;
import javax.security.jacc.PolicyContextHandler;

/**
 * The example module: items found by keyword by any user, added by the admin only.
 */
public class ExampleModule extends ChainServiceBase {

	/**
	 * The PolicyContext key under which main registers its handler; supports and getKeys compare
	 * against this same key.
	 */
	private static final String SUBJECT_KEY = "javax.security.auth.Subject.container";

	/** Refuses a caller without a user id, and addItem to all but the admin. */
	private static final ChainSecurity SECURITY = (requestName, paras, caller) -> {
		// An unidentified caller is refused with LoginError before the name check, so it never
		// gets an AuthorizationError.
		if (caller == null || caller.getUserId() == null)
			throw new LoginError();
		// The check compares the caller's name with "admin", not a role. Every other request
		// passes for any identified caller.
		if ("addItem".equals(requestName) && !"admin".equals(caller.getName()))
			throw new AuthorizationError(requestName, caller.getName());
	};

	private final ItemDao dao;

	public ExampleModule(final ItemDao dao) {
		this.dao = dao;
	}

	@Override
	public String getModuleReg() {
		// The registered name; it appears as the module name in request errors, for example
		// "example" in an AuthorizationError.
		return "example";
	}

	@Override
	protected MsgProvider getMsgProvider() {
		return null;
	}

	@Override
	protected ChainSecurity getChainSecurity() {
		// Every instance shares the same static policy.
		return SECURITY;
	}

	@ChainRequest("findItems")
	public List<String> findItems(final ItemFilter filter) throws ChainError {
		// A null filter raises ParameterError before prepareTableFilter would dereference it.
		checkNotNullFilter("findItems", filter);
		// Fills null paging values (first result 0, page size Integer.MAX_VALUE) so the DAO
		// receives non-null numbers.
		prepareTableFilter(filter);
		return dao.findItems(filter);
	}

	@ChainRequest
	public void addItem(final String name) throws ChainError {
		checkNotBlank("addItem", name, "name");
		// getChangeStamp raises LoginError when no caller id is bound.
		dao.addItem(name, getChangeStamp());
	}

	/**
	 * @param db the name of the in-memory database, made and filled by schema.sql
	 */
	public static SqlMapClient createSqlMap(final String db) throws IOException {
		final Properties props = new Properties();
		// DB_CLOSE_DELAY=-1 keeps a named in-memory database alive after its connections close, so
		// each distinct name gives its own database, set up by schema.sql.
		props.setProperty("url", "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:chain/example/schema.sql'");
		// The url property is handed to the builder together with the SqlMap configuration read
		// from the classpath.
		return SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("chain/example/sqlMapConfig.xml"), props);
	}

	/**
	 * Runs the action as the caller, as the container does for a logged-in user.
	 */
	public static void asCaller(final ChainPrincipal caller, final Runnable action) {
		// The Subject holds only the given caller; doAs binds it while the action runs. Because
		// Runnable returns nothing, the PrivilegedAction returns null.
		final Subject subject = new Subject();
		subject.getPrincipals().add(caller);
		Subject.doAs(subject, (PrivilegedAction<Void>) () -> {
			action.run();
			return null;
		});
	}

	/**
	 * Returns the simple class name and message of any RuntimeException the action throws, or
	 * "nothing"; an Error still propagates.
	 */
	private static String thrown(final Runnable action) {
		try {
			action.run();
			return "nothing";
		} catch (final RuntimeException e) {
			return e.getClass().getSimpleName() + ": " + e.getMessage();
		}
	}

	/**
	 * The handler is registered with replacement allowed (true), so main can run again in the same
	 * JVM without a duplicate-registration failure.
	 */
	public static void main(final String[] args) throws Exception {
		// As the container would: the JACC context answers the current Subject
		PolicyContext.registerHandler(SUBJECT_KEY, new PolicyContextHandler() {
			public boolean supports(final String key) {
				return SUBJECT_KEY.equals(key);
			}

			public String[] getKeys() {
				return new String[] { SUBJECT_KEY };
			}

			// Ignores key and data and returns the Subject bound by doAs, or null outside any
			// doAs.
			public Object getContext(final String key, final Object data) {
				return Subject.getSubject(AccessController.getContext());
			}
		}, true);
		final ExampleModule module = new ExampleModule(new ItemDao(createSqlMap("example")));
		module.createService();
		asCaller(new ChainPrincipal("alice", 7L), () -> {
			System.out.println("requests: " + module.findRequestNames() + ", aspects: " + module.findAspectNames());
			System.out.println("access of alice: " + module.mapRequestAccess(null));
			// With a wildcard on both sides, "ab" matches every name that contains it.
			System.out.println("items with ab: " + module.findItems(new ItemFilter(new Keyword("ab", true, true))));
			// alice is not the admin, so initCall refuses addItem by throwing.
			System.out.println("initCall addItem throws " + thrown(() -> module.initCall("addItem", new Object[] { "Slab" })));
			// checkCall reports the same refusal as false instead of throwing.
			System.out.println("checkCall addItem: " + module.checkCall("addItem", "Slab"));
			// A whitespace-only name fails the blank check with ParameterError.
			System.out.println("addItem(\"  \") throws " + thrown(() -> module.addItem("  ")));
			final ChainChange stamp = module.getChangeStamp();
			System.out.println("change stamp: user " + stamp.getUserId() + " at " + stamp.getDate());
			System.out.println("ping: " + module.ping(42));
		});
		asCaller(new ChainPrincipal("admin", 1L), () -> {
			module.initCall("addItem", new Object[] { "Slab" });
			module.addItem("Slab");
			// Without wildcards, "slab" finds "Slab", so matching ignores case.
			System.out.println("admin added Slab, found: " + module.findItems(new ItemFilter(new Keyword("slab", false, false))));
		});
		// Prints "alice[admin]": the caller's name followed by the declared roles that it holds.
		System.out.println("EJB caller: " + EjbUtil.getCallerInfo(StandInSessionContext.of(new ChainPrincipal("alice", 7L), "admin")));
	}
}
