/*
 * Plain stand-in for the EJB container's SessionContext (the container is a host program and is not
 * rebuilt): it answers getCallerPrincipal and isCallerInRole(String) from the caller and role names
 * it is given, and refuses every other call.
 */
package javax.ejb;

import java.lang.reflect.Proxy;
import java.security.Principal;
import java.util.Arrays;

public final class StandInSessionContext {

	private StandInSessionContext() {
	}

	public static SessionContext of(final Principal caller, final String... roles) {
		return (SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(),
				new Class<?>[] { SessionContext.class }, (proxy, method, args) -> {
					// A null caller is returned; containers never return null.
					if (method.getName().equals("getCallerPrincipal"))
						return caller;
					if (method.getName().equals("isCallerInRole") && args[0] instanceof String)
						return Arrays.asList(roles).contains(args[0]);
					throw new IllegalStateException(method.getName() + " is not supported by the stand-in");
				});
	}
}
