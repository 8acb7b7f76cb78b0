/*
 * Registers a RaptorConnectionCreator with DatabaseProvider under the "oraJDBC" subtype when the
 * addin is initialized.
 */
package oracle.dbtools.raptor.standalone.connection;

import oracle.ide.Addin;
import oracle.jdeveloper.db.adapter.DatabaseProvider;

/**
 * Handles registering our custom connection creator.
 *
 */
public class RaptorConnectionAddin implements Addin {
    @Override
    public void initialize() {
        
        DatabaseProvider.registerConnectionCreator(
                "oraJDBC",
                new RaptorConnectionCreator());
    }
}
