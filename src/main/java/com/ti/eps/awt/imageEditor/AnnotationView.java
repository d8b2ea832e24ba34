/*
 * Shows one hot-spot annotation as a row: a target icon followed or preceded by an optional
 * one-character label, laid out left to right. The user can edit that label in place. The shared
 * AnnotationViewModel supplies the annotation and the DeviceViewSettings. The annotation fixes the
 * icon type, and the settings supply the icon and font for that type and the current zoom. Editing
 * swaps the label for a one-character text pane at the label's index; accepting fires a vetoable
 * LABEL event, and a veto restores the old label and reopens the editor.
 */
package com.ti.eps.awt.imageEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyAdapter;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeSupport;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * The constructor calls initUI before any setter, because setBackground, setForeground, setEnabled
 * and setIcon use the children without null checks.
 */
class AnnotationView extends JComponent
{
    private Logger m_logger = Logger.getLogger(AnnotationView.class.getName());
    public static final String CORRECT_TYPE = "Correct";
    public static final String NOT_CORRECT_TYPE = "NotCorrect";
    public static final String HOT_SPOT_TYPE = "HotSpot";
    public static final String MULTI_RESPONSE_NOT_CORRECT_TYPE = "MultiRespNotCorrect";
    public static final String MULTI_RESPONSE_CORRECT_TYPE = "MultiRespCorrect";

    /**
     * Holds the annotation-change listeners, keyed by property name, and lets any of them veto a
     * label change.
     */
    private VetoableChangeSupport m_listenerList = new VetoableChangeSupport(this);
    /**
     * Selects the icon from DeviceViewSettings; initUI loads the first icon from this default, and
     * it changes only through setMultiResponse or setType.
     */
    String m_type = HOT_SPOT_TYPE;

    boolean m_includeLabels = false;
    /**
     * The label as last set, which may be null or empty while the label box shows a blank.
     */
    String m_label;

    /**
     * Scale passed to DeviceViewSettings for both font and icon; setType reuses it so a type
     * change keeps the current zoom.
     */
    float m_zoomFactor = 1f;

    /**
     * Read by getLabelIndex: true puts the label at index 0, before the target, false at index 1,
     * after it.
     */
    boolean m_labelOnLeft = false;

    /**
     * Becomes true only inside the deferred Runnable of startEditing, so it stays false until the
     * Swing event thread runs that Runnable.
     */
    boolean m_isEditing = false;

    // initialized by initUI()
    TargetLabel m_targetLabel;
    AnnotationViewPointEditor m_editBox;
    JLabel m_labelBox;
    Map m_resources = null;

    AnnotationViewModel m_model;
    /**
     * Wraps the annotation and settings in a new model before delegating to the model constructor.
     */
    public AnnotationView(HotSpotAnnotation hsa, DeviceViewSettings deviceViewSettings, boolean multiResponse)
    {
        this(new AnnotationViewModel(hsa, deviceViewSettings, multiResponse));
    }

    public AnnotationView(AnnotationViewModel model)
    {
        m_model = model;
        // initUI must run first, since the setters below add, remove or restyle the children it
        // creates.
        initUI();

        setFont(m_model.m_deviceViewSettings.getFont());
        setResources(m_model.m_deviceViewSettings.getResources());
        // Including the label before setting its text matters: setLabel with a null or empty label
        // switches the label back off.
        setIncludeLabel(m_model.m_hotSpotAnnotation.isShowingLabel());
        setLabel(m_model.m_hotSpotAnnotation.getLabel());
        setMultiResponse(m_model.m_multiResponse);
        // Reloads the font and the icon for the current type at zoom 1, replacing those loaded
        // earlier through the getters that take no zoom.
        setZoomFactor(1f);
        
    }
    
    AnnotationViewModel getModel()
    {
        return m_model;
    }
    
