/*
 * Shows every gallery item from the gallery manager in one list, grouped by category, with a
 * separator entry between consecutive categories, and reports the user's pick through the
 * traversable context. Separators are wrappers around a null item; a custom single-selection model
 * steps over them and a renderer draws them as a horizontal line. onEntry takes the dialog
 * callbacks and restores a previously chosen item, the selection listener enables OK only while a
 * real item is selected, and onExit writes the chosen item back and drops the callbacks.
 */
package oracle.dbtools.raptor.standalone.gallery;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.dbtools.raptor.gallery.GalleryItem;
import oracle.dbtools.raptor.gallery.GalleryManager;
import oracle.dbtools.raptor.standalone.ExtrasArb;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.Helpable;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.DialogCallbacks;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.util.ModelUtil;

@SuppressWarnings("serial")
public class NewObjectPanel extends DefaultTraversablePanel 
implements Helpable {
	/**
	 * SelModel - single selection model that skips separator entries.
	 * 
	 */
	private class SelModel implements ListSelectionModel {
		/**
		 * Copy-on-write list, so iteration works on a snapshot and a listener may add or remove
		 * listeners while an event is being delivered.
		 */
		private List<ListSelectionListener> m_listeners = new CopyOnWriteArrayList<ListSelectionListener>();
		// selection index
		private int m_idx;

		// fire selection changed notification
		private void fireSelectionChanged(int idx) {
			// One event object is built lazily and shared by all listeners; its first and last
			// index are both the given index.
			ListSelectionEvent lse = null;
			for (ListSelectionListener lsl : m_listeners) {
				if (lse == null)  {
					lse = new ListSelectionEvent(this, idx, idx, false);
				}
				lsl.valueChanged(lse);
			}
		}
		// Update selection
		private void updateSelection(int newIdx) {
			// m_idx starts at 0 from the int default. Example with items A, B, separator, C and
			// m_idx 1: a request for index 2 moves forward to 3 (C); from m_idx 3 a request for 2
			// moves back to 1 (B).
			if (newIdx == -1) {
				newIdx = 0; // always default to the first item
			}
			else if (m_items.get(newIdx).getItem() == null) {
				if (newIdx > m_idx)
					newIdx++;
				else
					newIdx--;
			}
			// Notifying for the old index and then the new one lets the list repaint both rows.
			fireSelectionChanged(m_idx);
			m_idx = newIdx;
			fireSelectionChanged(m_idx);
		}

		@Override
		public void addListSelectionListener(ListSelectionListener lsl) {
			m_listeners.add(lsl);
		}

		@Override
		public void addSelectionInterval(int index0, int index1) {
			// Adding to the selection replaces it, since only one index is ever held.
			setSelectionInterval(index0, index1);
		}

		/**
		 * Clearing never leaves the list empty; it selects the first entry instead.
		 */
		@Override
		public void clearSelection() {
			// clearing selection -> select the first item
			updateSelection(-1);
		}

		@Override
		public int getAnchorSelectionIndex() {
			return m_idx;
		}

		@Override
		public int getLeadSelectionIndex() {
			return m_idx;
		}

		@Override
		public int getMaxSelectionIndex() {
			return m_idx;
		}

		@Override
		public int getMinSelectionIndex() {
			return m_idx;
		}

		@Override
		public int getSelectionMode() {
			return SINGLE_SELECTION;
		}

		@Override
		public boolean getValueIsAdjusting() {
			return false;
		}

		/**
		 * The item list is fixed for the panel's life, so index shifts never need handling.
		 */
		@Override
		public void insertIndexInterval(int index, int length, boolean before) {
			// always single selection mode
		}

		@Override
		public boolean isSelectedIndex(int index) {
			return m_idx == index;
		}

		@Override
		public boolean isSelectionEmpty() {
			return m_idx == -1;
		}

		@Override
		public void removeIndexInterval(int index0, int index1) {
			// always single selection mode
		}

		@Override
		public void removeListSelectionListener(ListSelectionListener lsl) {
			m_listeners.remove(lsl);
		}

		@Override
		public void removeSelectionInterval(int index0, int index1) {
			// Only removal of a range ending at the current index counts, and it resets the
			// selection to the first entry.
			if (m_idx == index1) {
				clearSelection();
			}
		}

		@Override
		public void setAnchorSelectionIndex(int index) {
			// always single selection mode
		}

		@Override
		public void setLeadSelectionIndex(int index) {
			updateSelection(index);
		}

		/**
		 * index1 becomes the lead and only selected index.
		 */
		@Override
		public void setSelectionInterval(int index0, int index1) {
			// always ignore first index because we are in single selection mode
			setLeadSelectionIndex(index1);
		}

		@Override
		public void setSelectionMode(int selectionMode) {
			// always single selection mode
		}

		@Override
		public void setValueIsAdjusting(boolean valueIsAdjusting) {
			// value is never adjusting
		}
	}

	/* 
	 * item wrapper supporting a separator and null objects
	 */
	private static class Wrapper {
		private static final String SEPARATOR_LABEL = "Separator";
		private GalleryItem m_obj;
		
		/**
		 * A null obj marks a separator.
		 */
		Wrapper(GalleryItem obj) {
			m_obj = obj;
		}
		
		GalleryItem getItem() {
			return m_obj;
		}
		
		public String toString() {
			return m_obj != null ? m_obj.toString() : SEPARATOR_LABEL;
		}
		
		public int hashCode() {
			return m_obj != null ? m_obj.hashCode() : SEPARATOR_LABEL.hashCode();
		}
		
		/**
		 * Equality follows the wrapped item, so a new wrapper around a previously chosen item
		 * finds its place in m_items through indexOf; all separators are equal to one another, and
		 * hashCode agrees with this.
		 */
		public boolean equals(Object obj) {
			return obj == this ||
					(obj instanceof Wrapper &&
					  ModelUtil.areEqual(m_obj, ((Wrapper)obj).m_obj));
		}
	}
	
	/**
	 * Read-only view over m_items; it fires no change events because the list cannot change after
	 * construction.
	 */
	private class GalleryListModel extends AbstractListModel {
        @Override
        public Object getElementAt(int index) {
            return m_items.get(index);
        }

        @Override
        public int getSize() {
            return m_items.size();
        }
    }

    /* List renderer inner class.
    *************************************/
   private static final class Renderer implements ListCellRenderer {
       /**
        * One shared renderer serves every list; it keeps no per-row state beyond the reused
        * delegate label and separator.
        */
       static final Renderer INSTANCE = new Renderer();
       private ListCellRenderer m_delegate = new DefaultListCellRenderer();
       private JSeparator m_separator = new JSeparator(JSeparator.HORIZONTAL);

       @Override
       public Component getListCellRendererComponent(JList list, Object value,
       											     int index, boolean isSelected,
                                                     boolean cellHasFocus) {
           GalleryItem item = ((Wrapper) value).getItem();
           if ( item == null ) {
        	   return m_separator;
           }
           
           // The delegate supplies selection and focus colours and resets icon and text from the
           // wrapper's toString; the item's short label then replaces that text, and its icon is
           // set only when present.
           JLabel renderingComponent = (JLabel) m_delegate.getListCellRendererComponent( list, value, index, isSelected,
                                                                                         cellHasFocus );
            Icon icon = item.getIcon();
            if ( icon != null ) {
                renderingComponent.setIcon(icon);
            }
    
            renderingComponent.setText( item.getShortLabel() );
            return renderingComponent;
        }
    }
    
    /**
     * The same key the controller reads from its namespace after the dialog closes.
     */
    private static final String KEY_ITEM = GalleryItem.class.getName();
    
    /**
     * Key under which the controller stores the invoking context.
     */
    public static final String CONTEXT_KEY = "NewObjectPanel.CONTEXT";
    
    private ListSelectionModel m_selModel;
    private List<Wrapper> m_items;
    private DialogCallbacks m_callbacks;
    
    NewObjectPanel() {
        setLayout( new GridBagLayout() );
        m_selModel = new SelModel();
        m_selModel.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent lse) {
				// m_callbacks is set only between onEntry and onExit, so selection changes outside
				// that window leave the OK button alone.
				if (m_callbacks != null) {
					ListSelectionModel lsm = (ListSelectionModel)lse.getSource();
					int idx = lsm.getLeadSelectionIndex();
					boolean canEnable = false;
					if (idx != -1)
						canEnable = m_items.get(idx).getItem() != null;
					m_callbacks.enableOKButton(canEnable);
				}
			}
		});
        JList list = new JList();
        list.setSelectionModel(m_selModel);
        list.setCellRenderer(Renderer.INSTANCE);
        // avoid repeatly creating items through gallery manager
        List<Wrapper> items = new ArrayList<Wrapper>();
        // A separator goes before every category except the first one.
        boolean needSep = false;
        GalleryManager gm = GalleryManager.getInstance();
        // build list of items
        for (String cat : gm.getCategories()) {
        	if (needSep)
        		items.add(new Wrapper(null));
    		for (GalleryItem item : gm.getItems(cat))
    			items.add(new Wrapper(item));
        	needSep = true;
        }
        // disallow any dynamic changes to list -> read only for duration of use
        m_items = Collections.unmodifiableList(items);
        // The model reads m_items on each call, so it sees the finished unmodifiable list.
        list.setModel(new GalleryListModel());

        JLabel label = new JLabel();
        ResourceUtils.resLabel( label, list, ExtrasArb.getString("NEW_GALLERY_CREATE_LABEL_1"));
        JScrollPane pane = new JScrollPane( list );
        pane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
        pane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS  );
        
        add( label, 
             new GridBagConstraints( 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                     GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        add( pane,
             new GridBagConstraints( 0, 1, 1, 1, 1, 1, GridBagConstraints.WEST,
                                     GridBagConstraints.BOTH, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
    }
    
    @Override
    public void onEntry( TraversableContext tctx ) {
    	m_callbacks = tctx.getDialogCallbacks();
        GalleryItem item = (GalleryItem)tctx.get(KEY_ITEM);
        if (item != null) {
            // select the previously chosen item
            Wrapper wrap = new Wrapper(item);
            // An item not found in the list gives -1, which the selection model turns into the
            // first entry, as the explicit -1 below does.
            int idx = m_items.indexOf(wrap);
            m_selModel.setSelectionInterval(idx, idx);
        } else {
            // falls back to the first item
            m_selModel.setSelectionInterval(-1, -1);
        }
    }
    
    @Override
    public void onExit(TraversableContext tctx) throws TraversalException {
    	int idx = m_selModel.getLeadSelectionIndex();
        if (idx != -1) {
        	// The wrapped item of the current selection is stored under KEY_ITEM for the
        	// controller; clearing m_callbacks afterwards stops the listener from touching the
        	// dialog once the panel is left.
        	GalleryItem item = m_items.get(idx).getItem();
            tctx.put(KEY_ITEM, item);
        }
        m_callbacks = null;
    }
    
    @Override
    public HelpInfo getHelpInfo() {
    	return new HelpInfo("f1_idenewobjectgallery_html");
    }
}
