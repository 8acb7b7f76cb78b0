/* Stand-in for the host's parse Matrix: a sorted map of parse cells keyed by Service.lPair(x, y). */
package oracle.dbtools.parser;

import java.util.TreeMap;

import oracle.dbtools.parser.plsql.SqlEarley;

public class Matrix extends TreeMap<Long, Object> {
    /** The parser that fills this matrix (the stand-in keeps no per-parser state). */
    public Matrix(SqlEarley parser) {
    }
}