    /**
     * Derives the icon type from the annotation's class, and the first matching check wins. Point
     * annotations always get HOT_SPOT_TYPE, incorrect and correct ones get the multi-response
     * variant when the flag is set, and any other class leaves the type as it was. For example, a
     * CorrectHotSpotAnnotation with multiResponse true gets MULTI_RESPONSE_CORRECT_TYPE.
     */
    public void setMultiResponse(boolean multiResponse)
    {
        m_model.m_multiResponse = multiResponse;
        if(m_model.m_hotSpotAnnotation instanceof PointHotSpotAnnotation)
        {
            setType(AnnotationView.HOT_SPOT_TYPE);
        }
        else if(m_model.m_hotSpotAnnotation instanceof IncorrectHotSpotAnnotation)
        {
            if(isMultiResponse()) setType(AnnotationView.MULTI_RESPONSE_NOT_CORRECT_TYPE);
            else setType(AnnotationView.NOT_CORRECT_TYPE);
        }
        else if(m_model.m_hotSpotAnnotation instanceof CorrectHotSpotAnnotation)
        {
            if(isMultiResponse()) setType(AnnotationView.MULTI_RESPONSE_CORRECT_TYPE);
            else setType(AnnotationView.CORRECT_TYPE);
        }
    }
    
    public boolean isMultiResponse()
    {
        return m_model.m_multiResponse;
    }
    
    /**
     * Fills the whole bounds with the background colour whether or not the component is opaque, so
     * icon and label sit on one solid box.
     */
    public void paintComponent(java.awt.Graphics g)
    {
        super.paintComponent(g);
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
    }
    
    /**
     * Pushes the colour to both children; the label box keeps it even while removed, so it matches
     * when added back.
     */
    public void setBackground(java.awt.Color color)
    {
        super.setBackground(color);
        m_targetLabel.setBackground(color);
        m_labelBox.setBackground(color);
    }
    
    public void setForeground(java.awt.Color color)
    {
        super.setForeground(color);
        m_targetLabel.setForeground(color);
        m_labelBox.setForeground(color);
    }

    HotSpotAnnotation getHotSpotAnnotation()
    {
        return m_model.m_hotSpotAnnotation;
    }

    DeviceViewSettings getDeviceViewSettings()
    {
        return m_model.m_deviceViewSettings;
    }

    JComponent getTargetComponent()
    {
        return m_targetLabel;
    }

    JComponent getLabelComponent()
    {
        return m_labelBox;
    }

    /**
    Returns the target point of the underlying hot spot annotation.
    */
    Point getTargetPoint()
    {
        return getHotSpotAnnotation().getTargetPoint();
    }
    
    /**
    Returns a point indicating the relative location of the center point of the target label.
    */
    Point getTargetOffset()
    {
        // x is half of (icon width + both left insets) and y half of (preferred height + both top
        // insets), truncated by integer division. For a 20-pixel icon, no insets and a preferred
        // height of 16, the offset is (10, 8); with a 12-pixel-wide label on the left it becomes
        // (22, 8).
        Insets i = getInsets();
        Insets ti = m_targetLabel.getInsets();
        int targetOffsetX = m_targetLabel.getIcon().getIconWidth()
                            + i.left + ti.left;
        int targetOffsetY = getPreferredSize().height 
                            + i.top + ti.top;
        java.awt.Point targetOffset = new java.awt.Point(targetOffsetX/2, targetOffsetY/2);
        // Only a label placed before the target pushes it right; a label after it leaves the
        // target where it is.
        if(isLabelIncluded() && getLabelIndex() == 0)
        {
            targetOffset.translate((int)m_labelBox.getPreferredSize().getWidth(), 0);
        }
        return targetOffset;
    }
    
