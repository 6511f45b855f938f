/*
 * Tests ExampleModule end to end over a fresh H2 database per test: request discovery, security
 * checks through initCall, mapRequestAccess and checkCall, and keyword search through the SqlMap.
 */
package chain.example;

import static chain.example.ExampleModule.asCaller;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import chain.error.AuthorizationError;
import chain.error.LoginError;
import chain.security.ChainPrincipal;

import inc.chaos.data.Keyword;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExampleModuleTest {

	static final ChainPrincipal ALICE = new ChainPrincipal("alice", 7L);
	static final ChainPrincipal ADMIN = new ChainPrincipal("admin", 1L);

	private ExampleModule module;

	@BeforeEach
	void setUp() throws Exception {
		// A random database name gives each test its own database, so rows added in one test never
		// leak into another.
		module = new ExampleModule(new ItemDao(ExampleModule.createSqlMap(UUID.randomUUID().toString())));
		module.createService();
	}

	@Test
	void requestDiscovery() {
		// Seven names: the module's two requests, two from Security and three from Mod. The set
		// compare ignores order, and the size check rules out duplicates.
		assertEquals(Set.of("findItems", "addItem", "mapRequestAccess", "checkCall", "findRequestNames", "findAspectNames", "ping"),
				Set.copyOf(module.findRequestNames()));
		assertEquals(7, module.findRequestNames().size());
		assertEquals(List.of("Security", "Mod"), module.findAspectNames());
	}

	@Test
	void initCallPassesOrRefusesNamingModuleAndRequest() {
		asCaller(ALICE, () -> {
			// Null parameters are accepted for findItems.
			module.initCall("findItems", null);
			// The AuthorizationError constructor sets only the request name, so initCall must add
			// the module name that the next line expects.
			final AuthorizationError error = assertThrows(AuthorizationError.class, () -> module.initCall("addItem", new Object[] { "Slab" }));
			assertEquals("example", error.getModuleName());
			assertEquals("addItem", error.getRequestName());
		});
	}

	@Test
	void mapRequestAccess() {
		asCaller(ALICE, () -> {
			// A null list maps every discovered request name.
			final Map<String, Boolean> access = module.mapRequestAccess(null);
			assertEquals(Set.copyOf(module.findRequestNames()), access.keySet());
			assertFalse(access.get("addItem"));
			assertTrue(access.get("findItems"));
		});
		asCaller(ADMIN, () -> assertTrue(module.mapRequestAccess(List.of("addItem")).get("addItem")));
		// Outside any Subject each check fails at login, so every entry maps to false.
		assertFalse(module.mapRequestAccess(null).containsValue(true));
	}

	@Test
	void checkCallRefusesButLoginErrorReachesTheCaller() {
		asCaller(ALICE, () -> assertFalse(module.checkCall("addItem", "Slab")));
		// Unlike a refusal, a LoginError is not turned into false and reaches the caller.
		assertThrows(LoginError.class, () -> module.checkCall("findItems", null));
	}

	@Test
	void addedItemIsFoundAgain() {
		asCaller(ADMIN, () -> module.addItem("Slab"));
		// Requests called directly skip initCall, so this search needs no caller.
		assertEquals(List.of("Slab"), module.findItems(new ItemFilter(new Keyword("slab", false, false))));
	}

	@Test
	void keywordSearchThroughTheSqlMap() {
		// Both wildcards match names containing "ab".
		assertEquals(List.of("Abacus", "Cab", "Crab", "Lab"), module.findItems(new ItemFilter(new Keyword("ab", true, true))));
		// An appended wildcard alone matches only names starting with "ab", case ignored.
		assertEquals(List.of("Abacus"), module.findItems(new ItemFilter(new Keyword("ab", false, true))));
	}
}
