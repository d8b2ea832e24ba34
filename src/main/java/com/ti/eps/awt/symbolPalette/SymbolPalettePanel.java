package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.AllCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.AllDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.CommonDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.FrenchCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.GermanCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.GreekCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.MathCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.PunctuationCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.SpanishCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.SymbolCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI83PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI89CharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI92PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.USKybdCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.Voyage200CharacterSet;
import com.ti.eps.awt.symbolPalette.fontDescriptions.TIUnicodeFontDescription;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 *
 * This class is a component that will show up like the Character Map tool.
 * This is the actual component that can then be added to a dialog.
 *
 */
public class SymbolPalettePanel extends JPanel
{
  static final String BUNDLE_PATH = "com.ti.eps.awt.symbolPalette.resources.symbolPalette";
  static final String IMAGE_BUNDLE_PATH = "com.ti.eps.awt.symbolPalette.resources.SymbolPaletteImagesBundle";


  //Various fields that put stuff in to the Symbol Palette Panel.
  //Key values allowed
  public static final String PROP_TITLE = "SymbolPalette.title";

  protected static final String DEFAULT_PROP_TITLE;

  public static final String PROP_FRAME_ICON_IMAGE = "SymbolPalette.frame.icon";

  protected static final Image DEFAULT_PROP_FRAME_ICON_IMAGE;

  public static final String PROP_DEVICE_PROMPT_TEXT = "SymbolPalette.devicePrompt.text";
  public static final String PROP_DEVICE_PROMPT_MNEMONIC = "SymbolPalette.devicePrompt.mnemonic";
  protected static final String DEFAULT_PROP_DEVICE_PROMPT_TEXT;
  protected static final String DEFAULT_PROP_DEVICE_PROMPT_MNEMONIC;

  public static final String PROP_CHARACTER_SET_PROMPT_TEXT = "SymbolPalette.characterSetPrompt.text";
  public static final String PROP_CHARACTER_SET_PROMPT_MNEMONIC = "SymbolPalette.characterSetPrompt.mnemonic";
  protected static final String DEFAULT_PROP_CHARACTER_SET_PROMPT_TEXT;
  protected static final String DEFAULT_PROP_CHARACTER_SET_PROMPT_MNEMONIC;

  public static final String PROP_SHOW_KYBD_PROMPT_TEXT = "SymbolPalette.showKeybdCharsPrompt.text";
  public static final String PROP_SHOW_KYBD_PROMPT_MNEMONIC = "SymbolPalette.showKeybdCharsPrompt.mnemonic";
  protected static final String DEFAULT_PROP_SHOW_KYBD_PROMPT_TEXT;
  protected static final String DEFAULT_PROP_SHOW_KYBD_PROMPT_MNEMONIC;

  public static final String PROP_COPY_PROMPT_TEXT = "SymbolPalette.copyPrompt.text";
  public static final String PROP_COPY_PROMPT_MNEMONIC = "SymbolPalette.copyPrompt.mnemonic";
  protected static final String DEFAULT_PROP_COPY_PROMPT_TEXT;
  protected static final String DEFAULT_PROP_COPY_PROMPT_MNEMONIC;

  public static final String PROP_INSERT_BUTTON_TEXT = "SymbolPalette.insertButton.text";
  public static final String PROP_INSERT_BUTTON_MNEMONIC = "SymbolPalette.insertButton.mnemonic";
  protected static final String DEFAULT_PROP_INSERT_BUTTON_TEXT;
  protected static final String DEFAULT_PROP_INSERT_BUTTON_MNEMONIC;

  public static final String PROP_COPY_BUTTON_TEXT = "SymbolPalette.copyButton.text";
  public static final String PROP_COPY_BUTTON_MNEMONIC = "SymbolPalette.copyButton.mnemonic";
  protected static final String DEFAULT_PROP_COPY_BUTTON_TEXT;
  protected static final String DEFAULT_PROP_COPY_BUTTON_MNEMONIC;

  public static final String PROP_CLOSE_BUTTON_TEXT = "SymbolPalette.closeButton.text";
  public static final String PROP_CLOSE_BUTTON_MNEMONIC = "SymbolPalette.closeButton.mnemonic";
  protected static final String DEFAULT_PROP_CLOSE_BUTTON_TEXT;
  protected static final String DEFAULT_PROP_CLOSE_BUTTON_MNEMONIC;

  public static final String PROP_CHARACTER_FORMAT_PROMPT_TEXT = "SymbolPalette.charFormat.text";
  protected static final String DEFAULT_PROP_CHARACTER_FORMAT_PROMPT_TEXT;

  private static final int ZOOM_HEIGHT = 44;
  private static final int CHAR_HEIGHT= 16;