    void initUI()
    {
        // Clears earlier children so running initUI again leaves no duplicates.
        removeAll();

        m_targetLabel = new TargetLabel();

        // The placeholder gives the box a size before setLabel sets the real text; the empty
        // border pads it one pixel vertically and two horizontally.
        m_labelBox = new JLabel("*");
        m_labelBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 2, 1, 2));


        m_editBox = new AnnotationViewPointEditor();

        Border inner = BorderFactory.createEmptyBorder(0, 1, 0, 1);
        Border outer = BorderFactory.createLineBorder(Color.black, 1);
        m_editBox.setBorder(BorderFactory.createCompoundBorder(outer, inner));
        // the editbox is not added until the user starts editting.
        // when editting, edit box takes the label's index.

        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        // The icon must be set before the target is laid out or painted, since TargetLabel
        // dereferences it in both.
        setIcon(m_model.m_deviceViewSettings.getIcon(m_type));
        add(m_targetLabel); 
    }

    /**
     * Fetches both the font and the icon for the current type again at the new factor.
     */
    void setZoomFactor(float z)
    {
        m_zoomFactor = z;
        setFont(m_model.m_deviceViewSettings.getFont(m_zoomFactor));
        setIcon(m_model.m_deviceViewSettings.getIcon(m_type, m_zoomFactor));
    }

    public void setEnabled(boolean e)
    {
        super.setEnabled(e);
        m_targetLabel.setEnabled(e);
        m_editBox.setEnabled(e);
        m_labelBox.setEnabled(e);
    }

    /**
     * The null checks let this override run before initUI has created the boxes; editor and label
     * share the view's font, so editing keeps the text size.
     */
    public void setFont(java.awt.Font f)
    {
        super.setFont(f);
        if(m_editBox  != null) m_editBox.setFont(f);
        if(m_labelBox != null) m_labelBox.setFont(f);
    }

    void setResources(Map resources)
    {
        m_resources = resources;
    }
    protected Map getResources()
    {
        return m_resources;
    }

    /**
     * Does nothing when no label is shown. Otherwise the Runnable puts the edit box at the label's
     * index, fills it with the label and selects it all. The selection is removed before the
     * document's insertString runs, so the first typed character replaces the old one instead of
     * being refused.
     */
    void startEditing()
    {
        if(isLabelIncluded())
        {
            // the component swap for editing is deferred to the swing event
            // thread.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        m_isEditing = true;
                        remove(m_labelBox);
                        add(m_editBox, getLabelIndex());
                        m_editBox.setText(getLabel());
                        m_editBox.selectAll();
                        m_editBox.grabFocus();
                        m_editBox.revalidate();
                        m_editBox.repaint();
                        repaint();
                    }
                }
            );
        }
    }
    /**
     * Runs at once, unlike startEditing. The label box returns only if still included; accepting
     * an empty text has switched it off.
     */
    void stopEditing()
    {
        m_isEditing = false;
        remove(m_editBox);
        if(isLabelIncluded()) add(m_labelBox, getLabelIndex());
        revalidate();
        repaint();
    }
    boolean isEditing()
    {
        return m_isEditing;
    }
    
    /**
     * Advances the label to the next character, wrapping 'Z' to 'A' and '9' to '1'.
     */
    void objectCreated()
    {
        // Only the first character is read, so the label must be non-empty whenever it is
        // included. Only 'Z' and '9' wrap; any other character moves to the next code point, e.g.
        // 'C' to 'D' and '4' to '5'.
        if(isLabelIncluded())
        {
            char[] label = new char[1];
            label[0] = getLabel().charAt(0);
            if(label[0] == 'Z')
            {
                label[0] = 'A';
            }
            else if(label[0] == '9')
            {
                label[0] = '1';
            }
            else
            {
                label[0]++;
            }
            setLabel(new String(label));
        }
    }

    void setLabel(String label)
    {
        m_label = label;
        // m_label keeps the null or empty value, but the box shows a blank so it keeps a text
        // height, which TargetLabel and the edit box use for their preferred sizes.
        if(label == null || label.equals(""))
        {
            label = " ";
            setIncludeLabel(false);
        }
        m_labelBox.setText(label);
        repaint();
    }
    void setLabelOnLeft(boolean isOnLeft)
    {
        m_labelOnLeft = isOnLeft;
        // Re-running setIncludeLabel moves the box to the new index, because adding a component
        // that is already a child first removes it from its container.
        setIncludeLabel(isLabelIncluded());
    }
    protected int getLabelIndex()
    {
        // Index 1 assumes the target is the only other child.
        return m_labelOnLeft ? 0 : 1;
    }
    String getLabel()
    {
        return m_label;
    }

    void setIncludeLabel(boolean include)
    {
        m_includeLabels = include;
        if(include) 
        {
            // Adding an already present box is harmless for the same reason: AWT removes an
            // existing child before inserting it again.
            add(m_labelBox, getLabelIndex());
        }
        else        
        {
            remove(m_labelBox);
        }
        repaint();
    }
    boolean isLabelIncluded()
    {
        return m_includeLabels;
    }

    protected String getType()
    {
        return m_type;
    }
    protected void setType(String type)
    {
        m_type = type;
        // Reloads at the current zoom so a type change keeps the scale.
        setIcon(m_model.m_deviceViewSettings.getIcon(m_type, m_zoomFactor));
    }
 
    protected void setIcon(javax.swing.ImageIcon i)
    {
        m_targetLabel.setIcon(i);
        repaint();
    }

    protected javax.swing.ImageIcon getIcon(String key)
    {
        // Returns null for a missing map, a missing key or a value that is not an ImageIcon; the
        // instanceof test alone already rejects null.
        if(m_resources == null) return null;
        Object o = m_resources.get(key); //get the image icon
        if((o != null) && (o instanceof javax.swing.ImageIcon)) {
            return (javax.swing.ImageIcon)o;
        }
        return null;
    }

    void addAnnotationChangeListener(String propName, AnnotationChangeListener l)
    {
        // Removing first keeps one registration per listener and property; VetoableChangeSupport
        // would otherwise keep a duplicate and notify it twice.
        removeAnnotationChangeListener(propName, l);
        m_listenerList.addVetoableChangeListener(propName, l);
    }
    void removeAnnotationChangeListener(String propName, AnnotationChangeListener l)
    {
        m_listenerList.removeVetoableChangeListener(propName, l);
    }
    void fireLabelChanged(Object source, Object oldValue, Object newValue)
        throws PropertyVetoException
    {
        AnnotationChangeEvent ace = new AnnotationChangeEvent(source, AnnotationChangeEvent.LABEL,
                                                                oldValue, newValue);
        // Listeners registered for the event's property name receive it. VetoableChangeSupport
        // skips the call when old and new values are equal and non-null, so re-accepting an
        // unchanged label notifies nobody. A veto reaches the caller as PropertyVetoException.
        m_listenerList.fireVetoableChange(ace);
    }

    /**
     * Transparent component that draws only the icon; it needs a non-null icon before it is
     * painted or measured.
     */
    class TargetLabel extends JComponent
    {
        javax.swing.ImageIcon m_targetImage = null;
        public TargetLabel()
        { 
            super();
            setOpaque(false); 
        }
        public void setIcon(javax.swing.ImageIcon i) 
        { 
            m_targetImage = i; 
        }
        public javax.swing.ImageIcon getIcon() { return m_targetImage; }
        public void paintComponent(java.awt.Graphics g) 
        {
            super.paintComponent(g);
            // images must be located in the center.
            int yOffset = this.getHeight()/2 - m_targetImage.getIconHeight()/2;
            m_targetImage.paintIcon(this, g, 0, yOffset);
        }
        public java.awt.Dimension getPreferredSize()
        {
            int iconHeight = m_targetImage.getIconHeight();
            int labelHeight = (int)m_labelBox.getPreferredSize().getHeight();
            // Taking the taller of icon and label text keeps the target row as high as the label
            // even while the label box is not shown, so toggling the label leaves the row height
            // unchanged.
            int height = (iconHeight > labelHeight) ? iconHeight : labelHeight;
            return new java.awt.Dimension(m_targetImage.getIconWidth(), height);
        }
    }

    /**
     * One-character text pane standing in for the label box while editing; Enter or focus loss
     * accepts the text, Escape restores the label.
     */
    class AnnotationViewPointEditor extends JTextPane
    {
        public AnnotationViewPointEditor()
        {
            super();
            setBorder(BorderFactory.createEmptyBorder());
            setDocument(new OneCharacterDocument());
            // enter accepts the label: it inserts no newline over the selected label
            getInputMap().put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "none");
            addKeyListener(
                new KeyAdapter()
                {
                    public void keyReleased(java.awt.event.KeyEvent ke)
                    {
                        // Enter still produces a '\n' key character although its binding inserts
                        // nothing, so its release triggers the accept here.
                        if(ke.getKeyChar() == '\n')
                        {
                            acceptLabel();
                        }
                        else if(ke.getKeyChar() == java.awt.event.KeyEvent.VK_ESCAPE) // escape button
                        {
                            rejectLabel();   
                        }
                    }
                }
            );
            addFocusListener(
                new FocusAdapter()
                {
                    public void focusLost(java.awt.event.FocusEvent fe)
                    {
                        // Moving focus elsewhere commits the edit instead of discarding it.
                        acceptLabel();
                    }
                }
            );
        }
        /**
         * Matching the label box's size keeps the row from shifting when the editor takes its
         * place.
         */
        public java.awt.Dimension getPreferredSize()
        {
            return m_labelBox.getPreferredSize();
        }
        
        // applies the edited text as the label and notifies the listeners,
        // which may veto the change.
        void acceptLabel()
        {
            String oldLabel = getLabel();
            // An empty text goes through setLabel, which switches the label off; stopEditing then
            // leaves it out.
            setLabel(getText());
            String newLabel = getLabel();
            
            try
            {
                AnnotationView.this.fireLabelChanged(this, oldLabel, newLabel);
            }
            catch(PropertyVetoException pve)
            {
                // a vetoed label is reverted, shown again if it was cleared, and editing starts again.
                setLabel(oldLabel);
                setIncludeLabel(true);
                stopEditing();
                startEditing();
                return;
            }
            stopEditing();
        }
        void rejectLabel()
        {
            // The label itself is not touched, so no change event is fired.
            setText(getLabel());
            stopEditing();
        }
    }

    /**
     * Document for the label editor that refuses any insertion taking it past maxCharacters, which
     * is one by default.
     */
    class OneCharacterDocument extends DefaultStyledDocument
    {
        int maxCharacters;

        public OneCharacterDocument() { this(1); }
        OneCharacterDocument(int maxChars)
        {
             maxCharacters = maxChars;
        }
        public void insertString(int offs, String text, AttributeSet a)
                throws BadLocationException
        {
            // With an empty document, typing 'A' gives 0 + 1 <= 1 and is inserted; a following 'B'
            // gives 1 + 1 = 2 and is refused.
            if ( (getLength() + text.length()) <= maxCharacters)
            {
                super.insertString(offs, text, a);
            }
            else
            {
                // anything but a lone newline that does not fit is refused
                // with a beep.
                if(text.compareTo("\n") != 0)
                {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        }
    }
    
    // ---------------------------------------

    protected ContainerModificationListener m_containerModificationListener = new ContainerModificationListener();

    /**
     * When registered on a container, keeps listeners in step as children come and go, such as
     * when the edit box and label box swap.
     */
    protected class ContainerModificationListener implements java.awt.event.ContainerListener
    {
        public void componentAdded(java.awt.event.ContainerEvent e)
        {
            addListners(e.getChild());
        }
        public void componentRemoved(java.awt.event.ContainerEvent e)
        {
            removeListners(e.getChild());
        }
    }

    /**
     * Walks comp and all its descendants, adding the container listener to each. Every descendant
     * except this view also gets copies of this view's mouse and mouse-motion listeners, so events
     * over a child reach the same handlers.
     */
    void addListners(Component comp)
    {
        if(comp instanceof Container)
        {
            Container c = (Container)comp;
            // Removing before adding keeps one registration when a component is visited again.
            c.removeContainerListener(m_containerModificationListener);
            c.addContainerListener(m_containerModificationListener);
            for(int i = 0; i < c.getComponentCount(); i++)
            {
                addListners(c.getComponent(i));
            }
            // The children are already covered by the recursion, so this only skips copying the
            // view's listeners onto itself.
            if(comp == this)
            {
                return;
            }
            // the view's own mouse listeners are forwarded to its children only.

            for(int j = 0; j < getMouseListeners().length; j++)
            {
                comp.removeMouseListener(getMouseListeners()[j]);
                comp.addMouseListener(getMouseListeners()[j]);
            }
            for(int j = 0; j < getMouseMotionListeners().length; j++)
            {
                comp.removeMouseMotionListener(getMouseMotionListeners()[j]);
                comp.addMouseMotionListener(getMouseMotionListeners()[j]);
            }
        }
    }
    /**
     * Walks comp and its descendants, dropping the container listener and this view's mouse and
     * mouse-motion listeners from each.
     */
    public void removeListners(Component comp)
    {
        if(comp instanceof Container)
        {
            Container c = (Container)comp;
            c.removeContainerListener(m_containerModificationListener);
            for(int i = 0; i < c.getComponentCount(); i++)
            {
                removeListners(c.getComponent(i));
            }

            for(int j = 0; j < getMouseListeners().length; j++)
            {
                comp.removeMouseListener(getMouseListeners()[j]);
            }
            for(int j = 0; j < getMouseMotionListeners().length; j++)
            {
                comp.removeMouseMotionListener(getMouseMotionListeners()[j]);
            }
        }
    }
}
