/*
 * Lets the user reset the password of a closed connection through the OCI driver. isEnabled offers
 * the action only when the OCI driver is present and the single selected node is a
 * DatabaseConnection that is not open. launch reads the stored connection properties and has
 * ResetPasswordPanel fill in the user, current and new password. It then opens an OCI connection
 * with a copy of those properties. When that connection succeeds and the user is unchanged, the
 * new password can replace the stored one.
 */
package oracle.dbtools.raptor.standalone.actions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dbtools.raptor.dialogs.actions.AbstractMenuAction;
import oracle.dbtools.raptor.navigator.DatabaseConnection;
import oracle.dbtools.raptor.standalone.connection.ConnectionUtils;
import oracle.dbtools.raptor.standalone.connection.RaptorConnectionCreator;
import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.raptor.utils.DBObject;
import oracle.dbtools.raptor.utils.ExceptionHandler;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;

public class ResetPasswordAction extends AbstractMenuAction {
	private static final Logger LOGGER = Logger.getLogger(ResetPasswordAction.class.getName());

	/**
	 * Cached result of the OCI driver availability check, so it is only done once.
	 */
	private static Boolean s_ociAvailable = null;

	/**
	 * Check whether the OCI driver is available.
	 *
	 * @return true if the OCI driver is available, false if it is not
	 *         present.
	 */

	private static boolean isOCIAvailable() {
		// The driver check runs on the first call only; every later call returns the cached
		// answer.
		if (s_ociAvailable == null) {
			s_ociAvailable = Connections.isOCIDriverAvailable();
		}

		return s_ociAvailable;
	}

	@Override
	public boolean isEnabled(Context context) {
		boolean enable = false;

		if (isOCIAvailable()) {
			Element[] array = context.getSelection();
			// Zero or several selected nodes leave the action disabled.
			if (array != null && array.length == 1) {
				enable = array[0] instanceof DatabaseConnection && !((DatabaseConnection) array[0]).isConnectionOpen();
			}
		}

		return enable;
	}

	@Override
	public void launch() {
		DBObject dbObject = getDBObject();
		String name = dbObject.getConnectionName();
		// The cast holds for selections that isEnabled accepted, which are only DatabaseConnection
		// nodes.
		boolean isConnOpen = ((DatabaseConnection) dbObject.getElement()).isConnectionOpen();

		// don't allow changing password for an open connection
		if (isConnOpen) {
			return;
		}

		Connections cm = Connections.getInstance();
		Properties props = cm.getConnectionInfo(name);
		String user = props.getProperty("user");

		Connection conn = null;
		try {
			// When the prompt returns false, nothing is connected or stored.
			if (ResetPasswordPanel.promptForNewPassword(props)) {

				// Connect through the OCI driver using a copy of the
				// connection properties.

				Properties connProps = new Properties();
				// Only the copy receives the OCI url as customUrl, so props keeps its own url for
				// the later store update.
				connProps.putAll(props);
				connProps.setProperty("customUrl", ConnectionUtils.getOCIUrl(connProps));
				RaptorConnectionCreator rcc = new RaptorConnectionCreator();
				conn = rcc.getConnection(connProps);

				if (conn != null) {

					// Confirm that the username is the same as the old username
					if (ModelUtil.areEqual(user, props.getProperty("user"))) {
	
						// A missing SavePassword counts as true; any value other than "true" (case
						// ignored) counts as false.
						boolean needToSavePassword = Boolean
								.valueOf(props.getProperty("SavePassword", Boolean.TRUE.toString()));
						
						if (needToSavePassword) {
							// The new password from NEW_PWD becomes "password", and the NEW_PWD
							// key is removed before props goes to the store.
							props.setProperty("password",
									props.getProperty(ConnectionUtils.NEW_PWD));
							props.remove(ConnectionUtils.NEW_PWD);
	
							String storeName = Connections.getStoreName(name);
							String connName = Connections.getConnectionName(name);
							DatabaseConnections store = DatabaseConnectionStores.getInstance()
									.getStore(storeName);
							try {
								store.updateConnection(connName, connName, props);
							} catch (ConnectionException ce) {
								// A failed store update is only logged; the user sees no message.
								LOGGER.log(Level.SEVERE, ce.getLocalizedMessage());
							}
						}
					} 
				}
			}
		} catch (SQLException sql) {
			// SQL errors from building the url or connecting go to the shared handler along with
			// the connection name.
			ExceptionHandler.handleException(sql, name);
		} finally {
			// The connection is used only for the password step and is closed on every path; close
			// failures are ignored.
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
					// Ignore
				}
			}
		}
	}

	@Override
	public void setArgs(String args) {
	}

}
