/* Stand-in for the host's IdeListener: TODO. */
package oracle.ide;

public interface IdeListener {
}
