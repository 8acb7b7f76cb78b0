package oracle.dbtools.raptor.standalone.connection;

import java.io.File;
import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dbtools.raptor.connections.ConnectionGrinder;
import oracle.dbtools.raptor.connections.ConnectionPropertiesUpdater;
import oracle.dbtools.raptor.connections.OracleConnectionType;
import oracle.dbtools.raptor.navigator.folders.DatabasesFolderCache;
import oracle.ide.config.Preferences;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnectionStores;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.jdeveloper.db.adapter.OracleConnectionCreator;
import oracle.jdeveloper.db.migration.CMConnectionsReader;
import oracle.jdevimpl.db.adapter.CMHelper;

public final class ConnectionUtils {

    private static final Logger LOGGER = Logger.getLogger(ConnectionUtils.class.getName());

    public static final String NEW_PWD = "OCINewPassword";
    private static final String DRIVER_CLASS_NAME = "oracle.jdbc.OracleDriver";

                
    /**
     * Return the driver type with out the oracle: prefix.
     * 
     * @param url is a jdbc:oracle: string
     * @return The driver being used. "thin|oci8|oci" for example
     */
    public static String scrubOraDriverType(String url) {
        String scrubbedDriverType = "";

        if (url != null && url.startsWith("jdbc:oracle")) {

            // get rid of the login info in the url in order to narrow the
            // search for ':'

            int at = url.indexOf("@");
            String prepedUrl = at < 0 ? url : url.substring(0, at);

            // get rid of the trailing / if there is one
            if (prepedUrl.endsWith("/")) {
                prepedUrl = prepedUrl.substring(0, prepedUrl.length() - 1);
            }

            // split the url into its components
            String[] splitUrl = prepedUrl.split(":");

            if (splitUrl.length == 3) {
                scrubbedDriverType = splitUrl[2];
            }
        }

        return scrubbedDriverType;
    }

    /**
     * Construct the url for the thin driver.
     * 
     * @param props
     * @return url.
     * @throws SQLException
     */
    public static String getThinUrl(Properties props) throws SQLException {

        String customUrl = props.getProperty("customUrl");
        Properties params = new Properties();

        params.putAll(props);

        if (ModelUtil.hasLength(customUrl)) {
            String scrubed = scrubOraDriverType(customUrl);

            if (scrubed.equals("oci8") || scrubed.equals("oci")) {

                // We need to construct a good url

                params.setProperty("oraDriverType", "thin");
                params.remove("customUrl"); // Force custom off so that we construct a new url

                return getConnectionURL(params);
            } else {

                // It is not an OCI url, so use it as is.

                return customUrl;
            }
        } else {

            // We need to construct a good url

            params.setProperty("oraDriverType", "thin");

            return getConnectionURL(params);
        }
    }

    /**
     * Construct the url for the OCI driver.
     * 
     * @param props
     * @return url.
     * @throws SQLException
     */
    public static String getOCIUrl(Properties props) throws SQLException {

        String customUrl = props.getProperty("customUrl");
        Properties params = new Properties();

        params.putAll(props);

        if (ModelUtil.hasLength(customUrl)) {
            String scrubed = scrubOraDriverType(customUrl);

            if (scrubed.equals("thin")) {

                // We need to construct a good url
                params.setProperty("oraDriverType", "oci8");
                params.remove("customUrl"); // Force custom off so that we construct a new url

                return getConnectionURL(params);
            } else {

                // It is not a thin url, so use it as is.

                return customUrl;
            }
        } else {

            // We have no url but we need to construct one.

            params.setProperty("oraDriverType", "oci8");

            return getConnectionURL(params);
        }
    }

    /**
     * Builds the URL for an Oracle connection.
     * 
     * @param props - Connection Properties.
     * @return the URL for the connection.
     * @throws SQLException if the url could not be constructed.
     */
    private static String getConnectionURL(Properties props) throws SQLException {
        
        OracleConnectionCreator occ = new OracleConnectionCreator();
        return occ.getConnectionURL(props);
    }
    
