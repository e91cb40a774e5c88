/*
 * Integer request type codes for login, authorization and payment requests.
 */
package unnamed;

public interface RequestCodes {

    int TYPE_LOGIN = 10102;

    int TYPE_AUTH = 10103;

    int TYPE_PAY = 10129;
}
