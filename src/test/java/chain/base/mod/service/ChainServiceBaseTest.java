/*
 * Tests the ChainServiceBase helpers through ExampleModule: caller identity, error handling,
 * parameter checks, null-save checks and table-filter defaults. None of these reach the database.
 */
package chain.base.mod.service;

import static chain.example.ExampleModule.asCaller;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import chain.base.core.data.FilterBase;
import chain.base.core.data.TableFilter;
import chain.error.ChainError;
import chain.error.ChainRuntimeWrapper;
import chain.error.DataNotFoundError;
import chain.error.LoginError;
import chain.error.ParameterError;
import chain.example.ExampleModule;
import chain.example.ItemDao;
import chain.security.ChainPrincipal;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ChainServiceBaseTest {

	/**
	 * The DAO has no SqlMapClient, which is enough here because no test calls a query.
	 */
	private final ExampleModule module = new ExampleModule(new ItemDao(null));

	@Test
	void callerIdentityCarriesTheUserId() {
		// Inside asCaller, user id 7 flows into the caller id, the change stamp and the owner. The
		// owner carries no company.
		asCaller(new ChainPrincipal("alice", 7L), () -> {
			assertEquals(7L, module.getCallersUserId());
			assertEquals(7L, module.getChangeStamp().getUserId());
			assertEquals(7L, module.getOwner().getUserId());
			assertNull(module.getOwner().getCompanyId());
		});
		// With no Subject bound there is no caller id, so the change stamp is refused with
		// LoginError.
		assertThrows(LoginError.class, module::getChangeStamp);
	}

	@Test
	void handleErrorKeepsChainErrorsAndWrapsOthers() {
		// A ChainError comes back as the same instance; any other throwable is wrapped in
		// ChainRuntimeWrapper with the original as its cause.
		final ChainError chainError = new ChainError("broken");
		assertSame(chainError, module.handleError(chainError, "findItems"));
		final IOException io = new IOException("disk");
		final RuntimeException wrapped = module.handleError(io, "findItems");
		assertTrue(wrapped instanceof ChainRuntimeWrapper);
		assertSame(io, wrapped.getCause());
	}

	@Test
	void parameterChecks() {
		// Both null and whitespace-only strings count as blank.
		assertThrows(ParameterError.class, () -> module.checkNotBlank("addItem", null, "name"));
		assertThrows(ParameterError.class, () -> module.checkNotBlank("addItem", "  ", "name"));
		assertThrows(ParameterError.class, () -> module.checkNotNullFilter("findItems", null));
	}

	@Test
	void nullSaveChecks() {
		// With a last argument of 0, checkWriteNullSave raises DataNotFoundError; with 1 it
		// returns true.
		assertThrows(DataNotFoundError.class, () -> module.checkWriteNullSave("addItem", "item", 3L, null, 0));
		assertTrue(module.checkWriteNullSave("addItem", "item", 3L, null, 1));
		final FilterBase filter = new FilterBase();
		// A null result returns false when the filter is not null-save, and raises
		// DataNotFoundError once nullSave is set.
		assertFalse(module.checkReadNullSave("findItem", "item", filter, null));
		filter.setNullSave(true);
		assertThrows(DataNotFoundError.class, () -> module.checkReadNullSave("findItem", "item", filter, null));
	}

	@Test
	void prepareTableFilterFillsOnlyUnsetValues() {
		// Only null paging values are filled in. A page size of 5 stays 5, and the first result
		// becomes 0.
		final TableFilter filter = new TableFilter();
		filter.setPageSize(5);
		module.prepareTableFilter(filter);
		assertEquals(0, filter.getFirstResult());
		assertEquals(5, filter.getPageSize());
		// A first result of 2 stays 2, and the page size becomes Integer.MAX_VALUE.
		final TableFilter unset = new TableFilter();
		unset.setFirstResult(2);
		module.prepareTableFilter(unset);
		assertEquals(2, unset.getFirstResult());
		assertEquals(Integer.MAX_VALUE, unset.getPageSize());
	}
}
