/*
 * Tests EjbUtil: caller info is the principal's name followed by the declared roles held, or "no
 * caller" for a null principal. getUserRoles keeps only declared roles, so "guest" is dropped.
 */
package chain.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import chain.security.ChainPrincipal;

import java.util.List;

import javax.ejb.StandInSessionContext;

import org.junit.jupiter.api.Test;

class EjbUtilTest {

	@Test
	void callerInfoListsTheDeclaredRolesHeld() {
		assertEquals("alice[admin]", EjbUtil.getCallerInfo(StandInSessionContext.of(new ChainPrincipal("alice", 7L), "admin")));
		assertEquals("no caller", EjbUtil.getCallerInfo(StandInSessionContext.of(null, "admin")));
		assertEquals(List.of("user"), EjbUtil.getUserRoles(StandInSessionContext.of(new ChainPrincipal("bob", 8L), "guest", "user")));
	}
}