    /**
     * This method addes a new connection to the ide store. The new connection will be based on an
     * existing one, but the user name will be set to the value of the username parameter.
     * 
     * @param folderName The folder to place the new connection in, or null for a folder named
     *            after the base connection.
     * @param baseConnName The name of the connection that we are basing off of.
     * @param user The new username that we are wanting to use.
     * @param password The new password or null if we do not want to store it.
     */
    public static void addNewConnectionBasedOn(String folderName, String baseConnName,
            String user, String password) {
        try {
            DatabaseConnections store = DatabaseConnectionStores.getInstance().getStore("IdeConnections");
            Properties props = store.getProperties(baseConnName);
            props.setProperty("user", user);
            props.setProperty("NoPasswordConnection", "TRUE");
            props.remove("role"); // Don't connect with the role.

            if (password != null) {
                props.setProperty("SavePassword", Boolean.TRUE.toString());
                props.setProperty("password", password);
            } else {
                if (props.getProperty("password") != null) {
                    props.remove("password");
                    props.setProperty("SavePassword", Boolean.FALSE.toString());
                } else {
                    props.setProperty("SavePassword", Boolean.FALSE.toString());
                }
            }

            String newConnName = user;

            if (folderName != null) {
                addConnToStore(newConnName, props, folderName);
            } else {
                String prefix = "Connections based on " + baseConnName;
                addConnToStore(newConnName, props, prefix);
            }
        } catch (ConnectionException ce) {
            LOGGER.log(Level.WARNING, ce.getLocalizedMessage(), ce);
        }
    }
    
    /**
     * This method addes a new connection to the ide store. All the attributes of the connection are
     * contained within the properties with the exception of the user name and password, which are
     * passed into this method separately.
     * 
     * @param props
     * @param user The new username that we are wanting to use.
     * @param password The new password.
     */
    public static void addConnection(Properties props, String user, String password) {
        props.setProperty("user", user);
        props.setProperty("password", password);

        String newConnName = props.getProperty("name") + "-" + user;

        addConnToStore(newConnName, props, null);
    }

    /**
     * This method addes a new connection to the ide store. All the attributes of the connection are
     * passed into this method.
     * 
     * @param newName The name of the new connection.
     * @param user The new username that we are wanting to use.
     * @param password The new password or null if we do not want to store it.
     * @param sid The sid of the server instance.
     * @param host The hostname for the server instance.
     * @param port The port that the server instance is listening on.
     * @param osAuth Boolean indicating if oracle should user OS Authentication
     * @param serviceName Service name to use, when not using a SID
     * @param role The role to connect AS (SYSDBA,etc.)
     * @param folderName the Folder to place this in. (can be null for no folder)
     */
    public static void addConnection(String newName,
            String user,
            String password,
            String sid,
            String host,
            String port,
            boolean osAuth,
            String serviceName,
            String role,
            String folderName) {

        String customUrlFmt = "jdbc:oracle:thin:@";
        String customUrlFmtOci = "jdbc:oracle:oci8:@";

        Properties props = new Properties();

        String customUrlFmtToUse = customUrlFmt;

        if (user.equals("/")) {
            props.setProperty("oraDriverType", "oci8");
            customUrlFmtToUse = customUrlFmtOci;
        } else {
            props.setProperty("user", user);

            if (password != null) {
                props.setProperty("password", password);
                props.setProperty("SavePassword", Boolean.TRUE.toString());
            } else {
                props.setProperty("SavePassword", Boolean.FALSE.toString());
            }

            props.setProperty("oraDriverType", "thin");
        }

        String url = customUrlFmtToUse;

        if (host != null) {
            url += host;
        }

        if (port != null) {
            url += ":" + port;
        }

        if (sid != null) {
            url += ":" + sid;
        } else if (serviceName != null) {
            url += "/" + serviceName;
        }

        props.setProperty("subtype", "oraJDBC");
        props.setProperty("driver", ConnectionUtils.DRIVER_CLASS_NAME);
        props.setProperty("RaptorConnectionType", "Oracle");

        if (role != null) {
            props.setProperty("role", role);
        }
                
        if (host != null) {
            props.setProperty("hostname", host);
        }

        if (port != null) {
            props.setProperty("port", port);
        }

        if (sid != null) {        
            props.setProperty("sid", sid);
        } else if (serviceName != null) {        
            props.setProperty("serviceName", serviceName);
        }

        props.setProperty("customUrl", url);
        
        props.setProperty("OracleConnectionType", OracleConnectionType.BASIC.name());

        if (osAuth || user.equals("/")) {
            // We are going to be doing OS auth
            props.setProperty("OS_AUTHENTICATION", "TRUE");
            props.setProperty("NoPasswordConnection", "FALSE");
        } else {

            // We are not going to be doing OS auth.

            props.setProperty("NoPasswordConnection", "TRUE");
        }

        addConnToStore(newName, props, folderName);
    }

