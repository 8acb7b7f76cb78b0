/*
 * Opens JDBC connections from a property set, choosing between the inherited connect path, a thick
 * (OCI) URL and Kerberos authentication, and can then open a proxy session on the result.
 * getConnection works on a copy of the caller's properties and rewrites the URL and authentication
 * settings. For a named Kerberos principal it logs in through Krb5LoginModule, then connects
 * inside Subject.doAs through doGetConnection. A password prompt, when needed, goes through
 * getPassword, which records a cancel flag that the login error handling reads back.
 * setCustomProperties is the hook where driver-specific properties are copied from the generic
 * set.
 */
package oracle.dbtools.raptor.standalone.connection;

import com.sun.security.auth.module.Krb5LoginModule;

import java.io.File;
import java.io.IOException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

import oracle.dbtools.raptor.config.DBConfig;
import oracle.dbtools.raptor.dialogs.CreateDialogArb;
import oracle.dbtools.raptor.dialogs.conn.ConnectionInfoPanel;
import oracle.dbtools.raptor.utils.ConnectionCanceledException;
import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.raptor.utils.WindowsOSUtils;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.util.PlatformUtils;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.jdeveloper.db.adapter.OracleConnectionCreator;

public class RaptorConnectionCreator extends OracleConnectionCreator {
    /**
     * Log records go under the superclass's logger name rather than this class's.
     */
    private static final Logger LOGGER = Logger.getLogger(OracleConnectionCreator.class.getName());
    private static String OCI_NEW_PASSWORD = "OCINewPassword";
    private static String CANCEL_CONNECTION = "RaptorConnectionCreator.cancel_connection";

