/*
 * Adjusts the IDE for the standalone product, doing nothing unless
 * RaptorExtensionConstants.isStandAlone() is true. It strips several menu entries and moves the
 * Source menu under Edit. It hooks the formatter, URL chooser and database class loading into
 * Raptor classes, and warns about an unsupported JDK once the main window opens. It rebuilds the
 * Editor options page tree, defaults the breakpoint scope, trims the breakpoint window toolbar and
 * disables Run Project. It then registers a low-priority file recognizer that tokenizes and parses
 * the start of a file to classify it as PL/SQL or SQL.
 */
package oracle.dbtools.raptor.standalone;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import oracle.bali.share.nls.StringUtils;
import oracle.dbtools.parser.LexerToken;
import oracle.dbtools.parser.Matrix;
import oracle.dbtools.parser.plsql.SqlEarley;
import oracle.dbtools.proformatter.ConfigProFormat;
import oracle.dbtools.raptor.RaptorExtensionConstants;
import oracle.dbtools.raptor.config.CodeCompletionOptionsPanel;
import oracle.dbtools.raptor.config.ConfigFormatChangeListener;
import oracle.dbtools.raptor.config.EditorOptionsPanel;
import oracle.dbtools.raptor.config.NonUserConfigOptions;
import oracle.dbtools.raptor.config.SyntaxColorsOptionsPanel;
import oracle.dbtools.raptor.conntypes.RaptorClassLoader;
import oracle.dbtools.raptor.navigator.NavWindow;
import oracle.dbtools.raptor.navigator.net.DBURLFormatHelper;
import oracle.dbtools.raptor.navigator.plsql.PlSqlNode;
import oracle.dbtools.raptor.utils.URLChooserShortcuts;
import oracle.dbtools.util.Service;
import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.ProductInformation;
import oracle.ide.ceditor.CodeEditorAddin;
import oracle.ide.ceditor.options.CaretOptions;
import oracle.ide.ceditor.options.CaretOptionsPanel;
import oracle.ide.ceditor.options.DisplayOptions;
import oracle.ide.ceditor.options.DisplayOptionsPanel;
import oracle.ide.ceditor.options.EditorOptions;
import oracle.ide.ceditor.options.FontSizeOptions;
import oracle.ide.ceditor.options.FontSizeOptionsPanel;
import oracle.ide.ceditor.options.GutterOptionsPanel;
import oracle.ide.ceditor.options.OptionsArb;
import oracle.ide.ceditor.options.PrintingHTMLOptions;
import oracle.ide.ceditor.options.PrintingHTMLOptionsPanel;
import oracle.ide.ceditor.options.PrintingOptions;
import oracle.ide.ceditor.options.PrintingOptionsPanel;
import oracle.ide.ceditor.options.UndoOptions;
import oracle.ide.ceditor.options.UndoOptionsPanel;
import oracle.ide.config.ClientSetting;
import oracle.ide.config.Preferences;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.IdeActions;
import oracle.ide.controller.MenuManager;
import oracle.ide.controller.Menubar;
import oracle.ide.controls.MenuItem;
import oracle.ide.controls.Toolbar;
import oracle.ide.db.model.SqlNode;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.Node;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.Navigable;
import oracle.ide.util.IdeUtil;
import oracle.javatools.db.PlSql;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.PlatformUtils;
import oracle.javatools.util.Version;
import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.jdeveloper.db.adapter.DatabaseProviderClassLoaderFactory;
import oracle.jdevimpl.bookmarks.BookmarkOptions;
import oracle.jdevimpl.bookmarks.BookmarkOptionsPanel;
import oracle.jdevimpl.bookmarks.resource.BookmarkArb;
import oracle.jdevimpl.runner.debug.BreakpointsWindowSettings;
import oracle.jdevimpl.runner.debug.JDebugger;
import oracle.jdevimpl.runner.debug.SharedActions;
import oracle.jdevimpl.runner.run.JRunner;

/**
 * Addin entry point; all work happens in initialize, which uses the private helpers and the nested
 * StubController and JavaVersion classes.
 */
public class RaptorStandaloneAddin implements Addin {
    public RaptorStandaloneAddin() {
        super();
    }

