package com.ti.eps.awt.imageEditor;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A combo box that shows different cards depending upon the selected item.
 */
class CardPane extends JPanel
{
	/** The combo box that is responsible for driving the card layout. */
	JComboBox m_jcb = new JComboBox();
	
	/** The panel that holds the different add/edit panels. */
	JPanel m_cardPanel = new JPanel();
	
	/** The layout for displaying cards. This is shared amongst all the different
	 * cards.
	 */
	CardLayout m_cardLayout = new CardLayout();
	
	/** Convenience constructor, initializes and hooks up the different card layout
	 * panels to the combo box and GUI.
	 * @param tabLabel The label to place left of the combo box
	 */
	public CardPane(String tabLabel)
	{
		initUI(tabLabel);
	}

	protected void initUI(String tabLabel)
	{
		m_cardPanel.setBackground(null);
		
		CellConstraints cc = new CellConstraints();
		// 2 rows 1 column
		FormLayout layout = new FormLayout("FILL:default:grow",
								"TOP:min, BOTTOM:default");
		
		setLayout(layout);
		setBackground(null);
		
		JPanel jp = new JPanel();
		jp.setBackground(null);
		jp.setLayout(new FlowLayout(FlowLayout.CENTER));
		m_jcb.addItemListener(new ItemListener()
									{
										public void itemStateChanged(ItemEvent itemEvent)
										{
											m_cardLayout.show(m_cardPanel, (String)itemEvent.getItem());
										}
									}
							);
		
		JLabel comboLabel = new JLabel(tabLabel);
		comboLabel.setLabelFor(m_jcb);
		jp.add(comboLabel);
		jp.add(m_jcb);
		
		add(jp, cc.xy(1,1));
		
		m_cardPanel.setLayout(m_cardLayout);
		add(m_cardPanel, cc.xy(1, 2));
	}
	
	/** Sets the card to display.
	 * @param index The index for the card to display.
	 */
	public void setSelectedIndex(int index)
	{
		m_jcb.setSelectedIndex(index);
	}

	/** Adds a card to the layout.
	 * @param id The card identifier used to map to the card.
	 * @param card The card component to display.
	 */
	public void addCard(String id, JComponent card)
	{
		m_jcb.addItem(id);
		m_cardPanel.add(card, id);
	}
}