	/**
	 * Returns a connection for the given properties, handling the thick driver,
	 * Kerberos authentication and proxy sessions.
	 */
	public Connection getConnection(Properties props) throws SQLException {
		// The caller's props are read for the user, password, Kerberos and proxy flags, but all
		// rewriting happens on newProps; props itself changes only when a prompted Kerberos
		// password is written back after a successful connect.
		String user = props.getProperty("user");
		String password = props.getProperty("password");
		String isProxy = null;
		String customUrl = props.getProperty("customUrl");
		Connection conn = null;
		Properties newProps = new Properties();
		newProps.putAll(props);
		Connections.populateConnectionInfo(newProps);
		customUrl = newProps.getProperty("customUrl");
		DBConfig config = DBConfig.getInstance();
		// If config has USE_THICK_DRIVER and customUrl has thin driver, set
		// customUrl with OCI
		if (config.getBoolean("USE_THICK_DRIVER") == true && ConnectionUtils.scrubOraDriverType(customUrl).equalsIgnoreCase("thin")) {
			// With the thick-driver setting on, a thin URL is swapped for the OCI form built from
			// the same properties; other driver types are left as they are.
			newProps.setProperty("customUrl", ConnectionUtils.getOCIUrl(newProps));
		}
		try {
			final String kerberosConfigFile = config.getString("KERBEROS_CONFIG");
			// Kerberos is used only when the thick-driver setting is off and the connection's own
			// KERBEROS_AUTHENTICATION flag parses as true; any other combination falls through to
			// the plain inherited connect in the else branch.
			if (config.getBoolean("USE_THICK_DRIVER") == false && Boolean.parseBoolean(props.getProperty("KERBEROS_AUTHENTICATION"))) {
				// Kerberos only works over thin connection so set customUrl
				// with thin format.
				newProps.setProperty("customUrl", ConnectionUtils.getThinUrl(newProps));
				// Always override with defined kerberos config file ...
				if (kerberosConfigFile != null && new File(kerberosConfigFile).exists()) {
					// This is a JVM-wide system property, so it affects every later Kerberos use
					// in the process; clearing it when the configured file is missing keeps a path
					// set by an earlier connection from being used.
					System.setProperty("java.security.krb5.conf", kerberosConfigFile);
				} else {
					System.clearProperty("java.security.krb5.conf");
				}

				// The database user and password are blanked because the identity comes from the
				// Kerberos credentials instead.
				newProps.setProperty("user", "");
				newProps.setProperty("password", "");
				String ticketCache = config.getString("KERBEROS_CACHE");
				// With no user name, the connection relies on an existing ticket cache with mutual
				// authentication; a missing or empty cache setting is reported as an SQLException
				// before any connect is tried.
				if (user == null || user.equals("")) {
					newProps.setProperty("oracle.net.authentication_services", "(KERBEROS5)");
					newProps.setProperty("oracle.net.kerberos5_mutual_authentication", "true");
					if (ticketCache == null || ticketCache.equals(""))
						throw new SQLException(CreateDialogArb.getString("KERBEROS_CREDENTIALS"));
					newProps.setProperty("oracle.net.kerberos5_cc_name", ticketCache);
					conn = super.getConnection(newProps);
				} else {
					// With a user name, that user is the principal for an explicit login whose
					// credentials land in subject; passProps is a separate copy that the password
					// callback may write to.
					Subject subject = new Subject();
					final Properties passProps = new Properties();
					passProps.putAll(props);
					{
						final Krb5LoginModule krb5 = new Krb5LoginModule();
						Map<String, Object> state = new HashMap<String, Object>();
						Map<String, Object> options = new HashMap<String, Object>();
						// doNotPrompt false lets the module call the handler below for a password;
						// the ticket cache is consulted only when one is configured.
						options.put("doNotPrompt", "false");
						if (ticketCache != null && !ticketCache.equals("")) {
							options.put("useTicketCache", "true");
							options.put("ticketCache", ticketCache);
						} else
							options.put("useTicketCache", "false");
						options.put("principal", user);
						krb5.initialize(subject, new CallbackHandler() {
							public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {

								// Only PasswordCallback is answered; any other callback type
								// aborts the login with UnsupportedCallbackException.
								for (int i = 0; i < callbacks.length; i++) {
									if (callbacks[i] instanceof PasswordCallback) {
										PasswordCallback pc = (PasswordCallback)callbacks[i];
										// A stored password is handed over directly; otherwise the
										// user is prompted, and a cancel there makes getPassword
										// throw after marking passProps with the cancel flag.
										if (password != null && !password.equals("")) {
											pc.setPassword(password.toCharArray());
										} else {
											// prompt on a copy so passProps is only changed below
											Properties copy = new Properties();
											copy.putAll(passProps);
											String passStr = getPassword(copy, passProps);
											// keep the prompted password so it can be handed back on success
											passProps.setProperty("password", passStr);
											if(passStr==null) {
												pc.setPassword(null);
											} else {
												pc.setPassword(passStr.toCharArray());
											}
										}
									} else {
										throw new UnsupportedCallbackException(callbacks[i], CreateDialogArb.getString("UNRECOGNISED_CALLBACK"));
									}
								}
							}
						}, state, options);
						boolean ok;
						try {
							// commit follows login so the obtained credentials are attached to
							// subject before it is used in doAs.
							ok = krb5.login();
							krb5.commit();
						} catch (LoginException e) {
							// User choose cancel in password dialog.
							String loginCanceled = passProps.getProperty(RaptorConnectionCreator.CANCEL_CONNECTION);
							// The cancel flag set by getPassword separates a user cancel, reported
							// as ConnectionCanceledException, from a real authentication failure,
							// reported as an SQLException carrying the login message.
							if (loginCanceled != null && loginCanceled.equals(Boolean.TRUE.toString())) {
								throw new ConnectionCanceledException();
							} else {
								throw new SQLException(e.getLocalizedMessage());
							}
						}
						if (!ok)
							throw new SQLException(CreateDialogArb.getString("KERBEROS_CREDENTIALS"));
						// The authentication service and cache name are set only after login
						// succeeds, and they reach the driver through connProps inside doAs.
						newProps.setProperty("oracle.net.authentication_services", "(KERBEROS5)");
						if (ticketCache != null) {
							newProps.setProperty("oracle.net.kerberos5_cc_name", ticketCache);
						}
						
						new OracleDriver();

						// connect as the authenticated subject
						Properties connProps = new Properties();
						connProps.putAll(newProps);
						try {
							// Connecting inside doAs makes the subject's Kerberos credentials
							// available to the driver; doGetConnection is used because calling
							// this class's getConnection again would repeat the whole Kerberos
							// branch.
							conn = Subject.doAs(subject, new PrivilegedExceptionAction<Connection>() {
								public Connection run() throws SQLException {
									return doGetConnection(connProps);
								}
							});
							// if a password was prompted for, copy it back into the caller's properties
							if(conn != null) { // connection successful
								String rePassword = passProps.getProperty("password");
								// Example: the caller had no password and the user typed one at
								// the prompt; after a successful connect it is stored in the
								// caller's props. A password the caller supplied is never
								// overwritten.
								if (ModelUtil.hasLength(rePassword) && !ModelUtil.hasLength(password)) {
									props.setProperty("password", rePassword);
								}
							}
						} catch (PrivilegedActionException e1) {
							// An SQLException thrown by the connect is unwrapped and rethrown as
							// it is; any other cause is only logged at WARNING and conn stays
							// null.
							Throwable originalException = e1.getCause();
							if (originalException instanceof SQLException) {
								throw (SQLException)originalException;
							} else {
							LOGGER.log(Level.WARNING, e1.getStackTrace()[0].toString(), e1);
							}
						}
					}
				}
			} else {
				conn = super.getConnection(newProps);
			}
			isProxy = props.getProperty("IS_PROXY");
			// The proxy session is opened on whichever connection was made above, using the proxy
			// settings from the rewritten newProps.
			if (isProxy != null && Boolean.parseBoolean(isProxy)) {
				openProxySession(conn, newProps);
			}
		} catch (SQLException e) {
			throw e;
		}

		return conn;
	}

