/*
 * Item DAO over an iBatis SqlMapClient. Each method calls the statement with the same id. Any
 * SQLException is turned into a DataAccessError by raiseDaoError, naming module "example" and that
 * statement id.
 */
package chain.example;

import chain.base.core.data.ChainChange;
import chain.base.core.data.FilterBase;
import chain.base.mod.aspect.DaoAspectBase;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The example's DAO: item names over an iBatis SqlMapClient.
 */
public class ItemDao extends DaoAspectBase {

	private static final String MODULE = "example";

	private final SqlMapClient sqlMap;

	public ItemDao(final SqlMapClient sqlMap) {
		this.sqlMap = sqlMap;
	}

	@SuppressWarnings("unchecked")
	public List<String> findItems(final ItemFilter filter) {
		try {
			// The skip and max arguments are ints, so a null first result or page size fails on
			// unboxing; callers must prepare the filter first.
			return sqlMap.queryForList("findItems", filter, filter.getFirstResult(), filter.getPageSize());
		} catch (final SQLException e) {
			throw raiseDaoError(e, MODULE, "findItems");
		}
	}

	public String findItem(final String name, final FilterBase filter) {
		try {
			// queryForObject yields null when no row matches. getNullSave then either returns that
			// null or, for a null-save filter, raises DataNotFoundError.
			return getNullSave((String) sqlMap.queryForObject("findItem", name), filter, MODULE, "findItem", name);
		} catch (final SQLException e) {
			throw raiseDaoError(e, MODULE, "findItem");
		}
	}

	public void addItem(final String name, final ChainChange stamp) {
		// The map supplies the statement's name and userId parameters; a null stamp fails here,
		// before the insert.
		final Map<String, Object> row = new HashMap<String, Object>();
		row.put("name", name);
		row.put("userId", stamp.getUserId());
		try {
			sqlMap.insert("addItem", row);
		} catch (final SQLException e) {
			throw raiseDaoError(e, MODULE, "addItem");
		}
	}
}