    public static void addConnToStore(String name, Properties props, String folderName) {
        DatabaseConnections store = null;

        try {
            store = DatabaseConnectionStores.getInstance().getStore("IdeConnections");

            // Check to see if the connection already exists.

            Properties p = store.getProperties(name);

            if (p != null) {
                // If the connection exists, then don't add it again.

                return;
            }

            if (folderName != null) {
                DatabasesFolderCache.getInstance(Preferences.getPreferences())
                    .addConnection("IdeConnections", folderName, name);
            }

            DatabaseConnectionStores.getInstance().getStore("IdeConnections").addConnection(name,
                    props);

        } catch (ConnectionException ce) {
            LOGGER.log(Level.WARNING, ce.getLocalizedMessage(), ce);
        }
    }

    public static void importFile(File file) {
        if (file.exists()) {
            Map<String, Properties> conns = new HashMap<String, Properties>();

            // Start off by getting the current conneciton store.
            DatabaseConnections store =
                    DatabaseConnectionStores.getInstance().getStore("IdeConnections");
            
            // Attempt to read it in like CMConnections
            List<Properties> props =
                    new CMConnectionsReader(file.getAbsolutePath(), true).read();

            if (props != null && props.size() > 0) {
                // Cool, it worked.
                for (Properties p : props) {
                    conns.put(p.getProperty("ConnectionName"), convertProps(p));
                }
            } else {
                // Hrmm...lets try it as if it were a dbm file.
                try {
                    DatabaseConnections dbTools = 
                            DatabaseConnections.getPrivateInstance(file.toURI().toURL());
                    Collection<String> existingConnNames = (Collection<String>) (Collection) dbTools.listConnections();

                    for (String connName :existingConnNames) {
                        Properties p = dbTools.getProperties(connName);
                        conns.put(connName, p);
                    }                    
                } catch (MalformedURLException e) {
                    LOGGER.log(Level.WARNING, e.getLocalizedMessage(), e);
                } catch (ConnectionException e) {
                    LOGGER.log(Level.WARNING, e.getLocalizedMessage(), e);
                }
            }

            // OK - lets do this....

            for (Map.Entry<String, Properties> c : conns.entrySet()) {
                try {
                    boolean overwrote = false;
                    String connName = c.getKey();
                    Properties p = c.getValue();
                    if (p != null) {                        
                        // Check to see if it already exists in the store.
                        if(store.getProperties(connName) != null) {                            
                            overwrote = true;
                        }
                        
                        // Run the updaters...
                        List<ConnectionPropertiesUpdater> updaters = getUpdaters("IdeConnections");
                        for (ConnectionPropertiesUpdater updater : updaters) {
                            updater.processForImport(connName, p, overwrote);
                        }                        
                        
                        if (overwrote) {
                            // We already have one.
                            store.updateConnection(connName, connName, p);
                        } else {
                            store.addConnection(connName, p);
                        }
                    }
                } catch (ConnectionException e) {
                    LOGGER.log(Level.WARNING, e.getLocalizedMessage(), e);
                }
            }
        }
    }

    /**
     * Convert the connection properties into newer properties.
     * @param p - The Connection Properties from CMConnections.
     * @return The DatabaseConnections properties.
     */
    private static Properties convertProps(Properties p) {
        DatabaseProvider conn = (DatabaseProvider) CMHelper.createReferenceFromDescriptor(p);

        Properties newProps = conn.getProperties();
        
        if ("oraJDBC".equals(newProps.getProperty("subtype"))) {
            
            // With no stored password and no save setting, mark the
            // password as not saved.
            
            String password = newProps.getProperty("password");
            String savePassword = newProps.getProperty("SavePassword");

            if (!ModelUtil.hasLength(password) && savePassword == null) {
                newProps.setProperty("SavePassword", Boolean.FALSE.toString());
            }                        
        }
        
        return newProps;
    }    

    /**
     * The list of classes that update connection properties as they are imported.
     */
    private static List<Class<? extends ConnectionPropertiesUpdater>> s_updaters =
            ConnectionGrinder.getPropertiesUpdaters();
    
    private static List<ConnectionPropertiesUpdater> getUpdaters(String newStoreName) {
        List<ConnectionPropertiesUpdater> updaters = new ArrayList<ConnectionPropertiesUpdater>();
        for (Class<?> c : s_updaters) {
            try {
                ConnectionPropertiesUpdater updater = (ConnectionPropertiesUpdater) c.newInstance();
                updater.setConnectionStore(newStoreName);
                updaters.add(updater);
            } catch (Exception e) {
                // do nothing
            }
        }       
        
        return updaters;
    }
}
