package oracle.dbtools.logging;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ListCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import oracle.dbtools.raptor.ExtrasMessages;
import oracle.javatools.controls.completionfield.FieldInsightProvider;

/**
 * 
 * <b><i>LoggerNameCompletion</i></b> is used to setup auto complete of 
 * logger names for the <code>java.util.logging</code> logging subsystem.
 * 
 */
public class LoggerNameCompletion implements FieldInsightProvider
    {
        private Logger logger = Logger.getLogger(getClass().getName());
        private DefaultListCellRenderer _renderer;

        /**
         * Sets the contents of the text component to match the selected item
         * in the auto completion list.
         * 
         * @param document - the document
         * @param offset - the caret offset
         * @param item - the selected item
         */
        public void completeInsight(Document document, int offset, Object item)
            {
                try
                    {
                        document.remove(0, document.getLength());
                        document.insertString(0, (String) item, null);
                    }
                catch (BadLocationException e)
                    {
                        logger.log(Level.SEVERE, ExtrasMessages.getString("LoggerNameCompletion.0") ,e);
                    }
            }

        /**
         * Returns the renderer for the auto completion list, creating it on
         * first use.
         */
        public ListCellRenderer getCellRenderer()
            {
                if (_renderer == null)
                    {
                        _renderer = new DefaultListCellRenderer();
                    }
                return _renderer;
            }

        /**
         * Gets the list contents to display in the auto completion window.
         * 
         * @param document - the source editor<code>Document</code>
         * @param offset - the caret position into that document
         * 
         * @return an array of objects to display in the auto completion window
         */
        public Object[] getInsightData(Document document, int offset)
            {
                ArrayList list = new ArrayList();
                Enumeration loggers = LogManager.getLogManager().getLoggerNames();
                String type = null;
                try
                    {
                        type = document.getText(0, offset);
                    }
                catch (BadLocationException e)
                    {
                        logger.log(Level.SEVERE, ExtrasMessages.getString("LoggerNameCompletion.1"), e);
                    }

                while (loggers.hasMoreElements())
                    {
                        String name = (String) loggers.nextElement();
                        if (name.startsWith(type))
                            list.add(name);        
                    }
                return list.toArray();
            }

        public boolean handlesInsight(Document document, int offset)
            {
                return true;
            }

        public boolean isAutoPopupChar(char typedChar)
            {
                return true;
            }
    }
