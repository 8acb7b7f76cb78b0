/*
 * Declares a public class with no fields, constructors or methods.
 */
package oracle.dbtools.raptor.externaltools;

public class SqlPlusScanner {
}
