/*
 * Service context that reports the caller as a principal wrapping the JAAS Subject of the current
 * access-control context; rollback does nothing and the logger is shared by all instances.
 */
package chain.base.mod.service;

import chain.mod.ChainServiceContext;
import chain.security.ChainPrincipal;
import chain.security.ChainSubjectPrincipal;

import java.security.AccessController;

import javax.security.auth.Subject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChainModContext implements ChainServiceContext {

	private static final Logger log = LoggerFactory.getLogger(ChainModContext.class);

	public Logger log() {
		return log;
	}

	@Override
	public void rollback() {
		// nothing to do
	}

	@Override
	public ChainPrincipal getCaller() {
		return new ChainSubjectPrincipal(getSubject());
	}

	protected Subject getSubject() {
		// Yields null when no Subject is attached to the current access-control context, and
		// getCaller wraps that null as given.
		return Subject.getSubject(AccessController.getContext());
	}

}
