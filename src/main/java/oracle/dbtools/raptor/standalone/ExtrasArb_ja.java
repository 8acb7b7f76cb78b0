/*
 * Provides Japanese text for an unsupported-Java-version dialog, looked up by integer index
 * instead of by key.
 */
package oracle.dbtools.raptor.standalone;

import oracle.ide.util.ArrayResourceBundle;

public final class ExtrasArb_ja extends ArrayResourceBundle
{
    /**
     * Each constant is a position in contents, so the array order must match these values.
     */
    public static final int JDK_VERSION_ERROR= 0;
    public static final int JDK_VERSION_ERROR_TITLE= 1;

    @Override
    protected Object[] getContents()
    {
        return(contents);
    }

    /**
     * The {0}, {1} and {2} placeholders are MessageFormat-style slots for release values.
     */
    private static final Object[] contents= {
        // LOCALIZE THIS
        "Java 6.0リリース{0}はサポートされていません。Java 6.0リリース{1}以降へアップグレードするか、またはJava 5.0リリース{2}以降へダウングレードしてください。", // warning dialog text // $NON-NLS-1$
        // LOCALIZE THIS
        "サポートされていないJavaバージョン" // dialog title // $NON-NLS-1$
    };
}