  //Character Set variables
  protected CharacterSet m_kybdCharSet;
  //Show Keyboard Characters
  protected boolean m_showKybdChars = false;
  //Font Description
  protected FontDescription m_fontDescription;
  //Default Device Character Map
  protected List m_defaultDeviceCharMaps;
  //User Set Device Character Map
  protected List m_userDeviceCharMaps;
  //Default Character Character Map
  protected List m_defaultCharCharMaps;
  //User Set Character Character Map
  protected List m_userCharCharMaps;
  //default properties set
  protected Map m_defaultPropMap;
  //User set properties
  protected Map m_userPropMap;

  //Table of things to use for character
  protected JTable m_table;
  //The larger representation of the current character
  protected JLabel m_zoomedGlyph;
  //Text for what you're inserting
  protected JTextField m_insertText;
  //The Unicode Value for the selected character
  protected JLabel m_unicodeValue;
  //The Device for the table
  protected JComboBox m_jcbDevice;
  //The Character set for the table
  protected JComboBox m_jcbCharacterRange;
  //the copy button
  protected JButton m_copyButton;
  //the insert button
  protected JButton m_insertButton;
  //keep track of the last focused text component
  protected WeakReference m_focusOwner;
  //the focus listener registered with the keyboard focus manager while the panel is displayable
  protected VetoableChangeListener m_focusOwnerListener;

  static
  {
    DEFAULT_PROP_TITLE = getString(PROP_TITLE);
    DEFAULT_PROP_FRAME_ICON_IMAGE = getImageIcon(PROP_FRAME_ICON_IMAGE).getImage();

    DEFAULT_PROP_DEVICE_PROMPT_TEXT = getString(PROP_DEVICE_PROMPT_TEXT);
    DEFAULT_PROP_DEVICE_PROMPT_MNEMONIC = getString(PROP_DEVICE_PROMPT_MNEMONIC);
    DEFAULT_PROP_CHARACTER_SET_PROMPT_TEXT = getString(PROP_CHARACTER_SET_PROMPT_TEXT);
    DEFAULT_PROP_CHARACTER_SET_PROMPT_MNEMONIC = getString(PROP_CHARACTER_SET_PROMPT_MNEMONIC);
    DEFAULT_PROP_SHOW_KYBD_PROMPT_TEXT = getString(PROP_SHOW_KYBD_PROMPT_TEXT);
    DEFAULT_PROP_SHOW_KYBD_PROMPT_MNEMONIC = getString(PROP_SHOW_KYBD_PROMPT_MNEMONIC);
    DEFAULT_PROP_COPY_PROMPT_TEXT = getString(PROP_COPY_PROMPT_TEXT);
    DEFAULT_PROP_COPY_PROMPT_MNEMONIC = getString(PROP_COPY_PROMPT_MNEMONIC);
    DEFAULT_PROP_INSERT_BUTTON_TEXT = getString(PROP_INSERT_BUTTON_TEXT);
    DEFAULT_PROP_INSERT_BUTTON_MNEMONIC = getString(PROP_INSERT_BUTTON_MNEMONIC);
    DEFAULT_PROP_COPY_BUTTON_TEXT = getString(PROP_COPY_BUTTON_TEXT);
    DEFAULT_PROP_COPY_BUTTON_MNEMONIC = getString(PROP_COPY_BUTTON_MNEMONIC);
    DEFAULT_PROP_CLOSE_BUTTON_TEXT = getString(PROP_CLOSE_BUTTON_TEXT);
    DEFAULT_PROP_CLOSE_BUTTON_MNEMONIC = getString(PROP_CLOSE_BUTTON_MNEMONIC);
    DEFAULT_PROP_CHARACTER_FORMAT_PROMPT_TEXT = getString(PROP_CHARACTER_FORMAT_PROMPT_TEXT);
  }

  public static String getString(String key)
  {
    return ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(key);
  }

  public static String getString(String key, Object [] arguments)
  {
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE_PATH,Locale.getDefault()).getString(key), arguments);
  }

  public static ImageIcon getImageIcon(String key)
  {
    return (ImageIcon) ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()).getObject(key);
  }



