/*
 * Supplies the navigator's IDE context: one shared transient workspace and one transient project
 * per connection name, cached across all instances. attach hooks this object to a navigator tree
 * as its selection listener. On each selection change, valueChanged rebuilds the tracked paths and
 * finds their common connection node. It then makes that connection's project the current and
 * active one. updateContext copies the current project and the shared workspace into a context.
 */
package oracle.dbtools.raptor.standalone;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import oracle.dbtools.raptor.dialogs.actions.RemoteDebug;
import oracle.dbtools.raptor.navigator.AbstractConnectionNode;
import oracle.dbtools.raptor.navigator.DatabaseNavigatorManager;
import oracle.dbtools.raptor.navigator.DatabaseNavigatorResources;
import oracle.dbtools.raptor.navigator.NavWindow;
import oracle.dbtools.raptor.navigator.net.project.TransientNodeFactory;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.explorer.TNode;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.runner.RunConfiguration;
import oracle.jdeveloper.runner.RunConfigurations;

public class RaptorContextSupport implements NavWindow.ContextSupport, TreeSelectionListener {
	/**
	 * The selection as rebuilt from selection events; it starts empty.
	 */
	private TreePath[] m_sel = new TreePath[0];
	/**
	 * Static and read or set only under the class lock, so all instances share one workspace.
	 */
	private static Workspace s_wksp;
	/**
	 * Projects cached by qualified connection name; static and guarded by the same class lock.
	 */
	private static Map<String, Project> s_projMap = new HashMap<>();
	private Project m_currentProj;

	@Override
	public Workspace getWorkspace() {
		synchronized (RaptorContextSupport.class) {
			if (s_wksp == null) {
				try {
					s_wksp = (Workspace)TransientNodeFactory.findOrCreate(Workspace.class,
					                                                       DatabaseNavigatorResources.getString("PACKAGED_TAB_NAME") +
					                    ".jws");
					Ide.getWorkspaces().add(s_wksp);
				} catch (IllegalAccessException ex) {
					// On failure s_wksp stays null, so this call returns null and the next call
					// tries again.
					DatabaseNavigatorManager.LOGGER.severe(ex.getLocalizedMessage());
				} catch (InstantiationException ex) {
					DatabaseNavigatorManager.LOGGER.severe(ex.getLocalizedMessage());
				}
			}
			return s_wksp;
		}
	}

	@Override
	public Project getProject(String qualName) {
		synchronized (RaptorContextSupport.class) {
			Project proj = s_projMap.get(qualName);
			if (proj == null) {
				try {
					// The project file is named after the connection: qualName HR gives HR.jpr.
					proj = (Project)TransientNodeFactory.findOrCreate(Project.class, qualName + ".jpr");
					// If no configuration exists under the active name, one is created with that
					// name and made active.
					String cfgName = RunConfigurations.getActiveName(proj);
					RunConfiguration cfg = RunConfigurations.getRunConfigurationByName(proj, cfgName);
					if (cfg == null) {
						cfg = new RunConfiguration();
						cfg.setName(cfgName);
						RunConfigurations.addRunConfiguration(proj, cfg);
						RunConfigurations.setActiveRunConfiguration(proj, cfg);
					}
					// Both the run configuration and the remote debug configuration are pointed at
					// this connection, and compiling before a run is turned off.
					cfg.setCompileBeforeRun(false);
					cfg.setConnectionName(qualName);
					RemoteDebug.getRemoteDebugConfiguration(proj).setConnectionName(qualName);
					Workspace ws = getWorkspace();
					ws.add(proj);
					// A save failure is only logged; the project stays in the workspace and in the
					// cache.
					try {
						proj.save();
						ws.save();
					} catch (IOException ex) {
						DatabaseNavigatorManager.LOGGER.severe(ex.getLocalizedMessage());
					}
				} catch (IllegalAccessException ex) {
					DatabaseNavigatorManager.LOGGER.severe(ex.getLocalizedMessage());
				} catch (InstantiationException ex) {
					DatabaseNavigatorManager.LOGGER.severe(ex.getLocalizedMessage());
				}
				// If creation failed, null is stored; the next lookup for that name finds null and
				// tries again.
				s_projMap.put(qualName, proj);
			}
			return proj;
		}
	}

	@Override
	public void attach(NavWindow win) {
		win.getTreeExplorer().getJTree().addTreeSelectionListener(this);
	}

	@Override
	public void updateContext(Context ctx) {
		ctx.setProject(m_currentProj);
		ctx.setWorkspace(getWorkspace());
	}

	@Override
	public void valueChanged(TreeSelectionEvent ev) {
		// The event lists only the paths that changed, and isAddedPath tells whether each was
		// added or removed.
		TreePath[] toadd = ev.getPaths();
		TreePath[] newSel = new TreePath[m_sel.length + toadd.length];
		int cnt = 0;
		// Keep previously selected paths unless the event removes them
		oldLoop:
		for (TreePath oldSelItem : m_sel) {
			for (TreePath addItem : toadd) {
				// An old path that the event removes is dropped through continue oldLoop; any
				// other old path is kept.
				if (oldSelItem.equals(addItem)) {
					if (ev.isAddedPath(addItem))
						break;
					else
						continue oldLoop;
				}
			}
			newSel[cnt++] = oldSelItem;
		}
		// Paths the event adds are appended after the kept ones.
		for (TreePath addItem : toadd)
			if (ev.isAddedPath(addItem))
				newSel[cnt++] = addItem;
		// newSel was sized for the largest case and is trimmed to cnt. For example, 3 old paths
		// and 2 changed paths, one removing an old path and one adding a new path, give an array
		// of 5 trimmed to 3.
		if (cnt < newSel.length) {
			toadd = newSel;
			newSel = new TreePath[cnt];
			System.arraycopy(toadd, 0, newSel, 0, cnt);
		}
		m_sel = newSel;
		AbstractConnectionNode coNode = null;
		TNode tn;
		// Finds the connection node above the selection: none for an empty selection, or the
		// nearest AbstractConnectionNode ancestor for a single path. For several paths, the first
		// ancestor found is adopted, and the result becomes null once a later path's ancestor
		// differs.
		switch (m_sel.length) {
		case 1:
			coNode = null;
			tn = (TNode)m_sel[0].getLastPathComponent();
			if (tn != null)
				coNode = (AbstractConnectionNode)tn.getAncestor(AbstractConnectionNode.class, true);
			break;
		case 0:
			coNode = null;
			break;
		default:
			for (TreePath path : m_sel) {
				tn = (TNode)path.getLastPathComponent();
				if (tn != null) {
					AbstractConnectionNode coParent = (AbstractConnectionNode)tn.getAncestor(AbstractConnectionNode.class, true);
					if (coNode == null)
						coNode = coParent;
					else if (coParent != coNode) {
						coNode = null;
						break;
					}
				}
			}
			break;
		}
		// Without a common connection there is no current project, and the workspace's active
		// project is cleared.
		m_currentProj = coNode != null? getProject(coNode.getQualifiedConnectionName()) : null;
		getWorkspace().setActiveProject(m_currentProj);
	}
}
