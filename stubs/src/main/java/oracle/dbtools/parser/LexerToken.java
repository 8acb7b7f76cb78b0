/* Stand-in for the host's LexerToken: TODO. */
package oracle.dbtools.parser;

public class LexerToken {
}
