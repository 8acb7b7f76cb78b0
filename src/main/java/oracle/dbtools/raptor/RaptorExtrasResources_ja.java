/*
 * Supplies Japanese text for folder context-menu actions and a third-party JDBC driver label
 * through standard ListResourceBundle lookup. Public String constants equal the keys, so callers
 * look entries up without literal strings.
 */
package oracle.dbtools.raptor;

import java.util.ListResourceBundle;

public class RaptorExtrasResources_ja extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		
		// Returns the shared static array itself, not a copy.
		return contents;
	}
	
	final static Object[][] contents = {
		{ "FOLDERS_CTX_NAME", "フォルダに追加" }, //$NON-NLS-1$
		{ "FOLDERS_CTX_NEW", "新規フォルダ" }, //$NON-NLS-1$
		{ "FOLDERS_CTX_RENAME", "フォルダ名の変更" }, //$NON-NLS-1$
		{ "FOLDERS_CTX_REMOVE", "フォルダの削除" }, //$NON-NLS-1$
		{ "FOLDERS_CTX_REMOVE_CONN", "フォルダから削除" }, //$NON-NLS-1$
		{ "TP_INFO", "サード・パーティJDBCドライバ" }, //$NON-NLS-1$
	};

	/**
	 * Each constant's value must match a key in contents exactly, or getString throws
	 * MissingResourceException.
	 */
	public static final String FOLDERS_CTX_NAME = "FOLDERS_CTX_NAME"; //$NON-NLS-1$
	public static final String FOLDERS_CTX_NEW = "FOLDERS_CTX_NEW"; //$NON-NLS-1$
	public static final String FOLDERS_CTX_RENAME= "FOLDERS_CTX_RENAME"; //$NON-NLS-1$
	public static final String FOLDERS_CTX_REMOVE= "FOLDERS_CTX_REMOVE"; //$NON-NLS-1$
	public static final String FOLDERS_CTX_REMOVE_CONN= "FOLDERS_CTX_REMOVE_CONN"; //$NON-NLS-1$
	public static final String TP_INFO = "TP_INFO"; //$NON-NLS-1$
}
