package chain.code;

/**
 * The roles of the security realm.
 */
public interface Realm {
    /**
     * getUserRoles keeps only these; a held role "guest" is dropped.
     */
    public static final String[] DECLARED_ROLES = { "admin", "user" };
}
