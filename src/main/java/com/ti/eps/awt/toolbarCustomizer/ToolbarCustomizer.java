/*
 * Builds a Swing panel in which the user copies toolbar entries from an available list into a
 * selected list, removes them, reorders them, and picks text and icon rendering options from two
 * combo boxes. Both lists display list models held by a ToolbarCustomizerModel. Add and remove go
 * through that model, while up and down edit the selected list model directly. Selection changes
 * in either list go to updateBySelection, which enables or disables the four buttons. The cell
 * renderer reads the combo boxes, and each combo change measures the list cells again through
 * updateCellSizes and lays the lists out again.
 */
package com.ti.eps.awt.toolbarCustomizer;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.toolbarCustomizer.resources.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * This class implements a customizer bean that
 * allows a user to add and remove toolbar buttons, reposition toolbar buttons
 * and choose various rendering options.
 *
 */
public class ToolbarCustomizer extends JPanel {
	/**
	 * Built the same way as LIST_PROTOTYPE_VALUE but a distinct object; updateCellSizes switches
	 * to it and back so that each list sees a changed prototype value.
	 */
	final ToolbarItemSettings BOGUS_LIST_PROTOTYPE_VALUE = 
		new ToolbarItemSettings("LIST_PROTOTYPE_VALUE",
								ToolbarCustomizer.PROTOTYPE_VALUE, 
								ToolbarCustomizer.PROTOTYPE_VALUE, 
								ToolbarCustomizer.PROTOTYPE_VALUE, 
											ResourceManager.getImageIcon("Spacer16"), 
												ResourceManager.getImageIcon("Spacer24"),
												ResourceManager.getImageIcon("Spacer24"));
	/**
	 * Prototype cell for both lists: its 20-character descriptions and spacer icons set the fixed
	 * cell size, and the renderer always draws its text, so the measured width includes text.
	 */
	final ToolbarItemSettings LIST_PROTOTYPE_VALUE = 
		new ToolbarItemSettings("LIST_PROTOTYPE_VALUE",
								ToolbarCustomizer.PROTOTYPE_VALUE, 
								ToolbarCustomizer.PROTOTYPE_VALUE, 
								ToolbarCustomizer.PROTOTYPE_VALUE, 
											ResourceManager.getImageIcon("Spacer16"), 
												ResourceManager.getImageIcon("Spacer24"),
												ResourceManager.getImageIcon("Spacer24"));
	/**
	 * Twenty characters long; sets the width of the prototype cells and the display width of both
	 * combo boxes.
	 */
	static final String PROTOTYPE_VALUE = "12345678901234567890";

	/**
	 * Supplies both list models and the stored text and icon options; it must be set before initUI
	 * runs, because the lists are built from it.
	 */
	protected ToolbarCustomizerModel m_model;
	/**
	 * The selected index is compared against the ToolbarItemSettings TEXT_OPTION_* values by the
	 * renderer, which reads this box rather than the model.
	 */
	JComboBox m_textOptions;
	/**
	 * The renderer passes the selected index to ToolbarItemSettings.getIcon as the icon type.
	 */
	JComboBox m_iconOptions;

	JList m_availButtons;
	JList m_selectedButtons;

	/**
	 * One listener is shared by both lists; updateBySelection tells them apart by the event
	 * source.
	 */
	ListSelectionListener m_optionsListener = new ListOptionsListener();
	ActionListener m_optionsActionListener = new OptionsActionListener();

	JButton m_addButton;
	JButton m_removeButton;
	Action	m_addAction		= new AddAction(ResourceManager.getString("ToolbarCustomizer.addButton.text"), //$NON-NLS-1$
											ResourceManager.getString("ToolbarCustomizer.addButton.mnemonic")); //$NON-NLS-1$
	/**
	 * The action's NAME value also serves as the key that binds the Delete key to this action in
	 * the selected list.
	 */
	Action	m_removeAction	= new RemoveAction(ResourceManager.getString("ToolbarCustomizer.removeButton.text"), //$NON-NLS-1$
											ResourceManager.getString("ToolbarCustomizer.removeButton.mnemonic")); //$NON-NLS-1$
	JButton m_upButton;
	JButton m_downButton;
	Action	m_upAction		= new UpAction(ResourceManager.getString("ToolbarCustomizer.upButton.text"), //$NON-NLS-1$
										ResourceManager.getString("ToolbarCustomizer.upButton.mnemonic")); //$NON-NLS-1$
	Action	m_downAction	= new DownAction(ResourceManager.getString("ToolbarCustomizer.downButton.text"), //$NON-NLS-1$
										ResourceManager.getString("ToolbarCustomizer.downButton.mnemonic")); //$NON-NLS-1$
	
