package chain.security;

import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

/**
 * The caller as a Subject shows it: name and user id of its first ChainPrincipal; else the first
 * principal's name and no user id; a null Subject, or one without principals, gives neither.
 */
public class ChainSubjectPrincipal extends ChainPrincipal {

	public ChainSubjectPrincipal(final Subject subject) {
		// Both lookups run on the same Subject; a ChainPrincipal wins even when another principal
		// comes first in iteration.
		this(subject == null ? null : first(subject.getPrincipals(ChainPrincipal.class).iterator()),
				subject == null ? null : first(subject.getPrincipals().iterator()));
	}

	private ChainSubjectPrincipal(final ChainPrincipal chain, final Principal any) {
		// Only a ChainPrincipal carries a user id, so any other principal yields its name with a
		// null id.
		super(chain != null ? chain.getName() : any != null ? any.getName() : null, chain != null ? chain.getUserId() : null);
	}

	private static <P> P first(final Iterator<P> principals) {
		return principals.hasNext() ? principals.next() : null;
	}
}
