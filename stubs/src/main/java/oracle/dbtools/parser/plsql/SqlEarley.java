/* Stand-in for the host's SQL parser: reaches the end of text that starts with a statement keyword, else stops at once. */
package oracle.dbtools.parser.plsql;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.dbtools.parser.LexerToken;
import oracle.dbtools.parser.Matrix;
import oracle.dbtools.util.Service;

public class SqlEarley {
    private static final SqlEarley INSTANCE = new SqlEarley();

    private static final Set<String> STATEMENT_KEYWORDS = Set.of(
        "SELECT", "INSERT", "UPDATE", "DELETE", "MERGE", "CREATE", "ALTER", "DROP", "TRUNCATE",
        "RENAME", "COMMENT", "GRANT", "REVOKE", "AUDIT", "NOAUDIT", "ANALYZE", "PURGE", "FLASHBACK",
        "DECLARE", "BEGIN", "WITH", "COMMIT", "ROLLBACK", "SAVEPOINT", "SET", "LOCK", "EXPLAIN", "CALL");

    public static SqlEarley getInstance() {
        return INSTANCE;
    }

    /** Puts a cell (holding the token read there, "" at the end) at (i, i) for every position the parse reaches. */
    public void parse(List<LexerToken> tokens, Matrix matrix) {
        int n = tokens.size();
        boolean statement = n > 0 && STATEMENT_KEYWORDS.contains(tokens.get(0).content.toUpperCase(Locale.ROOT));
        int reached = statement ? n : 0;
        for (int i = 0; i <= reached; i++)
            matrix.put(Service.lPair(i, i), i < n ? tokens.get(i).content : "");
    }
}
