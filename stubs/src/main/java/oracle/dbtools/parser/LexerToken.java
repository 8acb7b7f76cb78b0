/* Stand-in for the host's LexerToken: splits text into words, quoted strings, numbers and punctuation. */
package oracle.dbtools.parser;

import java.util.ArrayList;
import java.util.List;

public class LexerToken {
    public final String content;

    private LexerToken(String content) {
        this.content = content;
    }

    /** Blanks are always dropped; comments are kept as tokens only when keepComments is true. */
    public static List<LexerToken> parse(String text, boolean keepComments) {
        List<LexerToken> tokens = new ArrayList<>();
        int n = text.length();
        int i = 0;
        while (i < n) {
            char c = text.charAt(i);
            int start = i;
            if (c <= ' ' || Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (c == '-' && i + 1 < n && text.charAt(i + 1) == '-') {
                while (i < n && text.charAt(i) != '\n')
                    i++;
                if (keepComments)
                    tokens.add(new LexerToken(text.substring(start, i)));
                continue;
            }
            if (c == '/' && i + 1 < n && text.charAt(i + 1) == '*') {
                int end = text.indexOf("*/", i + 2);
                i = end < 0 ? n : end + 2;
                if (keepComments)
                    tokens.add(new LexerToken(text.substring(start, i)));
                continue;
            }
            if (c == '\'' || c == '"') {
                i++;
                while (i < n) {
                    if (text.charAt(i) == c) {
                        if (c == '\'' && i + 1 < n && text.charAt(i + 1) == '\'') {
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    i++;
                }
            } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(text.charAt(i + 1)))) {
                while (i < n && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.'))
                    i++;
            } else if (Character.isLetter(c) || c == '_') {
                while (i < n && isWordPart(text.charAt(i)))
                    i++;
            } else {
                i++;
                if (i < n && isPair(c, text.charAt(i)))
                    i++;
            }
            tokens.add(new LexerToken(text.substring(start, i)));
        }
        return tokens;
    }

    private static boolean isWordPart(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
    }

    private static boolean isPair(char a, char b) {
        String two = "" + a + b;
        return two.equals(":=") || two.equals("||") || two.equals("<=") || two.equals(">=")
            || two.equals("<>") || two.equals("!=") || two.equals("=>") || two.equals("..");
    }
}
