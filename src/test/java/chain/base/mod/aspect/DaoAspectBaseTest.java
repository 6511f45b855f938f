/*
 * Tests the DAO base through ItemDao: the null-save lookup and how query errors are wrapped and
 * then recognised as duplicate-key failures.
 */
package chain.base.mod.aspect;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import chain.base.core.data.FilterBase;
import chain.error.DataAccessError;
import chain.error.DataNotFoundError;
import chain.example.ExampleModule;
import chain.example.ItemDao;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class DaoAspectBaseTest {

	@Test
	void nullSaveLookupAndDaoErrors() throws Exception {
		final ItemDao dao = new ItemDao(ExampleModule.createSqlMap("dao"));
		final FilterBase filter = new FilterBase();
		filter.setNullSave(true);
		// With nullSave set, a lookup that finds no row must raise DataNotFoundError instead of
		// returning null.
		assertThrows(DataNotFoundError.class, () -> dao.findItem("Zebra", filter));

		// The driver exception sits one level below the exception passed to raiseDaoError.
		final SQLException driver = new SQLException("Duplicate entry 'Cab' for key 'PRIMARY'");
		final SQLException ibatis = new SQLException("insert failed", driver);
		// The wrapped error keeps the passed exception as its cause.
		final DataAccessError error = dao.raiseDaoError(ibatis, "example", "addItem");
		assertSame(ibatis, error.getCause());
		// Duplicate detection looks below that cause, so it does not recognise the driver
		// exception when it is passed in directly.
		assertTrue(dao.isDuplicateException(error));
		assertFalse(dao.isDuplicateException(dao.raiseDaoError(driver, "example", "addItem")));
	}
}
