package com.ti.eps.awt.hideablePane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This is a special pane that looks sort of like a hideable panel. It has a
 * button that can be pushed to show the hiddenComp, but when the hiddenComp IS
 * visible, we put the showingComp (label) next to the button so the title is
 * still displayed
 * ___________________________h_i_d_e_a_b_l_e__p_a_n_e_____________________
 * |^| showingComp | spacer                                    | spacer|
 * | | hiddencomp ............................................  ........ |
 * | | .                                                          . |
 * | | ......................................................... . |
 * |                                                               |
 * How to add ANOPEN mutex: 1) pane1.addToOpenMutex(pane2);
 * pane2.addToOpenMutex(pane1); 2) OR use the static method setUpOpenMutexes
 * 
 */

public class HideablePane extends JPanel
{

	// Data Members
	boolean showing = false;
	JButton m_btn;
	Component m_showingComp;
	Component m_hiddenComp;
	// stuff for ANOPEN "mutex"
	Vector openMutexPanes = new Vector();
	// stuff for button icons, accessible to be color blind
	private static final String OPEN_ICON_RES = "resources/openIcon.PNG";
	private static final String CLOSED_ICON_RES = "resources/closedIcon.PNG";
	private static final ImageIcon openIcon = getResourceIcon(OPEN_ICON_RES);
	private static final ImageIcon closedIcon = getResourceIcon(CLOSED_ICON_RES);

	/**
	 * Constructor
	 */
	public HideablePane(Component showingComp, Component hiddenComp)
	{
		super();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Create button
		m_btn = createImageButton();
		// Assign things
		m_showingComp = showingComp;
		m_hiddenComp = hiddenComp;
		// compose the top row
		Box hbox = Box.createHorizontalBox();
		hbox.add(m_btn);
		hbox.add(Box.createHorizontalStrut(4));
		hbox.add(m_showingComp);
		hbox.add(Box.createHorizontalGlue());
		// Add to panel
		add(hbox);
		add(m_hiddenComp);
		// Show/hide initially...Uses button
		showComp(false);
		// add listener
		m_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showComp(!showing);
			}
		});
	}

	/**
	 * Is the hiddenComp being displayed right now?
	 */
	public boolean isCompShowing()
	{
		return showing;
	}

	/**
	 * Show or hide the hiddenComp, get the size right, and change the icon on
	 * the button for accessibility.
	 */
	public void showComp(boolean show)
	{
		showing = show;
		// Show/hide the hidden
		m_hiddenComp.setVisible(showing);
		// set the icon for accessibility and "color blindness"
		if (showing)
		{
			m_btn.setIcon(openIcon);
		}
		else
		{
			m_btn.setIcon(closedIcon);
		}
		// if opening, then make sure the other autoclose hideables close
		if (showing)
		{
			closeOpenMutexes();
		}
		// can't force size, so just resize as needed to fit
		revalidate();
	}

	/**
	 * Make an image button: No border ...
	 */
	private JButton createImageButton()
	{
		JButton btn = new JButton();
		btn.setBorder(null);
		btn.setBorderPainted(false);
		btn.setOpaque(true);
		btn.setContentAreaFilled(false);
		return btn;
	}

	/**
	 * Get an icon from the resource jar
	 */
	private static ImageIcon getResourceIcon(String respath)
	{
		return new ImageIcon(HideablePane.class.getResource(respath));
	}

	/**
	 * If some panes should auto-close the opened hidden comp----this is a static
	 * method because there's no rightful "master" pane in the array it seems.
	 * Make the panes auto-close when another hideable is clicked/opened.
	 */
	public static void setUpOpenMutexes(HideablePane[] panes)
	{
		for (int i = 0; i < panes.length; i++)
		{
			for (int j = 0; j < panes.length; j++)
			{
				if (panes[i] != panes[j])
				{
					panes[i].addToOpenMutex(panes[j]);
				}
			}
		}
	}

	/**
	 * Easy way to add a pane for mutex purposes opening/closing: autocloses
	 * pane when another in the mutex is opened. This is a <b>CONDITIONAL</b>
	 * mutex, that is, if the hidden comp isn't open, it won't prevent another
	 * identical one from opening.
	 */
	public void addToOpenMutex(HideablePane pane)
	{
		openMutexPanes.add(pane);
	}

	/**
	 * Close any open mutexes
	 */
	private void closeOpenMutexes()
	{
		Iterator it = openMutexPanes.iterator();
		while (it.hasNext())
		{
			HideablePane pane = (HideablePane)it.next();
			if (pane.isCompShowing())
			{
				pane.showComp(false);
			}
		}
	}

}
