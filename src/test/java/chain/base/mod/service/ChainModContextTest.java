/*
 * Tests how ChainModContext builds the caller from the Subject bound to the current access-control
 * context. The cases are a full ChainPrincipal, a plain Principal, and no Subject at all.
 */
package chain.base.mod.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import chain.security.ChainPrincipal;

import java.security.Principal;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import org.junit.jupiter.api.Test;

class ChainModContextTest {

	/**
	 * Binds a Subject holding only the given principal for the duration of getCaller.
	 */
	private static ChainPrincipal callerAs(final Principal principal) {
		final Subject subject = new Subject();
		subject.getPrincipals().add(principal);
		return Subject.doAs(subject, (PrivilegedAction<ChainPrincipal>) () -> new ChainModContext().getCaller());
	}

	@Test
	void callerComesFromTheSubject() {
		assertEquals(7L, callerAs(new ChainPrincipal("alice", 7L)).getUserId());
		// A plain Principal supplies a name but never a user id.
		final ChainPrincipal other = callerAs(() -> "bob");
		assertEquals("bob", other.getName());
		assertNull(other.getUserId());
		// Outside doAs there is no Subject, yet getCaller still returns an object, with both
		// fields null.
		final ChainPrincipal none = new ChainModContext().getCaller();
		assertNull(none.getName());
		assertNull(none.getUserId());
	}
}
