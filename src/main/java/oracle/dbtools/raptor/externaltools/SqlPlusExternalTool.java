/*
 * Declares a class whose only method, getType, always returns null.
 */
package oracle.dbtools.raptor.externaltools;

public class SqlPlusExternalTool {
    public Class getType() { return null; };
}
