/*
 * Stand-in for the recovery handler of the outside secure-preferences library
 * devliving.online.securedpreferencestore, which cannot be had. The stand-in store's key comes from
 * the key prefix and seed each time, so there is no lost key to recover and this holds nothing.
 */
package devliving.online.securedpreferencestore;

public class DefaultRecoveryHandler {
}