    public boolean shouldPromptForPassword(Properties properties) {
        return true;
    }
    
	/**
	 * Gives the privileged action a route to the inherited connect logic without re-entering this
	 * class's getConnection.
	 */
	public Connection doGetConnection(Properties props) throws SQLException {
		return super.getConnection(props);
	}

	protected boolean allowNullPassword() {
		return true;
	}

	protected void setCustomProperties(Properties genericProp, Properties specificProp) {
		// Let the generic creator create the appropriate Properties object
      	super.setCustomProperties(genericProp, specificProp);
      	final String user     = genericProp.getProperty("user");
        final String password = genericProp.getProperty("password");
        final String customUrl = genericProp.getProperty("customUrl");
        /* Check driver type: thin/oci/thick */
        String oraDriverType = ConnectionUtils.scrubOraDriverType(customUrl);             
        // On Windows with OS authentication and a thin URL, the domain-qualified Windows user is
        // passed as the session's OS user; other driver types get nothing here.
        String proxyClientName = "v$session.osuser";
		if (Boolean.parseBoolean(genericProp.getProperty("OS_AUTHENTICATION")) && PlatformUtils.isWindows()) {

			if (oraDriverType.equalsIgnoreCase("thin")) {
				specificProp.setProperty(proxyClientName, WindowsOSUtils.getUserWithDomain()); // setup proxy client for Windows authentication
			}
		}

		// The OCI new-password value is carried over only when present, leaving specificProp
		// untouched otherwise.
		if(genericProp.getProperty(RaptorConnectionCreator.OCI_NEW_PASSWORD) != null) {
			specificProp.setProperty(RaptorConnectionCreator.OCI_NEW_PASSWORD, genericProp.getProperty(RaptorConnectionCreator.OCI_NEW_PASSWORD));
		}
		
		// Each listed name that has a value in the generic set is copied unchanged; names without
		// a value keep whatever the superclass put in specificProp. Repeated names are simply set
		// again with the same value.
		String[] setProps = new String[] { "oracle.net.authentication_services", "oracle.net.kerberos5_cc_name", "oracle.net.authentication_services", "oracle.net.kerberos5_mutual_authentication",
                "oracle.net.kerberos5_cc_name",  "access.alternate.url"};
		for (String prop : setProps) {
			String s = genericProp.getProperty(prop);
			if (s != null)
				specificProp.setProperty(prop, s);
		}
		
        // v$session.machine is truncated to 60 characters.
        // Without jdbc.machine set, the machine property is removed.
        if(System.getProperty("jdbc.machine") == null ) {
            // No jdbc.machine set in environment
            specificProp.remove("v$session.machine");
        } else {
            final String propMachineNameProxyClient = "v$session.machine" ;
            String machineName = specificProp.getProperty(propMachineNameProxyClient);
            // Example: a 75-character machine name is cut to its first 60 characters; names of 60
            // or fewer characters are kept whole.
            if(machineName != null && machineName.length()>60) {
                specificProp.setProperty(propMachineNameProxyClient, machineName.substring(0,60));
            }
        }
   	}
	