	/**
	 * Creates a ToolbarCustomizer with a default model.
	 */
	public ToolbarCustomizer() {
		this(new ToolbarCustomizerModel());
	}

	/**
	 * Creates a ToolbarCustomizer with a given model.
	 *
	 * @param tcm -- the model
	 */
	public ToolbarCustomizer(ToolbarCustomizerModel tcm) {
		// setModel runs while the lists and combos are still null, so here it only stores the
		// model; initUI then builds the lists from it.
		setModel(tcm);
		initUI();
		// With nothing selected yet, these two calls disable Add, Remove, Up and Down.
		updateBySelection(m_availButtons);
		updateBySelection(m_selectedButtons);

		m_availButtons.repaint();
		m_selectedButtons.repaint();
	}

	/**
	 * Sets the model for this customizer.
	 */
	public void setModel(ToolbarCustomizerModel tbcm) {
		m_model = tbcm;
		// The null checks let this run before initUI. Afterwards it rebinds both lists and moves
		// the combos to the model's stored options, which fires the combos' action listeners.
		if(m_availButtons != null) {
			m_availButtons.setModel(m_model.getAvailableModel());
		}
		if(m_selectedButtons != null) {
			m_selectedButtons.setModel(m_model.getSelectedModel());
		}
		if(m_textOptions != null) {
			m_textOptions.setSelectedIndex(m_model.getTextOptions());
		}
		if(m_iconOptions != null) {
			m_iconOptions.setSelectedIndex(m_model.getIconOptions());
		}
	}

	/**
	 * Gets the model for this customizer.
	 */
	public ToolbarCustomizerModel getModel() {
		return m_model;
	}

	public void setTextOption(int textOption) {
		// Setting the combo fires its listeners, including updateCellSizes; the model is then
		// brought in line with the combo.
		m_textOptions.setSelectedIndex(textOption);
		m_model.setTextOptions(textOption);
		updateCellSizes();
	}

	public void updateCellSizes() {
		// Switching to a distinct prototype and then back makes each call a real change of value,
		// so the list measures its cells again under the current text and icon options.
		m_availButtons.setPrototypeCellValue(BOGUS_LIST_PROTOTYPE_VALUE);
		m_availButtons.setPrototypeCellValue(LIST_PROTOTYPE_VALUE);
		m_availButtons.revalidate();
		m_availButtons.repaint();

		// The same switch for the selected list.
		m_selectedButtons.setPrototypeCellValue(BOGUS_LIST_PROTOTYPE_VALUE);
		m_selectedButtons.setPrototypeCellValue(LIST_PROTOTYPE_VALUE);
		m_selectedButtons.revalidate();
		m_selectedButtons.repaint();
	}

	/**
	 * Reads the combo box rather than the model.
	 */
	public int getTextOption() {
		return m_textOptions.getSelectedIndex();
	}

	public void setIconOption(int iconOption) {
		// Unlike setTextOption, there is no direct updateCellSizes call here; the combo's own
		// listener makes it.
		m_iconOptions.setSelectedIndex(iconOption);
		m_model.setIconOptions(iconOption);
	}

	public int getIconOption() {
		return m_iconOptions.getSelectedIndex();
	}

	/**
	 * Initializes this customizer's GUI.
	 */
	protected void initUI() {
		setLayout(new BorderLayout());
		// The lists are built before the combos, because selecting a combo index fires listeners
		// that resize and repaint both lists.
		add(getToolbarControl(), BorderLayout.CENTER);

		Box b = new Box(BoxLayout.Y_AXIS);
		b.add(getTextOptions());
		b.add(getIconOptions());
		add(b, BorderLayout.SOUTH);
	}

