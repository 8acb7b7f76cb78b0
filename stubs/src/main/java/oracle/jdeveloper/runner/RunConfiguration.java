/* Stand-in for the host's RunConfiguration: a plain bean describing how a project runs. */
package oracle.jdeveloper.runner;

public class RunConfiguration {
    private String name;
    private boolean compileBeforeRun = true;
    private String connectionName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCompileBeforeRun() {
        return compileBeforeRun;
    }

    public void setCompileBeforeRun(boolean compileBeforeRun) {
        this.compileBeforeRun = compileBeforeRun;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }
}