	private void openProxySession(Connection conn, Properties props) throws SQLException {
		// PROXY_TYPE must be present, since it is compared with equals; types other than the two
		// handled here open no proxy session.
		String proxyType = props.getProperty("PROXY_TYPE");
		Properties proxyProperties = new Properties();
		if (proxyType.equals("USER NAME")) {
			String username = props.getProperty("PROXY_USER_NAME");
			String password = props.getProperty("PROXY_USER_PASSWORD");
			// For the user-name type only the proxy user name is placed in the proxy properties.
			proxyProperties.put("PROXY_USER_NAME", username);
			((OracleConnection)conn).openProxySession(OracleConnection.PROXYTYPE_USER_NAME, proxyProperties);
		} else if (proxyType.equals("DISTINGUISHED NAME")) {
			proxyProperties.put("PROXY_USER_NAME", props.getProperty("PROXY_USER_NAME"));
			proxyProperties.put("PROXY_DISTINGUISHED_NAME", props.getProperty("PROXY_DISTINGUISHED_NAME"));
			((OracleConnection)conn).openProxySession(OracleConnection.PROXYTYPE_DISTINGUISHED_NAME, proxyProperties);
		}
	}

	/**
	 * Gets the password from the user
	 * 
	 * @param valProperties  -
	 *            Primarily used to provide the URL and the username to the user
	 *            Prompt for the password
	 * @param mutableProp - marked when the user cancels the prompt
	 * @return the entered password, or an empty string if none was entered
	 * @throws IOException if the prompt was canceled
	 */
	String getPassword(Properties valProperties, Properties mutableProp) throws IOException {

		 // Works on a copy so edits made in the dialog never reach valProperties; the cancel flag
		 // is cleared first so a flag left by an earlier prompt cannot turn a later ordinary
		 // failure into a cancel.
		 Properties copy = new Properties();
		copy.putAll(valProperties);
		mutableProp.remove(CANCEL_CONNECTION);
		try {
			ConnectionInfoPanel.promptForConnection(copy);
			// A prompt confirmed with no password yields an empty string rather than null.
			return copy.getProperty("password") == null ? "" : copy.getProperty("password");
		} catch (ConnectionCanceledException cce) {
			// The cancel becomes an IOException so it can leave the password callback, whose
			// handle method may only throw IOException or UnsupportedCallbackException; the flag
			// in mutableProp carries the reason.
			mutableProp.setProperty(CANCEL_CONNECTION,Boolean.TRUE.toString());
			throw new IOException(cce.getLocalizedMessage());
		}

	}


}