//Constructors
  /**
   * Constructor that lets you create your own device character sets, character character sets,
   * and the properties for the symbol palette.
   */
  public SymbolPalettePanel(FontDescription fd, List deviceCharMaps, List charCharMaps, Map properties)
  {
    super();

    //Null Stuff
    if(fd == null)
    {
      fd = new TIUnicodeFontDescription();
    }

    if(properties == null)
    {
      properties = new HashMap();
    }

    //Set defaults

    //default device character sets
    m_defaultDeviceCharMaps = setDefaultDeviceCharMap();
    //default character character sets
    m_defaultCharCharMaps = setDefaultCharCharMap();
    //default property set
    m_defaultPropMap = setDefaultProperties();
    //keyboard character set
    m_kybdCharSet = new USKybdCharacterSet();


    //Initialize Instance Variables
    //font description
    m_fontDescription = fd;
    //user specified device character map
    m_userDeviceCharMaps = deviceCharMaps;
    //user specified character character map
    m_userCharCharMaps = charCharMaps;
    //user specified properties
    m_userPropMap = properties;

    //Set focus listener so that we can figure out who had focus
    addFocusListener();
    //Create the panel
    createSymbolPalettePanel();
    //Filter out the characters
    filterCharacters();
  }

  /**
   * Set default properties for the Symbol Palette Panel
   */
  protected Map setDefaultProperties()
  {
    Map m = new HashMap();
    m.put(PROP_FRAME_ICON_IMAGE, DEFAULT_PROP_FRAME_ICON_IMAGE);
    m.put(PROP_TITLE, DEFAULT_PROP_TITLE);

    m.put(PROP_DEVICE_PROMPT_TEXT, DEFAULT_PROP_DEVICE_PROMPT_TEXT);
    m.put(PROP_DEVICE_PROMPT_MNEMONIC, DEFAULT_PROP_DEVICE_PROMPT_MNEMONIC);
    m.put(PROP_CHARACTER_SET_PROMPT_TEXT, DEFAULT_PROP_CHARACTER_SET_PROMPT_TEXT);
    m.put(PROP_CHARACTER_SET_PROMPT_MNEMONIC, DEFAULT_PROP_CHARACTER_SET_PROMPT_MNEMONIC);
    m.put(PROP_SHOW_KYBD_PROMPT_TEXT, DEFAULT_PROP_SHOW_KYBD_PROMPT_TEXT);
    m.put(PROP_SHOW_KYBD_PROMPT_MNEMONIC, DEFAULT_PROP_SHOW_KYBD_PROMPT_MNEMONIC);
    m.put(PROP_COPY_PROMPT_TEXT, DEFAULT_PROP_COPY_PROMPT_TEXT);
    m.put(PROP_COPY_PROMPT_MNEMONIC, DEFAULT_PROP_COPY_PROMPT_MNEMONIC);

    m.put(PROP_INSERT_BUTTON_TEXT, DEFAULT_PROP_INSERT_BUTTON_TEXT);
    m.put(PROP_INSERT_BUTTON_MNEMONIC, DEFAULT_PROP_INSERT_BUTTON_MNEMONIC);

    m.put(PROP_COPY_BUTTON_TEXT, DEFAULT_PROP_COPY_BUTTON_TEXT);
    m.put(PROP_COPY_BUTTON_MNEMONIC, DEFAULT_PROP_COPY_BUTTON_MNEMONIC);

    m.put(PROP_CLOSE_BUTTON_TEXT, DEFAULT_PROP_CLOSE_BUTTON_TEXT);
    m.put(PROP_CLOSE_BUTTON_MNEMONIC, DEFAULT_PROP_CLOSE_BUTTON_MNEMONIC);

    m.put(PROP_CHARACTER_FORMAT_PROMPT_TEXT, DEFAULT_PROP_CHARACTER_FORMAT_PROMPT_TEXT);

    return m;
  }

  /**
   * Return the required value from the Map of properties
   */
  Object getProperty(String key)
  {
    Object retVal = null;

    if(m_userPropMap != null)
    {
      retVal = m_userPropMap.get(key);
    }

    if(retVal == null)
    {
      retVal = m_defaultPropMap.get(key);
    }

    return retVal;
  }

  /**
   * Return the character of the required mnemonic value from the Map of properties
   */
  public char getMnemonic(String key)
  {
    String str = (String)getProperty(key);
    if(str != null && str.trim().length() > 0)
    {
      return str.charAt(0);
    }
    return '\u0000';
  }


  /**
   * Creates a List of character sets you use on your device.
   */
  protected List setDefaultDeviceCharMap()
  {
    List deviceChars = new ArrayList();

    //4 types of character sets
    CharacterSet charSet = new TI83PlusCharacterSet();
    deviceChars.add(charSet);
    charSet = new TI89CharacterSet();
    deviceChars.add(charSet);
    charSet = new TI92PlusCharacterSet();
    deviceChars.add(charSet);
    charSet = new Voyage200CharacterSet();
    deviceChars.add(charSet);

    //two extra sets of character sets
    CharacterSet allCharSet = new AllDeviceCharacterSet(deviceChars);
    CharacterSet commonCharSet = new CommonDeviceCharacterSet(deviceChars);

    deviceChars.add(0, allCharSet);
    deviceChars.add(1, commonCharSet);

    return deviceChars;
  }


  /**
   * Returns the List of Device character sets to be used in the palette.
   */
  protected List getDeviceCharMap()
  {
    if(m_userDeviceCharMaps != null)
    {
      return m_userDeviceCharMaps;
    }
    return m_defaultDeviceCharMaps;
  }

  /**
   * Creates the default set of character sets you can use in a palette.
   */
  protected List setDefaultCharCharMap()
  {
    List charSetChars = new ArrayList();

    CharacterSet charSet = new AllCharacterSet();
    charSetChars.add(charSet);
    charSet = new MathCharacterSet();
    charSetChars.add(charSet);
    charSet = new PunctuationCharacterSet();
    charSetChars.add(charSet);
    charSet = new SymbolCharacterSet();
    charSetChars.add(charSet);
    charSet = new GreekCharacterSet();
    charSetChars.add(charSet);

    charSet = new FrenchCharacterSet();
    charSetChars.add(charSet);
    charSet = new GermanCharacterSet();
    charSetChars.add(charSet);
    charSet = new SpanishCharacterSet();
    charSetChars.add(charSet);

    return charSetChars;
  }

  /**
   * Returns the List of Character character sets to be used in the palette.
   */
  protected List getCharCharMap()
  {
    if(m_userCharCharMaps != null)
    {
      return m_userCharCharMaps;
    }
    return m_defaultCharCharMaps;
  }


  /**
   * Creates the default Focus listener
   */
  protected void addFocusListener()
  {
    m_focusOwnerListener = new VetoableChangeListener()
      {
        public void vetoableChange(PropertyChangeEvent evt)
            throws PropertyVetoException
        {
          if (evt.getPropertyName().equals("focusOwner"))
          {
            trySetFocusOwner((Component)evt.getNewValue());
            updateCopyInsertState();
          }
        }
    };
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addVetoableChangeListener(m_focusOwnerListener);

    trySetFocusOwner(KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner());
  }

  /**
   * Registers the focus listener again when the panel is shown after a removeNotify.
   */
  public void addNotify()
  {
    super.addNotify();
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeVetoableChangeListener(m_focusOwnerListener);
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addVetoableChangeListener(m_focusOwnerListener);
  }

  /**
   * Releases the focus listener, so a disposed panel is no longer kept by the focus manager.
   */
  public void removeNotify()
  {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().removeVetoableChangeListener(m_focusOwnerListener);
    super.removeNotify();
  }

  /**
   * Create the actual GUI interface for the panel.
   */
  protected void createSymbolPalettePanel()
  {
    setLayout(new BorderLayout());
    JPanel filters = getFilters();
    JPanel options = getAddlOptions();
    JPanel zoomView = getZoomViews();
    JPanel views = getViews();
    JPanel controls = getControls();
    JPanel status = getStatus();

    JPanel filtersOptionsAndZoom = new JPanel(new BorderLayout());
    JPanel filtersAndOptions = new JPanel();
    filtersAndOptions.setLayout(new GridLayout(0,1));
    filtersAndOptions.add(filters);
    filtersAndOptions.add(options);
    filtersOptionsAndZoom.add(filtersAndOptions, BorderLayout.WEST);
    filtersOptionsAndZoom.add(zoomView, BorderLayout.EAST);

    JPanel controlsAndStatus = new JPanel(new BorderLayout());
    controlsAndStatus.add(controls, BorderLayout.NORTH);
    controlsAndStatus.add(status, BorderLayout.SOUTH);

    add(filtersOptionsAndZoom, BorderLayout.NORTH);
    add(views, BorderLayout.CENTER);
    add(controlsAndStatus, BorderLayout.SOUTH);
  }

  /**
   * Lets you filter the types of characters you can access.
   */
  protected JPanel getFilters()
  {
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER));
    Vector devices = new Vector();
    Iterator di = getDeviceCharMap().iterator();
    while(di.hasNext())
    {
      devices.add(((CharacterSet)di.next()).toString());
    }
    m_jcbDevice = new JComboBox(devices);
    m_jcbDevice.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            filterCharacters();
          }
        });

    Vector characterRanges = new Vector();
    Iterator ci = getCharCharMap().iterator();
    while(ci.hasNext())
    {
      characterRanges.add(((CharacterSet)ci.next()).toString());
    }
    m_jcbCharacterRange = new JComboBox(characterRanges);
    m_jcbCharacterRange.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            filterCharacters();
          }
        });

    JLabel devicePromptLabel = new JLabel((String)getProperty(PROP_DEVICE_PROMPT_TEXT));
    jp.add(devicePromptLabel);
    jp.add(m_jcbDevice);
    devicePromptLabel.setLabelFor(m_jcbDevice);
    devicePromptLabel.setDisplayedMnemonic(getMnemonic(PROP_DEVICE_PROMPT_MNEMONIC));

    JLabel characterSetPromptLabel = new JLabel((String)getProperty(PROP_CHARACTER_SET_PROMPT_TEXT));
    jp.add(characterSetPromptLabel);
    jp.add(m_jcbCharacterRange);
    characterSetPromptLabel.setLabelFor(m_jcbCharacterRange);
    characterSetPromptLabel.setDisplayedMnemonic(getMnemonic(PROP_CHARACTER_SET_PROMPT_MNEMONIC));

    return jp;
  }

  /**
   * Additional options inside of the Panel
   */
  protected JPanel getAddlOptions()
  {
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JCheckBox jcb = new JCheckBox((String)getProperty(PROP_SHOW_KYBD_PROMPT_TEXT));
    jcb.setMnemonic(getMnemonic(PROP_SHOW_KYBD_PROMPT_MNEMONIC));
    jcb.addItemListener(new ItemListener()
        {
          public void itemStateChanged(ItemEvent e)
          {
            m_showKybdChars = (e.getStateChange() == ItemEvent.SELECTED);
            // recalculate the character maps
            filterCharacters();
          }
       });
    jp.add(jcb);

    return jp;
  }

  /**
   * Status line showing the Unicode value of the selected character.
   */
  protected JPanel getStatus()
  {
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
    jp.setBorder(BorderFactory.createLoweredBevelBorder());

    m_unicodeValue = new JLabel();

    JLabel unicodeLabel = new JLabel((String)getProperty(PROP_CHARACTER_FORMAT_PROMPT_TEXT));
    jp.add(unicodeLabel);
    jp.add(m_unicodeValue);
    unicodeLabel.setLabelFor(m_unicodeValue);

    return jp;
  }

  /**
   * What to put in to the Zoom Box.
   */
  protected JPanel getZoomViews()
  {
    JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER));

    m_zoomedGlyph = new JLabel(" ");
    m_zoomedGlyph.setHorizontalAlignment(SwingConstants.CENTER);
    m_zoomedGlyph.setVerticalAlignment(SwingConstants.CENTER);
    m_zoomedGlyph.setPreferredSize(new Dimension(66, 66));
    m_zoomedGlyph.setFont(m_fontDescription.getFont().deriveFont(Font.PLAIN, (float)ZOOM_HEIGHT));
    m_zoomedGlyph.setBorder(BorderFactory.createLoweredBevelBorder());
    m_zoomedGlyph.setFocusTraversalKeysEnabled(false);
    jp.add(m_zoomedGlyph);

    return jp;
  }

  /**
   * Gets the table portion of the Symbol Palette -- where you pick each character from
   */
  protected JPanel getViews()
  {
    JPanel jp = new JPanel();

    GlyphRenderer renderer = new GlyphRenderer();
    renderer.setFont(m_fontDescription.getFont().deriveFont(Font.PLAIN, (float)CHAR_HEIGHT));
   CharacterMapTableModel model = new CharacterMapTableModel(
          m_fontDescription.getCharacterSet(),
          m_fontDescription.getCharacterSet(),
          m_kybdCharSet, m_showKybdChars);
    m_table = new GlyphTable(model, renderer);
    m_table.setTableHeader(null);
    m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_table.setCellSelectionEnabled(true);
    m_table.setPreferredScrollableViewportSize(new Dimension(400, 265));

    JScrollPane jsp = new JScrollPane(m_table);
    jsp.setFocusable(false);
    jsp.getHorizontalScrollBar().setFocusable(false);
    jsp.getVerticalScrollBar().setFocusable(false);
    jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    jp.add(jsp);

    m_table.addMouseListener(new MouseAdapter()
        {
          Integer m_glyph = null;

          public void mousePressed(MouseEvent me)
          {
            m_glyph = (Integer)m_table.getValueAt(m_table.getSelectedRow(),m_table.getSelectedColumn());
          }

          public void mouseReleased(MouseEvent me)
          {
            Integer releasedGlyph = (Integer)m_table.getValueAt(m_table.getSelectedRow(),m_table.getSelectedColumn());
            if(releasedGlyph != null && m_glyph != null && m_glyph.equals(releasedGlyph))
            {
              selectGlyph(m_glyph);
            }
            m_glyph = null;
          }
        });

    m_table.addMouseMotionListener(new MouseMotionAdapter()
        {
          public void mouseMoved(MouseEvent me)
          {
            int colNumber = m_table.columnAtPoint(me.getPoint());
            int rowNumber = m_table.rowAtPoint(me.getPoint());
            zoomGlyph((Integer)m_table.getValueAt(rowNumber, colNumber));
          }
        });

    m_table.addMouseListener(new MouseAdapter()
        {
          public void mouseExited(MouseEvent me)
          {
            zoomGlyph(null);
          }
        }
    );


    return jp;
  }

  /**
   * Controls for the Symbol Palette -- copy, insert
   */
  protected JPanel getControls()
  {
    JPanel jp = new JPanel();

    m_copyButton = new JButton((String)getProperty(PROP_COPY_BUTTON_TEXT));
    m_copyButton.setMnemonic(getMnemonic(PROP_COPY_BUTTON_MNEMONIC));
    m_copyButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ae)
      {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection ss = new StringSelection(m_insertText.getText());
        cb.setContents(ss, ss);
      }
    });

    m_insertButton = new JButton((String)getProperty(PROP_INSERT_BUTTON_TEXT));
    m_insertButton.setMnemonic(getMnemonic(PROP_INSERT_BUTTON_MNEMONIC));
    m_insertButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        if(m_focusOwner == null)
        {
          return;
        }
        JTextComponent focusOwner = (JTextComponent)m_focusOwner.get();
        if(focusOwner == null)
        {
          return;
        }
         m_insertText.selectAll();
         m_insertText.copy();           // c-c c-v
         focusOwner.paste();
      }
    }
    );

    m_insertText = new JTextField(20);
    m_insertText.setFont(m_fontDescription.getFont().deriveFont(Font.PLAIN, (float)CHAR_HEIGHT));

    m_insertText.getDocument().addDocumentListener(new DocumentListener() {

        public void changedUpdate(DocumentEvent de) {
            updateCopyInsertState();
        }

        public void insertUpdate(DocumentEvent de) {
            updateCopyInsertState();
        }

        public void removeUpdate(DocumentEvent de) {
            updateCopyInsertState();
        }
    });

    JLabel charsToCopyLabel = new JLabel((String)getProperty(PROP_COPY_PROMPT_TEXT));
    charsToCopyLabel.setLabelFor(m_insertText);
    charsToCopyLabel.setDisplayedMnemonic(getMnemonic(PROP_COPY_PROMPT_MNEMONIC));
    jp.add(charsToCopyLabel);
    jp.add(m_insertText);
    jp.add(m_copyButton);
    jp.add(m_insertButton);
    updateCopyInsertState();
    return jp;

  }

    protected void updateCopyInsertState() {
        if (m_insertText.getText().length()>0){
         m_copyButton.setEnabled(true);
         if (m_focusOwner!=null && m_focusOwner.get()!=null && ((JTextComponent)(m_focusOwner.get())).isShowing()){
            m_insertButton.setEnabled(true);
         }
         else{
            m_insertButton.setEnabled(false);
         }
       }
       else{
         m_copyButton.setEnabled(false);
         m_insertButton.setEnabled(false);
      }
    }

  /**
   * Filters out the characters in two categories.
   */
  protected void filterCharacters()
  {
    String targetDevice = (String)m_jcbDevice.getSelectedItem();
    String charRange = (String)m_jcbCharacterRange.getSelectedItem();

    CharacterSet deviceCharSet = null;
    Iterator it = getDeviceCharMap().iterator();
    while(it.hasNext())
    {
      CharacterSet cs = (CharacterSet)it.next();
      if(cs.getName().equals(targetDevice))
      {
        deviceCharSet = cs;
        break;
      }
    }

    CharacterSet charCharSet = null;
    Iterator it1 = getCharCharMap().iterator();
    while(it1.hasNext())
    {
      CharacterSet cs = (CharacterSet)it1.next();
      if(cs.getName().equals(charRange))
      {
        charCharSet = cs;
        break;
      }
    }
    // Character range gives the shown characters, the device the enabled ones
    CharacterMapTableModel newModel = new CharacterMapTableModel(charCharSet, deviceCharSet, m_kybdCharSet, m_showKybdChars);
    m_table.setModel(newModel);
    selectGlyph(null);
    m_table.revalidate();
 }

  /**
   * Show the given glyph enlarged in the zoom box.
   */
  protected void zoomGlyph(Integer glyph)
  {
    if(glyph != null)
    {
      char codeVal = (char)glyph.intValue();
      m_zoomedGlyph.setText("" + codeVal);
    }
    else
    {
      m_zoomedGlyph.setText("");
    }
  }

  /**
   * Select the glyph you have clicked on.
   */
  protected void selectGlyph(Integer glyph)
  {
    if(glyph != null)
    {
      CharacterMapTableModel cModel= (CharacterMapTableModel)m_table.getModel();
      //You can only select enabled characters
      if(!cModel.isEnabled(glyph))
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }

      zoomGlyph(glyph);
      m_unicodeValue.setText(getUnicodeHexValueString(glyph));

      char codeVal = (char)glyph.intValue();
      String text = "" + codeVal;
      String oldText = m_insertText.getText();
      int beginIndex = (m_insertText.getCaret().getMark() < m_insertText.getCaret().getDot())?m_insertText.getCaret().getMark():m_insertText.getCaret().getDot();
      int endIndex = (m_insertText.getCaret().getMark() > m_insertText.getCaret().getDot())?m_insertText.getCaret().getMark():m_insertText.getCaret().getDot();
      m_insertText.setText(oldText.substring(0, beginIndex) + text + oldText.substring(endIndex, oldText.length()));
      m_insertText.setCaretPosition(beginIndex + text.length());
    }
    else
    {
      m_unicodeValue.setText("");
    }
  }

  /**
   * Change the value of the character to a unicode hex value
   */
  protected String getUnicodeHexValueString(Integer glyph)
  {
    //From the Integer, get the character value
    char codeVal = (char)glyph.intValue();
    String stringHexVal = Integer.toHexString(glyph).toUpperCase();
    stringHexVal = "0000".substring(0,4-stringHexVal.length())+stringHexVal;

    return "U+" + stringHexVal + " (" + Character.UnicodeBlock.of(codeVal).
              toString() + ")";
  }

  /**
   * Keep track of the owner of the Focus
   */
  protected void trySetFocusOwner(Component tgt)
  {
    if(tgt != m_insertText && tgt instanceof JTextComponent)
    {
      m_focusOwner = new WeakReference(tgt);
    }
  }


  /**
   * The Character Map Table model that filters out what do render and what not.
   */
  protected class CharacterMapTableModel extends AbstractTableModel
  {
    ArrayList m_validIDs;
    CharacterSet m_fullCharSet;
    CharacterSet m_enabledCharSet;
    int m_numCols;
    int m_numRows;



    public CharacterMapTableModel(CharacterSet fullCharSet,
                                  CharacterSet enabledCharSet,
                                  CharacterSet kybdCharSet,
                                  boolean showKbdChars)
    {
      if (showKbdChars)
        m_fullCharSet = fullCharSet;
      else
        m_fullCharSet = fullCharSet.minus(kybdCharSet);
      m_enabledCharSet = enabledCharSet;
      // Fixed number of columns
      m_numCols = 20;

      // Don't forget about partial last row.
      m_numRows = (m_fullCharSet.size() + m_numCols - 1)/m_numCols;
    }

    public boolean isEnabled(Object o)
    {
      if (o == null)
        return false;
      else
      {
        char c = (char)((Integer)o).intValue();
        return m_enabledCharSet.contains(c);
      }
    }

    public boolean isExcluded(Object o)
    {
      if (o == null)
        return false;
      else
      {
        char c = (char)((Integer)o).intValue();
        return !m_showKybdChars && m_kybdCharSet.contains(c);
      }
    }

    public int getRowCount()
    {
      return m_numRows;
    }

    public int getColumnCount()
    {
      return m_numCols;
    }

    public Object getValueAt(int row, int col)
    {
      Object retVal = null;
      int index = col+(row*m_numCols);

      if ((index >= 0) && (index < m_fullCharSet.size())) {
          retVal = new Integer(m_fullCharSet.get(index));
      }

      // Filter out NUL's.
      if (retVal != null && retVal.equals(new Integer(0)))
        retVal = null;

      return retVal;
    }

    public boolean isCellEditable(int row, int col)
    {
      return false;
    }
  }

  /**
   * The renderer that tests what to do in the cell based on what is enabled or disabled.
   */
  protected class GlyphRenderer extends JLabel implements TableCellRenderer
  {
    // color label for colors
    private JLabel m_colorLabel = new JLabel();

    public GlyphRenderer()
    {
      super();
      setOpaque(true);
      setHorizontalAlignment(SwingConstants.CENTER);
    }


    public Component getTableCellRendererComponent(JTable table,
                                                   Object code,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      CharacterMapTableModel cModel = (CharacterMapTableModel)table.getModel();

      boolean isDisabled = !cModel.isEnabled(code);

      if(code != null)
      {
        char codeVal = (char)((Integer)code).intValue();
        setText("" + codeVal);
      }
      else
      {
        setText("");
      }

      //Disabled characters get the colors of a disabled label
	   if(isDisabled)
      {
        m_colorLabel.setEnabled(!isDisabled);
        setForeground(m_colorLabel.getForeground());
        setBackground(m_colorLabel.getBackground());
      }
      else if(isSelected)
      {
        setForeground(UIManager.getColor("TextField.selectionForeground"));
        setBackground(UIManager.getColor("TextField.selectionBackground"));
      }
      else
      {
        setForeground(UIManager.getColor("TextField.foreground"));
        setBackground(UIManager.getColor("TextField.background"));
      }

      return this;
    }
  }

  /**
   * The table that shows the glyphs.
   * Its here to define how the table works.
   */
  protected class GlyphTable extends JTable
  {

    TableCellRenderer m_renderer;

    public GlyphTable(TableModel tm, TableCellRenderer tcr)
    {
      super(tm);
      m_renderer = tcr;
      ToolTipManager.sharedInstance().registerComponent(this);

      // Set row height.
      for (int i=0; i<getRowCount(); i++) {
          setRowHeight(22);
      }

      addActionBindings();
    }

    protected void addActionBindings()
    {
      int condition = JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;
      getInputMap().allKeys();

      getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false), "SymbolPaletteTab");
      getActionMap().put("SymbolPaletteTab",
                         new AbstractAction()
                         {
                           public void actionPerformed(ActionEvent ae)
                           {
                             KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
                           }
                         });


      getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK, false), "SymbolPaletteReverseTab");
      getActionMap().put("SymbolPaletteReverseTab",
                         new AbstractAction()
                         {
                           public void actionPerformed(ActionEvent ae)
                           {
                             KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
                           }
                         });

      getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "SymbolPaletteEnter");
      getActionMap().put("SymbolPaletteEnter",
                         new AbstractAction()
                         {
                           public void actionPerformed(ActionEvent ae)
                           {
                            selectGlyph((Integer)m_table.getValueAt(m_table.getSelectedRow(),m_table.getSelectedColumn()));

                           }
                         });

      final Object down_action_key = getInputMap(condition).get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false));
      final Action downAction = getActionMap().get(down_action_key);

      getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false), "SymbolPaletteDown");
      getActionMap().put("SymbolPaletteDown",
                         new AbstractAction()
                         {
                           public void actionPerformed(ActionEvent ae)
                           {
                            downAction.actionPerformed(ae);
                            zoomGlyph((Integer)m_table.getValueAt(m_table.getSelectedRow(),m_table.getSelectedColumn()));

                           }
                         });

      final Object up_action_key = getInputMap(condition).get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false));
      final Action upAction = getActionMap().get(up_action_key);
      getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false), "SymbolPaletteUp");
      getActionMap().put("SymbolPaletteUp",
                         new AbstractAction()
                         {
                           public void actionPerformed(ActionEvent ae)
                           {
                            upAction.actionPerformed(ae);
                            zoomGlyph((Integer)m_table.getValueAt(m_table.getSelectedRow(),m_table.getSelectedColumn()));
                           }
                         });

      final Object left_action_key = getInputMap(condition).get(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false));
      final Action leftAction = getActionMap().get(left_action_key);
      getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false), "SymbolPaletteLeft");
      getActionMap().put("SymbolPaletteLeft",
                         new AbstractAction()
                         {
                           public void actionPerformed(ActionEvent ae)
                           {
                            leftAction.actionPerformed(ae);
                            zoomGlyph((Integer)m_table.getValueAt(m_table.getSelectedRow(),m_table.getSelectedColumn()));
                           }
                         });

      final Object right_action_key = getInputMap(condition).get(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false));
      final Action rightAction = getActionMap().get(right_action_key);
      getInputMap(condition).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false), "SymbolPaletteRight");
      getActionMap().put("SymbolPaletteRight",
                         new AbstractAction()
                         {
                           public void actionPerformed(ActionEvent ae)
                           {
                            rightAction.actionPerformed(ae);
                            zoomGlyph((Integer)m_table.getValueAt(m_table.getSelectedRow(),m_table.getSelectedColumn()));
                           }
                         });

    }

    public TableCellRenderer getCellRenderer(int row, int column)
    {
      return m_renderer;
    }

    public String getToolTipText(MouseEvent evt)
    {
      int column = columnAtPoint(evt.getPoint());
      int row = rowAtPoint(evt.getPoint());
      Integer glyph = (Integer)m_table.getValueAt(row, column);
      String retStr = "";

      if(glyph!= null)
      {
        retStr = getUnicodeHexValueString(glyph);
      }

      return retStr;
    }
  }

  /**
   * Fix Fonts for the JVM.
   */
  private static void fixFonts()
  {
    // substitute ms sans serif with default sans serif
    UIDefaults defaults = UIManager.getDefaults();
    Enumeration en = defaults.keys();
    while ( en.hasMoreElements() ){
      Object key = en.nextElement();
      Object val = defaults.get( key );
      if ( val instanceof FontUIResource ){
          FontUIResource fontUI =
              (FontUIResource) val;
          String name = fontUI.getName();
          if (name.startsWith("Microsoft Sans Serif"))
              defaults.put( key,new FontUIResource(
                  Font.SANS_SERIF, fontUI.getStyle(), fontUI.getSize() ));
      }
    }
  }

  /**
   * Test method to show the panel working inside of a frame.
   */
  public static void main(String [] args)
  {
    try
    {
      String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
      UIManager.setLookAndFeel(windows);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    fixFonts();

    SymbolPalettePanel palette = new SymbolPalettePanel(null, null, null, null);
    JFrame jf = new JFrame("TEST");
    jf.add(palette);
    jf.pack();
    jf.show();
  }
}
