package electric.uddi;

/**
 * UDDI error numbers.
 */
public interface IUDDIConstants {
    /** No publisher has the authorization given. */
    int E_UNKNOWN_USER = 10150;
    /** The publisher has reached a limit on what it may hold. */
    int E_ACCOUNT_LIMIT_EXCEEDED = 10160;
    /** A key names nothing the registry holds. */
    int E_INVALID_KEY_PASSED = 10210;
    /** An unexpected failure. */
    int E_FATAL_ERROR = 10500;
}