	/**
	 * Returns the component that allows user to select which buttons
	 * to put on toolbar.
	 */
	protected JComponent getToolbarControl() {
		JPanel mainPanel = new JPanel();
		CellConstraints cc = new CellConstraints();

		// Seven columns: two for the available list, a gap, the button column, a gap, and two for
		// the selected list. Six rows: labels, a growing row, Add, Remove, another growing row,
		// and the arrow row.
		FormLayout layout = new FormLayout("left:pref, default:grow, 3dlu, default, 3dlu, left:pref, default:grow", //$NON-NLS-1$
							"pref, pref:grow, pref, pref, pref:grow, pref"); //$NON-NLS-1$
		// Rows 1 and 6 share one height, as do the Add and Remove rows; columns 1, 2, 6 and 7
		// share one width, so both lists come out equally wide.
		layout.setRowGroups(new int[][]{{1, 6}, {3, 4}});
		layout.setColumnGroups(new int[][]{{1, 2, 6, 7}, {3}});

		mainPanel.setLayout(layout);

		/* The labels */
		JLabel availButtonsLabel = ResourceManager.createLabel("ToolbarCustomizer.availableButtonsLabel"); //$NON-NLS-1$
		mainPanel.add(availButtonsLabel, cc.xywh(1,1,2,1));

		// Built on the model's own list model, so additions and removals the model makes appear in
		// the list directly.
		m_availButtons = new ToolbarCustomizerList(getAvailableModel());
		availButtonsLabel.setLabelFor(m_availButtons);
		m_availButtons.addListSelectionListener(m_optionsListener);
		m_availButtons.setCellRenderer(new ToolbarItemSettingsRenderer());
		// With a prototype set, every cell gets the same size, measured from this one value rather
		// than from each item.
		m_availButtons.setPrototypeCellValue(LIST_PROTOTYPE_VALUE);
		mainPanel.add(new JScrollPane(m_availButtons), cc.xywh(1,2,2,4));

		JLabel selButtonsLabel = ResourceManager.createLabel("ToolbarCustomizer.selectedButtonsLabel"); //$NON-NLS-1$
		mainPanel.add(selButtonsLabel, cc.xywh(6,1,2,1));

		m_selectedButtons = new ToolbarCustomizerList(getSelectedModel());
		selButtonsLabel.setLabelFor(m_selectedButtons);
		m_selectedButtons.addListSelectionListener(m_optionsListener);
		m_selectedButtons.setCellRenderer(new ToolbarItemSettingsRenderer());
		m_selectedButtons.setPrototypeCellValue(LIST_PROTOTYPE_VALUE);
		mainPanel.add(new JScrollPane(m_selectedButtons), cc.xywh(6,2,2,4));

		m_addButton = ResourceManager.createButton("ToolbarCustomizer.addButton"); //$NON-NLS-1$
		// setAction takes text, mnemonic and enabled state from the action; the Remove and arrow
		// buttons only register their actions as listeners.
		m_addButton.setAction(m_addAction);
		mainPanel.add(m_addButton, cc.xywh(4,3,1,1));
		m_removeButton = ResourceManager.createButton("ToolbarCustomizer.removeButton"); //$NON-NLS-1$
		m_removeButton.addActionListener(m_removeAction);
		mainPanel.add(m_removeButton, cc.xywh(4,4,1,1));

		JPanel butPanel = new JPanel();
		butPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		m_upButton = new BasicArrowButton(BasicArrowButton.NORTH);
		m_upButton.addActionListener(m_upAction);
		m_downButton = new BasicArrowButton(BasicArrowButton.SOUTH);
		m_downButton.addActionListener(m_downAction);
		butPanel.add(m_upButton);
		butPanel.add(m_downButton);
		mainPanel.add(butPanel, cc.xywh(6, 6,1,1));

		// Connect a delete keypress in the JList to the remove Action
		InputMap imap = m_selectedButtons.getInputMap(JComponent.WHEN_FOCUSED);
		ActionMap amap = m_selectedButtons.getActionMap();
		// Bound in the WHEN_FOCUSED map, so Delete removes items only while the selected list has
		// focus; the action's NAME is the shared map key.
		imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), m_removeAction.getValue(Action.NAME));
		amap.put(m_removeAction.getValue(Action.NAME), m_removeAction);

		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		jp.add(mainPanel, BorderLayout.CENTER);
		jp.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		return jp;
	}

	protected DefaultListModel getAvailableModel() {
		return m_model.getAvailableModel();
	}

	protected DefaultListModel getSelectedModel() {
		return m_model.getSelectedModel();
	}

	protected JComponent getTextOptions() {
		// Item position is the option index, so this order must line up with the TEXT_OPTION_*
		// constants the renderer compares against and with the value the model stores.
		String[] items = new String[
			] {
				ResourceManager.getString("ToolbarCustomizer.textOptions.noTextLabel.text")	, //$NON-NLS-1$
				ResourceManager.getString("ToolbarCustomizer.textOptions.textOnRightLabel.text"), //$NON-NLS-1$
				ResourceManager.getString("ToolbarCustomizer.textOptions.textOnLeftLabel.text"), //$NON-NLS-1$
				ResourceManager.getString("ToolbarCustomizer.textOptions.textOnTopLabel.text"), //$NON-NLS-1$
				ResourceManager.getString("ToolbarCustomizer.textOptions.textOnBottomLabel.text") //$NON-NLS-1$
				};

		m_textOptions = new JComboBox(items);
		m_textOptions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Text placement changes cell size, so the prototype cells are measured again.
				updateCellSizes();
			}
		});
		m_textOptions.addActionListener(m_optionsActionListener);
		m_textOptions.setPrototypeDisplayValue(PROTOTYPE_VALUE);
		// setSelectedIndex fires action events, so this call already runs updateCellSizes against
		// the lists built earlier.
		m_textOptions.setSelectedIndex(m_model.getTextOptions());

		JPanel jp = new JPanel();
		jp.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel textOptionsLabel = ResourceManager.createLabel("ToolbarCustomizer.textOptions.textOptionsLabel"); //$NON-NLS-1$
		textOptionsLabel.setLabelFor(m_textOptions);
		jp.add(textOptionsLabel);
		jp.add(m_textOptions);

		return jp;
	}

	protected JComponent getIconOptions() {
		// Item position is the index the renderer passes to getIcon as the icon type, so this
		// order must match the types getIcon takes.
		String[] items = new String[
			] {
				ResourceManager.getString("ToolbarCustomizer.iconOptions.largeIconsLabel.text"), //$NON-NLS-1$
				ResourceManager.getString("ToolbarCustomizer.iconOptions.smallIconsLabel.text"), //$NON-NLS-1$
				ResourceManager.getString("ToolbarCustomizer.iconOptions.noIconsLabel.text") //$NON-NLS-1$
				};

		m_iconOptions = new JComboBox(items);
		m_iconOptions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				updateCellSizes();
			}
		});
		m_iconOptions.addActionListener(m_optionsActionListener);
		m_iconOptions.setPrototypeDisplayValue(PROTOTYPE_VALUE);
		m_iconOptions.setSelectedIndex(m_model.getIconOptions());

		JPanel jp = new JPanel();
		jp.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel iconOptionsLabel = ResourceManager.createLabel("ToolbarCustomizer.textOptions.iconOptionsLabel"); //$NON-NLS-1$
		iconOptionsLabel.setLabelFor(m_iconOptions);
		jp.add(iconOptionsLabel);
		jp.add(m_iconOptions);

		return jp;
	}

	/**
	 * Updates the enabled states of the Add, Remove, Up and Down buttons
	 * based on the current selection in the given list.
	 *
	 */
	public void updateBySelection(Object source) {
		// getSelectedValues returns items in ascending index order, so buttons[0] is the topmost
		// selected item and the last entry is the bottommost. Example: with 6 items and rows 2 and
		// 5 selected, Up is enabled and Down is disabled, because 5 equals 6 - 1.
		if (source == m_selectedButtons) {
			Object[] buttons = m_selectedButtons.getSelectedValues();
			DefaultListModel model = (DefaultListModel) m_selectedButtons.getModel();
			// check to see if we can move up
			if (buttons.length == 0 ||
				model.indexOf(buttons[0]) == 0) {
				m_upButton.setEnabled(false);
			}
			else {
				m_upButton.setEnabled(true);
			}
			// Check to see if we can move down
			if (buttons.length == 0 ||
				model.indexOf(buttons[buttons.length - 1]) == model.getSize() - 1) {
					m_downButton.setEnabled(false);
			}
			else {
				m_downButton.setEnabled(true);	
			}
		}
		//  Verify that we can remove a button
		if (source == m_selectedButtons) {
			Object[] buttons = m_selectedButtons.getSelectedValues();
			m_removeButton.setEnabled(buttons.length > 0);
		}
		// Add depends only on the available list; any other source changes nothing.
		if (source == m_availButtons) {
			Object[] buttons = m_availButtons.getSelectedValues();
			m_addButton.setEnabled(buttons.length > 0);
		}
   	}

	
	protected class ListOptionsListener implements ListSelectionListener {
		 /**
         * updates the enabled states of the buttons when the list
         * selection changes.
         */
        public void valueChanged(ListSelectionEvent e) {
            updateBySelection(e.getSource());
        }
    }

	protected class OptionsActionListener implements ActionListener {
		 /**
         * repaints and relayouts the lists when a rendering option
         * changes.
         */
        public void actionPerformed(ActionEvent e) {
				// invalidate marks the lists, and revalidate on the panel then lays the tree out
				// again with the new cell sizes.
				m_availButtons.repaint();
				m_availButtons.invalidate();
				m_selectedButtons.repaint();
				m_selectedButtons.invalidate();
				revalidate();
        }
    }


	protected class AddAction extends AbstractAction {
		public AddAction(String name, String mnemonic) {
			super(name);
			// The mnemonic is the code of the first character; an empty resource string leaves the
			// action without one.
			if (mnemonic.length() > 0)
				putValue(Action.MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
		}

		public void actionPerformed(ActionEvent e) {
			Object[] buttons = m_availButtons.getSelectedValues();
			int[] indicesOther = m_selectedButtons.getSelectedIndices();
			// New items go right after the last selected row of the selected list, or at the end
			// if nothing there is selected. Example: with rows 1 and 3 selected and two available
			// items chosen, the items go to 4 and 5.
			int index = indicesOther.length == 0 ?
				m_selectedButtons.getModel().getSize() :
				indicesOther[indicesOther.length-1]+1;
				
			for (int i=0; i<buttons.length; i++) {
				ToolbarItemSettings srcButton = (ToolbarItemSettings)buttons[i];
				// index++ keeps the chosen items in their original order, one after another.
				m_model.makeSelected(srcButton, index++);
			}
		}
	}

	protected class RemoveAction extends AbstractAction {
		public RemoveAction(String name, String mnemonic) {
			super(name);
			if (mnemonic.length() > 0)
				putValue(Action.MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
		}

		public void actionPerformed(ActionEvent e) {
			// The model does the actual removal of each selected item.
			Object[] buttons = m_selectedButtons.getSelectedValues();
			for (int i=0; i<buttons.length; i++) {
				ToolbarItemSettings srcButton = (ToolbarItemSettings)buttons[i];
				m_model.removeSelected(srcButton);
			}
		}
	}
	protected class UpAction extends AbstractAction {
		public UpAction(String name, String mnemonic) {
			super(name);
			if (mnemonic.length() > 0)
				putValue(Action.MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
		}

		public void actionPerformed(ActionEvent e) {
			DefaultListModel model = getSelectedModel();
			Object[] buttons = m_selectedButtons.getSelectedValues();
			// Items move top to bottom so a selected block keeps its shape: with rows 2 and 3
			// selected, row 2 goes to 1, then row 3 goes to 2. The top selected item must not be
			// at row 0, which the disabled Up button ensures; otherwise insertElementAt gets -1
			// and throws.
			for (int i=0; i < buttons.length; ++i) {
				int index = model.indexOf(buttons[i]);
				model.remove(index);
				model.insertElementAt(buttons[i], index - 1);
			}
			// The removals disturb the list selection, so it is rebuilt from the items' new
			// positions.
			selectButtons(m_selectedButtons, model, buttons);
			if (buttons.length > 0) {
                m_selectedButtons.ensureIndexIsVisible(model.indexOf(buttons[0]));
            }
		}
	}
	protected class DownAction extends AbstractAction {
		public DownAction(String name, String mnemonic) {
			super(name);
			if (mnemonic.length() > 0)
				putValue(Action.MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
		}

		public void actionPerformed(ActionEvent e) {
			DefaultListModel model = getSelectedModel();
			Object[] buttons = m_selectedButtons.getSelectedValues();
			// Items move bottom to top, for the same reason as in UpAction. The last selected item
			// must not be the last row, or insertElementAt gets an index past the end and throws.
			for (int i=buttons.length - 1; i >= 0; --i) {
				int index = model.indexOf(buttons[i]);
				model.remove(index);
				model.insertElementAt(buttons[i], index + 1);
			}
			selectButtons(m_selectedButtons, model, buttons);
			if (buttons.length > 0) {
                m_selectedButtons.ensureIndexIsVisible(model.indexOf(buttons[buttons.length-1]));
            }
		}
	}

	protected class ToolbarCustomizerList extends JList {
        public ToolbarCustomizerList(ListModel lm) {
            super(lm);
        }
        @Override
        public String getToolTipText(MouseEvent event) {
            // Below the last cell, locationToIndex returns the nearest cell, so that item's
            // tooltip still shows.
            int index = locationToIndex(event.getPoint());
            // no cell under the mouse, e.g. in an empty list
            if (index < 0) {
                return null;
            }
            ToolbarItemSettings ts = (ToolbarItemSettings)getModel().getElementAt(index);
            // The tooltip shows the long description, while the cell text shows the short one.
            return ts.getLongDescription();
        }
    }

	/**
	 * Looks up each item's current index, so it must run after the moves; the selection then
	 * follows the moved items.
	 */
	protected void selectButtons(JList list, DefaultListModel model, Object[] buttons) {
		int[] indices = new int[buttons.length];
		for (int i=0; i < buttons.length; ++i) {
			indices[i] = model.indexOf(buttons[i]);
		}
		list.setSelectedIndices(indices);
	}


	protected class ToolbarItemSettingsRenderer extends JLabel implements ListCellRenderer
	{
		/**
		 * Padding applied to every cell on each call.
		 */
		Border m_emptyBorder = BorderFactory.createEmptyBorder(4, 4, 4, 4);

		/**
		* Returns the label that renders each cell in the list
		* whenever any cell changes and needs to be redrawn.
		*/
		public Component getListCellRendererComponent(JList list, Object value, int
			index, boolean isSelected, boolean cellHasFocus) {

			// One label is reused for every cell, so each call sets text, border, icon, colours,
			// enabled state and font again.
			ToolbarItemSettings ts = (ToolbarItemSettings)value;
			String s = ts.getShortDescription();
			// Text is kept even under the no-text option for separators, so they stay readable,
			// and for the prototype values, so the measured cell is wide enough for text. Until
			// the text combo exists, text is always shown.
			if(value.toString().equals(m_model.getSeparatorLabel()) ||
					value == BOGUS_LIST_PROTOTYPE_VALUE ||
					value == LIST_PROTOTYPE_VALUE ||
					m_textOptions == null ||
					m_textOptions.getSelectedIndex() != ToolbarItemSettings.TEXT_OPTION_NO_TEXT) {
				this.setText(s);
				// A null combo means initUI has not built it yet; text then goes to the left of
				// the icon.
				if(m_textOptions == null || m_textOptions.getSelectedIndex() == ToolbarItemSettings.TEXT_OPTION_TEXT_ON_LEFT) {
					this.setVerticalTextPosition(CENTER);
					this.setHorizontalTextPosition(LEFT);
				}
				else if(m_textOptions.getSelectedIndex() == ToolbarItemSettings.TEXT_OPTION_TEXT_ON_RIGHT) {
					this.setVerticalTextPosition(CENTER);
					this.setHorizontalTextPosition(RIGHT);
				}
				else if(m_textOptions.getSelectedIndex() == ToolbarItemSettings.TEXT_OPTION_TEXT_ON_TOP) {
					this.setVerticalTextPosition(TOP);
					this.setHorizontalTextPosition(CENTER);
				}
				else if(m_textOptions.getSelectedIndex() == ToolbarItemSettings.TEXT_OPTION_TEXT_ON_BOTTOM) {
					this.setVerticalTextPosition(BOTTOM);
					this.setHorizontalTextPosition(CENTER);
				}
			} else {
				this.setText("");
			}
			this.setBorder(m_emptyBorder);

			// Falls back to the large icon type while the icon combo is not yet built.
			int iconType = m_iconOptions != null ? m_iconOptions.getSelectedIndex() : ToolbarItemSettings.ICON_OPTION_LARGE_ICON;
			this.setIcon(ts.getIcon(iconType));

			if(isSelected) {
				this.setBackground(list.getSelectionBackground());
				this.setForeground(list.getSelectionForeground());
			} else {
				this.setBackground(list.getBackground());
				this.setForeground(list.getForeground());
			}

			this.setEnabled(list.isEnabled());
			this.setFont(list.getFont());
			// Opaque, so the background, including the selection colour, is painted.
			this.setOpaque(true);
			return this;
		}
	}

}
