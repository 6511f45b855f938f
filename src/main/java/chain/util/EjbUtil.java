/*
 * Reports which declared roles the caller of an EJB holds, by asking the SessionContext about each
 * role in turn. The one-argument overloads use Realm.DECLARED_ROLES, and getCallerInfo joins the
 * principal name with that role list.
 */
package chain.util;

import chain.code.Realm;

import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.SessionContext;

public class EjbUtil {
    public static String getCallerInfo(SessionContext ctx) {
        return getCallerInfo(ctx, Realm.DECLARED_ROLES);
    }

    public static List<String> getUserRoles(SessionContext ctx) {
        return getUserRoles(ctx, Realm.DECLARED_ROLES);
    }

    public static String getCallerInfo(SessionContext ctx, String[] declaredRoles) {
        StringBuilder buffer = new StringBuilder();
        try {
            Principal principal = ctx.getCallerPrincipal();
            buffer.append(principal.getName());
            // List.toString brackets and comma-separates the roles, so principal "u1" holding A
            // and B gives "u1[A, B]".
            buffer.append(getUserRoles(ctx, declaredRoles));
        } catch (Exception e) {
            buffer.append("no caller");
        }
        return buffer.toString();
    }

    /**
     * Roles keep the array's order, a duplicate entry appears twice, and an empty array gives an
     * empty list.
     */
    public static List<String> getUserRoles(SessionContext ctx, String[] declaredRoles) {
        List<String> roles = new ArrayList<>();
        for (String role : declaredRoles) {
            if (ctx.isCallerInRole(role)) {
                roles.add(role);
            }
        }
        return roles;
    }
}