    @Override
    public void initialize() {
        // Every customization below sits inside this branch, so outside standalone mode initialize
        // leaves the IDE untouched.
        if (RaptorExtensionConstants.isStandAlone()) {
            
            Menubar mb = Ide.getMenubar();
            
            //hide file[recent files menu option]
            JMenu recentFilesMenuItem = MenuManager.getJMenu("FileReopen");
            // The Reopen submenu is removed from whichever container currently holds it, found
            // through getParent.
            Container fileRecentMenuParent = recentFilesMenuItem.getParent();
            fileRecentMenuParent.remove(recentFilesMenuItem);

            JMenu fileMenu = MenuManager.getJMenu("File");
            // The reload entry has no menu id of its own, so it is located inside the File menu by
            // the command id of the reload-nodes action.
            Component refreshed = mb.getChildById(fileMenu, IdeActions.getFileReloadNodesAction().getCommandId());
            Container fileRefreshedMenuParent = refreshed.getParent();
            fileRefreshedMenuParent.remove(refreshed);

            //hide refresh
            JMenu viewMenu = MenuManager.getJMenu("View");
            // Matching is by visible text, so this relies on the current label being exactly
            // "Refresh"; only the first match is removed.
            removeMenuItem(viewMenu, "Refresh");
            
            //move source menu to edit
            moveSourceMenu();
            
            // One listener instance is shared by every top-level menu and its popup, so items
            // added to them later are filtered as they arrive.
            final JMenuBar mainMenu = (JMenuBar)mb.getGUI(true);
            
            ContainerListener listener = new ContainerListener() {
                
                @Override
                public void componentAdded(ContainerEvent e) {
                    // Events whose source is the JMenu itself are ignored; only additions to a
                    // popup menu are acted on.
                    if (e.getSource() instanceof JPopupMenu){
                        if (e.getChild() instanceof MenuItem ){
                            // The GC entry is recognised by comparing its command id with the
                            // shared GC action's id; tooltip insight is recognised by its command
                            // string instead.
                            IdeAction action = (IdeAction) ((MenuItem) e.getChild()).getAction();
                            //remove GC from all popups (standalone only)
                            if (action.getCommandId() == SharedActions.getInstance().getGcAction().getCommandId()){
                                ((JPopupMenu) e.getSource()).remove(e.getChild());
                            //remove tool tip insight
                            }else if (action.getCommand() != null && action.getCommand().equals("tooltip-insight")){
                                ((JPopupMenu) e.getSource()).remove(e.getChild());
                            }
                        }
                    }
                }
                
                @Override
                public void componentRemoved(ContainerEvent e) {
                }
            };
            
            // Only menus already on the bar at this point get the listener; menus added to the bar
            // later are not filtered.
            for (int i = 0; i < mainMenu.getMenuCount(); i++){
                JMenu menu = mainMenu.getMenu(i);
                menu.addContainerListener(listener);
                menu.getPopupMenu().addContainerListener(listener);
            }

            mb.getGUI(true);
            
            // The user-agent extras are applied only when the non-user config option is present.
            if (NonUserConfigOptions.get("raptor.user.agent.extras")!=null)
                ProductInformation.getProductInformation().setUserAgentExtras(NonUserConfigOptions.get("raptor.user.agent.extras"));

            // Later formatter structure changes reach ConfigFormatChangeListener; setEditorTab is
            // then called once so the current configuration applies before any change occurs.
            ConfigProFormat.getInstance().addStructureChangeListener(new ConfigFormatChangeListener());
            ConfigFormatChangeListener.setEditorTab();
            
            DialogUtil.addURLChooserShortcutProvider(new URLChooserShortcuts());
            // DatabaseProvider asks this factory for a class loader by name, and the lookup is
            // delegated to RaptorClassLoader.findClassLoader.
            DatabaseProvider.setClassLoaderFactory(new DatabaseProviderClassLoaderFactory() {
                @Override
                public ClassLoader getClassLoader(String name) {
                    return RaptorClassLoader.findClassLoader(name);
                }
            });
            // The JDK check runs during initialization, but the dialog is raised from
            // mainWindowOpened, so the user sees it after the main window appears.
            final JavaVersion ver = new JavaVersion();
            if ( ! ver.isSupported() )
            {
                Ide.addIdeListener(new IdeListener()
                {
                    @Override
                    public void mainWindowClosing(IdeEvent ideEvent)
                    {}
        
                    @Override
                    public void mainWindowOpened(IdeEvent ideEvent)
                    {
                        // The message is filled with the running version, the minimum supported
                        // Java 6 version and the minimum Java 5 version, which may come from the
                        // ide.java.minversion property.
                        MessageDialog.critical(null,
                            ExtrasArb.format("JDK_VERSION_ERROR", ver.currentVersion(), ver.minSupportedJava6Version(), ver.minJava5Version()),
                            ExtrasArb.getString("JDK_VERSION_ERROR_TITLE"), null);
                    }
        
                    @Override
                    public void addinsLoaded(IdeEvent ideEvent)
                    {}
                });
                
            }

            // This single Preferences object feeds every options instance loaded below.
            Preferences p = Preferences.getPreferences();
            
            //when importing prefs the navigable is clobbered, want to use default for that
            {
                // remove our previous version and start anew.
                CodeEditorAddin codeEditorAddin = (CodeEditorAddin) AddinManager.getAddinManager().getAddin(CodeEditorAddin.class);
                // Without the code editor addin the editor options tree is not rebuilt, but the
                // breakpoint, debugger, run action and recognizer setup after this block still
                // runs.
                if (codeEditorAddin != null){
                    Navigable n = codeEditorAddin.getEditorNavigable();
                    // The code editor's own Editor page is deregistered first so that the
                    // replacement tree built below takes its place.
                    ClientSetting.deregisterUI(n);
                    {

                        // Add and register the definition options under the Editor options
                        String editor = OptionsArb.getString(0);
                        Navigable en = new Navigable(Messages.getString("RaptorStandaloneAddin.1"), EditorOptionsPanel.class);
                        en = new Navigable(editor, EditorOptionsPanel.class);
                        // The root is registered before its children are attached; each child page
                        // below follows the same steps: add a child Navigable, load its options
                        // from p, then call the panel's static applyOptions.
                        ClientSetting.registerUI(en);
                        EditorOptions dos = EditorOptions.getInstance(p);
                        EditorOptionsPanel.applyOptions(dos);
                        
                        String s1 = BookmarkArb.getString(32);
                        en.addChildNavigable(new Navigable(s1, BookmarkOptionsPanel.class));
                        BookmarkOptions bo = BookmarkOptions.getInstance(p);
                        BookmarkOptionsPanel.applyOptions(bo);

                        String s = OptionsArb.getString(137);
                        en.addChildNavigable(new Navigable(s, CaretOptionsPanel.class));
                        CaretOptions co = CaretOptions.getInstance(p);
                        CaretOptionsPanel.applyOptions(co);

                        // Add and register the Display options under the Editor options
                        String display = OptionsArb.getString(16);
                        en.addChildNavigable(new Navigable(display, DisplayOptionsPanel.class));
                        DisplayOptions options = DisplayOptions.getInstance(p);
                        DisplayOptionsPanel.applyOptions(options);

                        // Add and register the Gutter options under the Editor options
                        String gutter = OptionsArb.getString(34);
                        en.addChildNavigable(new Navigable(gutter, GutterOptionsPanel.class));
                        // The Gutter page gets no options object of its own; it is applied from
                        // the same DisplayOptions instance loaded for the Display page.
                        GutterOptionsPanel.applyOptions(options);

                        // Add and register font size options under the Editor options
                        String font = OptionsArb.getString(60);
                        en.addChildNavigable(new Navigable(font, FontSizeOptionsPanel.class));
                        FontSizeOptions fso = FontSizeOptions.getInstance(p);
                        FontSizeOptionsPanel.applyOptions(fso);

                        // Add and register colors options under the Editor options
                        String colors = Messages.getString("RaptorStandaloneAddin.3");
                        // Colors and Code Completion pages are only added as children; no
                        // applyOptions call is made for them here.
                        en.addChildNavigable(new Navigable(colors, SyntaxColorsOptionsPanel.class));

                        // Add and register Code Completion options under the Editor options
                        String codeComp = Messages.getString("RaptorStandaloneAddin.2");
                        en.addChildNavigable(new Navigable(codeComp, CodeCompletionOptionsPanel.class));

                        // Add Printing options under the Editor options
                        String printing = OptionsArb.getString(167);
                        en.addChildNavigable(new Navigable(printing, PrintingOptionsPanel.class));
                        PrintingOptions po = PrintingOptions.getInstance(p);
                        PrintingOptionsPanel.applyOptions(po);

                        // Add Printing (HTML markup) options under the Editor options
                        String printingHTML = OptionsArb.getString(179);
                        en.addChildNavigable(new Navigable(printingHTML, PrintingHTMLOptionsPanel.class));
                        PrintingHTMLOptions phtmlo = PrintingHTMLOptions.getInstance(p);
                        PrintingHTMLOptionsPanel.applyOptions(phtmlo);

                        // Add and register Undo options under the Editor options
                        String undo = OptionsArb.getString(72);

                        en.addChildNavigable(new Navigable(undo, UndoOptionsPanel.class));
                        UndoOptions uo = UndoOptions.getInstance(p);
                        UndoOptionsPanel.applyOptions(uo);
                        
                        
                    }
                }

                // If breakpoint scope setting is not set, set it to the default
                BreakpointsWindowSettings sett = BreakpointsWindowSettings.getInstance(p);
                // The default "project" scope is written only when the key is absent, so a scope
                // the user already chose is kept; a null settings object skips this.
                if (sett != null && !sett.containsKey("breakpointScope"))
                    sett.setBreakpointScope("project");
                
                // The breakpoint window and its toolbar are reached by reflection on private
                // members: the window is fetched or created by id, its GUI is built, then the
                // private toolbar field is read and its first component removed. Any failure is
                // printed to stderr and startup continues.
                try {
                    //remove the first button in the breakpoint window toolbar
                    JDebugger d = JDebugger.getInstance();
                    Method m = JDebugger.class.getDeclaredMethod("getOrCreateDebuggerWindow", String.class);
                    m.setAccessible(true);
                    Object o = m.invoke(d, "Debugger.BreakpointsWindow");
                    Class<?> c = Class.forName("oracle.jdevimpl.runner.debug.BreakpointsWindow");
                    Method m2 = c.getDeclaredMethod("getGUI");
                    m2.setAccessible(true);
                    // Invoked only for its side effect; the return value is dropped and the
                    // toolbar field is read immediately after.
                    m2.invoke(o);
                    Field fToolbar = c.getDeclaredField("toolbar");
                    fToolbar.setAccessible(true);
                    Toolbar toolbar = (Toolbar) fToolbar.get(o);
                    toolbar.remove(0);
                } catch (Exception e) {
                    System.err.println("Failed to customize Breakpoint Window toolbar " + e.getMessage());
                }
                // Adding StubController to the Run Project action makes its update disable the
                // action and its handleEvent report the event as handled.
                IdeAction runAction = JRunner.getInstance().getActionRunProject();
                if (runAction != null){
                    StubController.stubAction(runAction);
                }
                // Navigator windows will use RaptorContextSupport for their context.
                NavWindow.setContextSupportClass(RaptorContextSupport.class);
                //register as a low priority recognizer
                Recognizer.registerLowPriorityRecognizer(new Recognizer(){

                    // Returning null leaves the URL to other recognizers; since this one is
                    // registered as low priority, it acts as a fallback.
                    public Class<? extends Node> recognize(URL url) {
                        // Database URLs are classified from their base type alone, without reading
                        // any content; "BLOCK" covers anonymous PL/SQL blocks.
                        if (DBURLFormatHelper.isDBURL(url)) {
                            String baseType = DBURLFormatHelper.getBaseType(url);
                            if (PlSql.isPlSql(baseType) || "PACKAGE BODY".equals(baseType) ||"TYPE BODY".equals(baseType) || "BLOCK".equals(baseType)){ //"BLOCK" is from anonymous plsql block
                                return PlSqlNode.class;
                            }
                            return null;
                        }

                        // Only regular files are read, and URLs whose protocol starts with "ide."
                        // are skipped.
                        if (!url.getProtocol().startsWith("ide.") && URLFileSystem.isRegularFile(url))
                        {
                            InputStream inputStream = null;
                            try {
                                inputStream = URLFileSystem.openInputStream(url);
                                InputStreamReader r = new InputStreamReader(inputStream, IdeUtil.getIdeEncoding());
                                // At most 5000 characters are taken from a single read call; any
                                // unfilled tail of the array stays as NUL characters and is part
                                // of the parsed string.
                                char[] arr = new char[5000];
                                r.read(arr, 0, 5000);
                                String s = new String(arr);

                                // A file with no tokens is not claimed by this recognizer.
                                List<LexerToken> tokens = LexerToken.parse(s, false);
                                if (tokens.size() == 0)
                                    return null;
                                SqlEarley instance = SqlEarley.getInstance();
                                // The Matrix holds parse results keyed by long values built with
                                // Service.lPair, which the loops below probe and scan.
                                Matrix m = new Matrix(instance);
                                instance.parse(tokens, m);
                                // walk back to the last position the parse reached
                                int maxDiff = tokens.size();
                                for (; 0 < maxDiff; maxDiff--) {
                                    if (m.get(Service.lPair(maxDiff, maxDiff)) != null)
                                        break;
                                }
                                // take the highest y beyond that point
                                for (Long key : (Set<Long>) m.subMap(Service.lPair(maxDiff, maxDiff), true, m.lastKey(), true).keySet()) {
                                    int y = Service.lY(key);
                                    if (maxDiff < y)
                                        maxDiff = y;
                                }
                                // a parse error within the first 10 tokens
                                if (maxDiff + 1 < tokens.size() && maxDiff < 10)
                                    return null;

                                // only the first 5 tokens are checked for a PL/SQL keyword
                                int i = 0;
                                // i is compared before it is incremented, so tokens 0 to 4 are
                                // checked and the loop breaks on the sixth, when i is 5.
                                for (Iterator<LexerToken> iterator = tokens.iterator(); iterator.hasNext();) {
                                    LexerToken next = iterator.next();
                                    if (4 < i++)
                                        break;
                                    // Content is compared exactly, so a match depends on how
                                    // LexerToken stores the keyword text.
                                    if ("PROCEDURE".equals(next.content) ||
                                        "FUNCTION".equals(next.content) ||
                                        "PACKAGE".equals(next.content)||
                                        "TYPE".equals(next.content)||
                                        "TRIGGER".equals(next.content)) {
                                         return PlSqlNode.class;
                                    }
                                }
                                // Text that parses past the early-error test but names none of the
                                // keywords in its first five tokens is treated as SQL.
                                return SqlNode.class;
                            } catch (IOException e) {

                            } catch (NullPointerException npe) {
                                // something happened in parser
                            } finally  {
                                // The stream is closed on every path; an IOException or
                                // NullPointerException above falls through to the final return
                                // null.
                                if ( inputStream != null){
                                    try {
                                        inputStream.close();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        return null;
                    }
                });
            }
        }
    }

    /*
     * move the Source menu into the Edit menu
     * */
    private void moveSourceMenu() {
        // Scans the top-level menubar components for a JMenu whose text equals the localized
        // "Source" label with its mnemonic marker stripped; a match is removed from the bar, given
        // the mnemonic parsed from that label, and appended to the Edit menu.
        Menubar mb = Ide.getMenubar();
        Container mbc = mb.getGUI(false);
        for (int i = 0; i < mbc.getComponentCount(); i++) {
            Component c = mbc.getComponent(i);
            if (c instanceof JMenu) {
                JMenu mi = (JMenu) c;
                String strippedOfMnemonic = StringUtils.stripMnemonic(Messages.getString("Source"));
                Integer mnemonicKeyCode = StringUtils.getMnemonicKeyCode(Messages.getString("Source"));

                if (strippedOfMnemonic.equals(mi.getText())) {
                    JMenu editMenu = MenuManager.getJMenu("Edit");
                    mbc.remove(mi);
                    mi.setMnemonic(mnemonicKeyCode);
                    editMenu.add(mi);
                }
            }
        }
        
    }
    /**
     * Looks only at direct MenuItem children of the given menu and removes the first whose text
     * equals label; nothing happens when none match.
     */
    private void removeMenuItem(JMenu viewMenu, String label) {
        Component[] kids = viewMenu.getMenuComponents();
        for (Component c : kids) {
            if (c instanceof MenuItem) {
                MenuItem mi = (MenuItem)c;
                if (label.equals(mi.getText())) {
                    viewMenu.remove(mi);
                    break;
                }
            }
        }
        
    }
    /**
     * A single shared controller that neutralises every action passed to stubAction: update
     * disables it and handleEvent reports it as handled, both returning false for any other
     * command id so other controllers decide.
     */
    private static class StubController implements Controller {
        
        /**
         * Static set of stubbed command ids, shared by the one INSTANCE; stubbing the same action
         * twice leaves one entry.
         */
        private static Set<Integer> s_actions = new HashSet<>();
        private static StubController INSTANCE = new StubController();
        
        static void stubAction(IdeAction act) {
            act.addController(INSTANCE);
            s_actions.add(act.getCommandId());
        }
        
        @Override
        public boolean handleEvent(IdeAction ia, Context cntxt) {
            // Returning true for a stubbed id reports the invocation as handled without doing
            // anything.
            if (s_actions.contains(ia.getCommandId())) {
                return true;
            }
            return false;
        }

        @Override
        public boolean update(IdeAction ia, Context cntxt) {
            if (s_actions.contains(ia.getCommandId())) {
                // Disabling happens on every update, so the action stays greyed out whenever the
                // IDE refreshes its state.
                ia.setEnabled(false);
                return true;
            }
            return false;
        }
    }
    /**
     * Decides whether the running JDK is acceptable. isSupported uses only the first Java 6
     * release and the minimum supported Java 6 version; the Java 5 minimum feeds only the error
     * message.
     */
    private static final class JavaVersion
    {
        /** The earliest (inclusive) Java 6 release version which is considered to be unsupported.
        */
        String minUnsupportedJava6Version()
        {
            return JAVA_6_FIRST_RELEASE_VERSION;
        }

        /** The earliest (inclusive) version of Java 6 which is supported.
        */
        String minSupportedJava6Version()
        {
            return JAVA_6_MINIMUM_SUPPORTED_VERSION;
        }

        /** The earliest (inclusive) version of Java 5 which is supported.
         * You can override this by setting the system property 'ide.java.minversion'.
        */
        String minJava5Version()
        {
            // The ide.java.minversion system property, when set, replaces the platform default.
            return System.getProperty(IDE_JAVA_MINIMUM_VERSION, defaultMinVersion());
        }

        private String defaultMinVersion()
        {
            // Windows requires the 1.5.0_06 update, other platforms any 1.5.0.
            return PlatformUtils.isWindows() ? DEFAULT_MIN_VERSION_WIN : DEFAULT_MIN_VERSION_OTHER;
        }

        /** The current Java version.
        */
        String currentVersion()
        {
            return System.getProperty(JAVA_VERSION);
        }

        private Version normalizedMinUnsupportedJava6Version() { return normalize(minUnsupportedJava6Version()); }
        private Version normalizedMinSupportedJava6Version() { return normalize(minSupportedJava6Version()); }
        private Version normalizedCurrentVersion() { return normalize(currentVersion()); }

        /**
         * Supported means the running version sorts before "1.6" or at or above "1.6.0_04", all
         * three normalized first; a version in between is rejected.
         */
        boolean isSupported()
        {    
            Version minUnsupportedJ6Version = normalizedMinUnsupportedJava6Version();
            Version minSupportedJ6Version = normalizedMinSupportedJava6Version();
            Version currentVersion = normalizedCurrentVersion();
            
            // True when the first Java 6 release sorts above the current version.
            boolean isBeforeJava6 = minUnsupportedJ6Version.compareTo(currentVersion) > 0;
            // True when the current version is at or above the minimum supported Java 6 version.
            boolean isSupportedJava6 = minSupportedJ6Version.compareTo(currentVersion) <= 0;
            
            return isBeforeJava6 || isSupportedJava6;
        }

        private Version normalize(final String version)
        {
            String v = version;
            if ( v.contains("-") )
                v = v.substring(0, v.indexOf("-"));

            // Whitespace is trimmed only after the "-" cut, so leading or trailing blanks are
            // dropped before scanning.
            v = v.trim();

            StringBuilder sb = new StringBuilder();
            StringBuilder suffix = null;
            boolean checkSuffix = true;
            for ( int i = 0; i < v.length(); i++ )
            {
                char c = v.charAt(i);
                // Before any "_", characters other than digits and dots are skipped; after it,
                // digits and dots go into the suffix.
                if ( Character.isDigit(c) || c == '.' )
                {
                    if ( suffix == null )
                        sb.append(c);
                    else
                        suffix.append(c);
                }
                else if ( suffix != null )
                {
                    // Any non-digit after the suffix has started, including a second "_", discards
                    // the whole suffix: "1.5.0_06a" normalizes to "1.5.0".
                    checkSuffix = false;
                }
                else if ( c == '_' )
                {
                    // Only the first "_" opens a suffix; later ones reach the branch above
                    // instead.
                    suffix = new StringBuilder();
                }
            }
            // The suffix is joined as one more dotted component, so "_04" becomes ".04".
            if ( suffix != null && checkSuffix )
                sb.append('.').append(suffix);
            
            return new Version(sb.toString());
        }

        private static final String DEFAULT_MIN_VERSION_WIN = "1.5.0_06";
        private static final String DEFAULT_MIN_VERSION_OTHER = "1.5.0";
        private static final String IDE_JAVA_MINIMUM_VERSION = "ide.java.minversion";
        private static final String JAVA_VERSION = "java.version";
        private static final String JAVA_6_FIRST_RELEASE_VERSION = "1.6";
        private static final String JAVA_6_MINIMUM_SUPPORTED_VERSION = "1.6.0_04";
    }

}
