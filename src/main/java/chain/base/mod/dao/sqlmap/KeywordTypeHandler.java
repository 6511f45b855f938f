/*
 * iBATIS type-handler callback that binds a Keyword as an upper-cased pattern, adding % wildcards
 * before or after by its flags. Reading results always yields null, and valueOf returns its input
 * unchanged.
 */
package chain.base.mod.dao.sqlmap;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import inc.chaos.data.Keyword;

import java.sql.SQLException;

/**
 * TypeHandler that transforms a Keyword search pattern in a string, incluiding the dataBase wildCard %.
 */
public class KeywordTypeHandler implements TypeHandlerCallback {
	
	public void setParameter(ParameterSetter setter, Object para) throws SQLException {
		// A null parameter skips the setter entirely, so this handler binds nothing for it.
		if (para != null) {
			final Keyword key = (Keyword)para;
			final StringBuilder stb = new StringBuilder();
			if (key.getPrependWildCard())
				stb.append('%');
			// Example: text "abc" with both wildcard flags set is bound as "%ABC%".
			stb.append(key.getText().toUpperCase());
			if (key.getAppendWildCard())
				stb.append('%');
			setter.setString(stb.toString());
		}
	}
	public Object getResult(ResultGetter getter) throws SQLException {
	    return null;
	}

	public Object valueOf(String value) {
		if (value == null) return null;
		return value; 
	}
}
